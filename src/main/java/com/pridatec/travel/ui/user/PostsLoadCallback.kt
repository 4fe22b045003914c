/*
 * Merges a page of posts into the feed. Page 0 replaces the whole list and may scroll to a saved
 * position, while any other page, including null, is appended. Afterwards lastPage takes the
 * received count, and hasMore is set to true.
 */
package com.pridatec.travel.ui.user

import android.util.Log
import com.pridatec.travel.api.model.PostItem
import app.profile.ScrollToPositionTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostsLoadCallback(
    val fragment: UserFeedFragment,
    val page: Int?
) : Callback<ArrayList<PostItem>> {

    override fun onResponse(
        call: Call<ArrayList<PostItem>>,
        response: Response<ArrayList<PostItem>>
    ) {
        if (response.isSuccessful) {
            response.body()?.let { list ->
                if (page == null || page != 0) {
                    // With 20 posts already loaded and 10 arriving, the inserted range starts at
                    // 20 with count 10.
                    val start = fragment.postsViewModel.posts.size
                    fragment.postsViewModel.posts.addAll(list)
                    fragment.adapter.notifyItemRangeInserted(start, list.size)
                } else {
                    // pendingScroll is read before the list is cleared. The scroll is posted to
                    // the RecyclerView so it runs after this notification is handled, and
                    // resetting it to 0 keeps it from repeating.
                    val requestedScroll = fragment.postsViewModel.pendingScroll
                    fragment.postsViewModel.posts.clear()
                    fragment.postsViewModel.posts.addAll(list)
                    fragment.adapter.notifyDataSetChanged()
                    if (requestedScroll > 0) {
                        fragment.binding.recyclerView.post(
                            ScrollToPositionTask(
                                fragment,
                                requestedScroll
                            )
                        )
                        fragment.postsViewModel.pendingScroll = 0
                    }
                }
                Log.d("Tag", "requestPosts ${list.size}")
                fragment.lastPage = list.size
            }
        }
        // hasMore is set to true on every reply, including an error status.
        fragment.hasMore = true
    }

    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
    }
}
