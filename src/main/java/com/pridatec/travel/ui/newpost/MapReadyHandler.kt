/*
 * Finishes map setup once Google Maps is ready. It stores the map on the fragment, switches it to
 * hybrid tiles and installs a camera-move listener. If the post already has coordinates, it marks
 * that point, records it as selectedLatLng and reverse-geocodes it. Whatever selectedLatLng then
 * holds is animated into view at the fragment's default zoom.
 */
package com.pridatec.travel.ui.newpost

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.maps.CameraUpdateFactory as CameraFactory
import com.google.android.gms.maps.model.LatLng
import handlers.CameraMoveHandler
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.GoogleMap as MapController
import com.google.android.gms.maps.OnMapReadyCallback as MapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions

class MapReadyHandler(
    private val fragment: LocationPickerFragment
) : MapReadyCallback {
    override fun onMapReady(controller: MapController) {
        // The map is stored before anything else, because the fragment's other handlers reach it
        // through locationClient.
        fragment.locationClient = controller
        controller.setMapType(GoogleMap.MAP_TYPE_HYBRID)
        fragment.locationClient?.setOnCameraMoveListener(CameraMoveHandler(fragment, 7))

        val locationManager = fragment.context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        try {
            // If post or either coordinate is null, the !! throws here and the catch skips the
            // marker and geocoding, so selectedLatLng keeps its earlier value.
            fragment.selectedLatLng = LatLng(fragment.post?.latitude!!, fragment.post?.longitude!!)
            fragment.locationClient?.addMarker(
                MarkerOptions()
                    .position(LatLng(fragment.post?.latitude!!, fragment.post?.longitude!!))
                    .icon(BitmapDescriptorFactory.defaultMarker())
            )
            fragment.reverseGeocode(fragment.post?.latitude!!, fragment.post?.longitude!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs even when the try block failed, so a selectedLatLng set earlier is still
        // animated to.
        fragment.selectedLatLng?.let {
            val update = CameraFactory.newLatLngZoom(it, fragment.defaultZoom)
            fragment.locationClient?.animateCamera(update)
        }
    }
}
