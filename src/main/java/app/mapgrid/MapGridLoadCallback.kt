package app.mapgrid

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Appends the next page of map grid posts to the pager
class MapGridLoadCallback(val fragment: MapPostFragment) : Callback<ArrayList<PostItem>> {
    /**
     * lastLoadCount keeps its old value on failure, and the page may be asked for again, so paging
     * is not stopped.
     */
    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
        fragment.requestedOffset = -1
    }
    override fun onResponse(
        call: Call<ArrayList<PostItem>>,
        response: Response<ArrayList<PostItem>>,
    ) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val items: ArrayList<PostItem>? = response.body()
            if (items != null) {
                // An empty batch sets 0 and ends paging. The notify comes after addAll, so
                // getCount sees the new size.
                fragment.lastLoadCount = items.size
                fragment.postData().posts.addAll(items)
                fragment.pagerAdapter?.notifyDataSetChanged()
            }
        }
    }

}
