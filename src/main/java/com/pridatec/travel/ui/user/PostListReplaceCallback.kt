/*
 * Swaps the post at position in botSlideViewModel's list for the one the server returned, then
 * refreshes that row.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostListReplaceCallback(
    val fragment: UserPostsFragment,
    val position: Int,
    val adapter: UserPostsFragment.PostAdapter
) : Callback<PostItem> {

    override fun onResponse(
        call: Call<PostItem>,
        response: Response<PostItem>
    ) {
        if (response.isSuccessful) {
            // Removing and then adding at the same index keeps the list size and every other
            // post's index unchanged.
            fragment.botSlideViewModel.posts.removeAt(position)
            fragment.botSlideViewModel.posts.add(position, response.body()!!)
            adapter.notifyItemChanged(position)
        }
    }

    override fun onFailure(call: Call<PostItem>, t: Throwable) {
    }
}
