/*
 * Handles a tap on an address suggestion. It clears the suggestion list, recentres the map on the
 * address and leaves one marker there, and writes the coordinates onto the post. It then publishes
 * them as a LocationEvent on the event bus and asks the fragment to reverse-geocode the point.
 */
package com.pridatec.travel.ui.newpost

import android.location.Address
import bus.EventBus
import com.google.android.gms.maps.CameraUpdateFactory as CameraFactory
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.PridatecApplication
import events.LocationEvent
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

class AddressSelectionHandler(
    private val fragment: LocationPickerFragment,
    private val callback: LocationPickerFragment.AddressAdapter
) : LocationPickerFragment.AddressAdapter.OnAddressSelectedListener {
    override fun onAddressSelected(address: Address) {
        val latLng = LatLng(address.latitude, address.longitude)
        PridatecApplication.hideKeyboard(fragment.binding.etSearch)
        // The list is cleared before notifyDataSetChanged so the adapter redraws against the empty
        // list and shows no stale rows.
        fragment.addresses.clear()
        callback.notifyDataSetChanged()

        fragment.locationClient?.moveCamera(CameraFactory.newLatLng(latLng))
        // Clearing the map first leaves only the marker added next.
        fragment.locationClient?.clear()
        fragment.locationClient?.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker())
        )

        fragment.post?.latitude = address.latitude
        fragment.post?.longitude = address.longitude

        val locationEvent = LocationEvent(address.latitude, address.longitude)
        EventBus.subject?.onNext(locationEvent)
        // The coordinates are read back from post, not from address, so both arguments are null
        // when post is null.
        fragment.reverseGeocode(fragment.post?.latitude, fragment.post?.longitude)
    }
}
