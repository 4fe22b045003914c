/*
 * Swaps one post in the fragment's list for the updated copy returned by the server and redraws
 * only that row.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostUpdateCallback(
    private val position: Int,
    private val fragment: MyPostsFragment
) : Callback<PostItem> {

    override fun onResponse(call: Call<PostItem>, response: Response<PostItem>) {
        // The position must still fall inside the list. With 5 posts, position 4 is replaced,
        // while 5 or -1 is ignored.
        if (response.isSuccessful && position >= 0 && fragment.postsViewModel.posts.size > position) {
            fragment.postsViewModel.posts.removeAt(position)
            fragment.postsViewModel.posts.add(position, response.body()!!)
            fragment.adapter.notifyItemChanged(position)
        }
    }

    override fun onFailure(call: Call<PostItem>, t: Throwable) {
    }
}
