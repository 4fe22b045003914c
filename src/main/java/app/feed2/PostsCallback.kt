/*
 * Appends each successful page of recent posts to RecentPostsFragment, refreshes its adapter and
 * reopens paging.
 */
package app.feed2

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostsCallback(
    val fragment: RecentPostsFragment
) : Callback<ArrayList<PostItem>>
{
        override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
        }

        override fun onResponse(
            call: Call<ArrayList<PostItem>>,
            response: Response<ArrayList<PostItem>>
        ) {
            if (response.isSuccessful && response.body() != null) {
                val list = response.body()
                fragment.posts.addAll(list!!)
                // An empty page leaves lastPage at 0, which makes PagingScrollListener stop asking
                // for more.
                fragment.lastPage = list.size
                fragment.adapter.notifyDataSetChanged()
            }
            // hasMore is reset after any response, successful or not, so the next scroll near the
            // end can load again.
            fragment.hasMore = true
        }
}
