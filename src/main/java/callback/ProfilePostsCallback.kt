/*
 * Handles the post-list response for ProfileFragment's map view. It copies the posts into the
 * bottom sheet's two lists and moves the map to the first marker the posts produce.
 */
package callback

import app.callbacks3.PostsFragment
import app.profile.ProfileFragment
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** My posts for the map (ProfileFragment "show on map"): fill the sheet list and focus the first marker. */
class ProfilePostsCallback(private val fragment: ProfileFragment, private val kind: Int) : Callback<ArrayList<PostItem>> {
    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
        // A response without a body changes nothing.
        val posts = response.body() ?: return
        val sheet = fragment.botSlideViewModel
        // Each list is cleared before it is filled, so it ends up with exactly this response, in
        // server order.
        sheet.postList.clear()
        sheet.postList.addAll(posts)
        sheet.postsOnMap.clear()
        sheet.postsOnMap.addAll(posts)
        sheet.currPos = 0
        val markers = PostsFragment.toMarkerItems(posts)
        // An empty result still empties the sheet lists but leaves the map focus and marker as
        // they were.
        if (markers.isNotEmpty()) {
            val mapViewModel = fragment.mapViewModelLazy.value
            mapViewModel.focusLatLngLive.value = LatLng(markers[0].lat, markers[0].lon)
            mapViewModel.markerLive.value = markers[0]
        }
    }

    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
    }
}
