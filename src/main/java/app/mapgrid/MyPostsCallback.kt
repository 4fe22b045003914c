/*
 * Takes one page of the user's own posts. A successful non-null body is appended to
 * postData().posts and the pager is refreshed. A failure or an unsuccessful response sets
 * lastLoadCount to 0, which stops PagerPageChangeListener from asking for more. A null body leaves
 * everything unchanged.
 */
package app.mapgrid

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Appends the next page of my posts to the pager
class MyPostsCallback(val fragment: MapPostFragment) : Callback<ArrayList<PostItem>> {
    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
        fragment.lastLoadCount = 0
    }

    override fun onResponse(
        call: Call<ArrayList<PostItem>>,
        response: Response<ArrayList<PostItem>>,
    ) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val items: ArrayList<PostItem>? = response.body()
            if (items != null) {
                // An empty page gives 0 here, which also ends paging.
                fragment.lastLoadCount = items.size
                fragment.postData().posts.addAll(items)
                fragment.pagerAdapter?.notifyDataSetChanged()
            }
        } else {
            fragment.lastLoadCount = 0
        }
    }
}
