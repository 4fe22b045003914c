/*
 * Appends a fetched page of posts to the view model's list and notifies the adapter of only the
 * inserted range. Failed or unsuccessful requests are ignored.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostListResponseCallback(private val fragment: UserPostsFragment) : Callback<ArrayList<PostItem>> {
    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
        if (response.isSuccessful) {
            response.body()?.let {
                fragment.lastPage = it.size
                // The size is read before addAll so the range starts at the first new row: 30 old
                // posts plus 20 new ones notifies positions 30 to 49.
                val oldSize = fragment.postViewModel.posts.size
                fragment.postViewModel.posts.addAll(it)
                fragment.adapter.notifyItemRangeInserted(oldSize, it!!.size)
                fragment.hasMore = true
            }
        }
    }

    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
    }
}
