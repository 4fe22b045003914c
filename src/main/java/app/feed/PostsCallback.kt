/*
 * Adds a page of posts to the PostListFragment's view model, replacing the list on page 0. It
 * records the page size in lastPage and refreshes the adapter.
 */
package app.feed

import android.util.Log
import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostsCallback(val fragment: PostListFragment, val page: Int) : Callback<ArrayList<PostItem>> {
    override fun onResponse(
        call: Call<ArrayList<PostItem>>,
        response: Response<ArrayList<PostItem>>
    ) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val result = response.body()
            if (result != null) {
                if (page == 0) {
                    fragment.postsViewModel!!.items.clear()
                }
                fragment.postsViewModel!!.items.addAll(result)
                Log.d("Tag", "requestPosts " + result.size)
                fragment.lastPage = result.size
                fragment.adapter.notifyDataSetChanged()
            }
        }
        // Set on every response, including ones that fail the check or carry no body.
        fragment.hasMore = true
    }

    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
    }
}
