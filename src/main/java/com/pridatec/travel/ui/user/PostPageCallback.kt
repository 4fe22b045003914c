/*
 * Handles one page of posts for the fragment. A single-item first page replaces the row at the
 * fragment's editPosition in place. Any other successful page is appended, and the adapter is told
 * the inserted range.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostPageCallback(
    private val page: Int,
    private val fragment: MyPostsFragment
) : Callback<ArrayList<PostItem>> {

    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
        if (response.isSuccessful) {
            // editPosition is offset by one: editPosition 3 addresses index 2. This branch runs
            // only when that index exists in the list.
            if (page == 1 && response.body()!!.size == 1 &&
                fragment.editPosition - 1 in fragment.postsViewModel.posts.indices
            ) {
                fragment.postsViewModel.posts.removeAt(fragment.editPosition - 1)
                fragment.postsViewModel.posts.add(
                    fragment.editPosition - 1,
                    response.body()!!.first()
                )
                fragment.adapter.notifyItemChanged(fragment.editPosition - 1)
                fragment.hasMore = true
                return
            }
            response.body()?.let { posts ->
                val scrollPosition = fragment.postsViewModel.posts.size
                fragment.postsViewModel.posts.addAll(posts)
                // lastPage records how many posts this page held, not a page number.
                fragment.lastPage = posts.size
                fragment.adapter.notifyItemRangeInserted(scrollPosition, posts.size)
            }
        }
        // hasMore is set after any response, successful or not, but a network failure leaves it
        // unchanged.
        fragment.hasMore = true
    }

    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
    }
}
