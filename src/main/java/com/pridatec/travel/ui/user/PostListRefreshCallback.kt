/*
 * Replaces one post in the feed's list with the server's fresh copy and tells the adapter that the
 * row changed.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostListRefreshCallback(
    val position: Int,
    val fragment: UserFeedFragment,
    val adapter: UserFeedFragment.UserPostAdapter
) : Callback<PostItem> {

    override fun onResponse(
        call: Call<PostItem>,
        response: Response<PostItem>
    ) {
        if (response.isSuccessful) {
            val createPosition = position
            // A negative position such as -1 skips the update, since removeAt would throw for it.
            if (createPosition >= 0) {
                fragment.postsViewModel.posts.removeAt(createPosition)
                fragment.postsViewModel.posts.add(createPosition, response.body()!!)
                adapter.notifyItemChanged(createPosition)
            }
        }
    }

    override fun onFailure(call: Call<PostItem>, t: Throwable) {
    }
}
