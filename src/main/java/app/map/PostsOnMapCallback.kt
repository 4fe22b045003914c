/*
 * Retrofit callback for the posts request that MapFragment tracks in pendingRequest. Either
 * outcome first clears that slot if this call still holds it. A usable reply then replaces the
 * slide's post list and count and sends the zoom command.
 */
package app.map

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Puts the posts of one user around a point on the map as pins ("zoom" command). */
class PostsOnMapCallback(private val fragment: MapFragment) : Callback<ArrayList<PostItem>> {
    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
        // The identity check stops a late reply from an older call from clearing a newer request's
        // slot.
        if (fragment.pendingRequest === call) fragment.pendingRequest = null
        val posts = response.body() ?: return
        // A failed status or a detached fragment gets no updates, though the slot is already
        // cleared.
        if (!response.isSuccessful || !fragment.isAdded) return
        val slide = fragment.getBotSlideViewModel()
        slide.postsOnMap.clear()
        slide.postsOnMap.addAll(posts)
        slide.countLive.value = posts.size
        fragment.viewModel.countryLive.value = "zoom"
    }

    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
        if (fragment.pendingRequest === call) fragment.pendingRequest = null
    }
}
