package tasks

import com.pridatec.travel.ui.SplashActivity

/** Runnable hub: kinds 2 and 3 run the splash screen's next step after the version check. */
class RunnableTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2, 3 -> (target as SplashActivity).requestNotificationPermission()
            // LocationPickerFragment, 1 s after onStart: centre the map on the chosen place.
            5 -> {
                val fragment = target as com.pridatec.travel.ui.newpost.LocationPickerFragment
                val place = fragment.selectedLatLng ?: return
                fragment.map?.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(place, fragment.defaultZoom))
            }
            // LocationPickerFragment: the place search results changed.
            7 -> (target as com.pridatec.travel.ui.newpost.LocationPickerFragment).binding.rvPlaces.adapter?.notifyDataSetChanged()
            // PostDetailFragment, reply to a comment: the comment input takes focus.
            8 -> (target as app.profile.PostDetailFragment).binding.commentInput.requestFocus()
        }
    }
}
