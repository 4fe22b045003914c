/*
 * Applies a page of posts to the feed. Offset 0 replaces the list and redraws it. Any other
 * offset, or null, appends the page and notifies only the inserted range. lastPage records the
 * page size, and hasMore is set back to true after every reply or failure, which reopens paging in
 * PostListScrollListener.
 */
package app.feed2

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PostsPageCallback(private val fragment: FeedFragment, private val offset: Int?) : Callback<ArrayList<PostItem>> {
    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
        fragment.hasMore = true
    }

    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val posts = response.body()
            if (posts != null) {
                if (offset == null || offset != 0) {
                    val pos: Int = fragment.recentViewModel.posts.size
                    fragment.recentViewModel.posts.addAll(posts)
                    // With 40 posts held and 20 received at offset 40, rows 40 to 59 are inserted.
                    fragment.adapter.notifyItemRangeInserted(pos, posts.size)
                } else {
                    fragment.recentViewModel.posts.clear()
                    fragment.recentViewModel.posts.addAll(posts)
                    fragment.adapter.notifyDataSetChanged()
                }
                // An empty page sets this to 0, which blocks further page loads from the scroll
                // listener.
                fragment.lastPage = posts.size
            }
        }
        // This runs even for unsuccessful responses or a null body, so a later scroll can retry.
        fragment.hasMore = true
    }

}
