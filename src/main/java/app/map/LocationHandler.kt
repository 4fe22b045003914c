/*
 * Moves the map camera when MapFragment observes a new value. Kind 0 treats the value as a device
 * Location and animates the camera to it at the fragment's zoom level. Any other kind treats it as
 * a LatLng: it clears the view model's first-load flag and jumps the camera through
 * MapFragment.moveCamera, which also records the position.
 */
package app.map

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlin.Function1

internal class LocationHandler(
    private val owner: MapFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    // Kind 0 receives device locations, any other kind receives picked positions
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val location = value as Location?
                try {
                    // A null location throws at the !!, and the catch swallows it, so the camera
                    // does not move.
                    val latLng = LatLng(location!!.latitude, location.longitude)
                    val overlay = owner.locationListener
                    overlay?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, owner.zoomLevel))
                } catch (e: Exception) {
                }
            }
            else -> {
                // A null LatLng is ignored.
                val location = value as LatLng?
                if (location != null) {
                    owner.viewModel.isFirstLoad = false
                    MapFragment.moveCamera(owner, location)
                }
            }
        }
    }
}
