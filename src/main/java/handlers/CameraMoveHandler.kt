package handlers

import com.google.android.gms.maps.GoogleMap
import com.pridatec.travel.ui.newpost.LocationPickerFragment

/** Kind 7: LocationPickerFragment keeps the selected place at the map's centre while it moves. */
class CameraMoveHandler(private val target: Any, private val kind: Int) : GoogleMap.OnCameraMoveListener {
    override fun onCameraMove() {
        if (kind == 7) {
            val fragment = target as LocationPickerFragment
            fragment.selectedLatLng = fragment.map?.cameraPosition?.target ?: return
        }
    }
}
