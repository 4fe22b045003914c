/*
 * Applies one callback argument by kind: kind 0 centres the map view model on a
 * PostLocationEvent's post, and any other kind loads a User and shows the profile screen.
 */
package app.callbacks3

import app.events.PostLocationEvent
import app.travel.post.ReportType
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.api.model.User
import com.pridatec.travel.ui.MainActivity
import com.pridatec.travel.viewmodel.ViewModelMap
import kotlin.jvm.internal.Lambda

class LocationProfileHandler(val activity: MainActivity, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                var event = p1 as PostLocationEvent
                activity.mapViewModel.isMapReady = true
                activity.mapViewModel.selectedMarker = ViewModelMap.toMarkerItem(event.post)
                        // Set last because assigning a LiveData value notifies observers at once,
                        // and they should already see the ready flag and the marker.
                        activity.mapViewModel.latLngLive.value =
                                LatLng(
                                        event.post.lat,
                                        event.post.lon)
            }
            else -> {
                var user = p1 as User
                // reset runs before currentUser is set, and uiStateLive changes last, so the
                // profile screen opens on the new user.
                activity.userViewModel.reset()
                activity.userViewModel.currentUser = user
                activity.mainViewModel.uiStateLive.value = ReportType.USER_PROFILE
            }
        }
        return Unit
    }
}
