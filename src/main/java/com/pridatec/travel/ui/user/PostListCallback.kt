/*
 * Replaces the fragment's whole post list with a freshly loaded one, redraws the adapter, and may
 * queue a scroll on the recycler view.
 */
package com.pridatec.travel.ui.user

import app.profile.DeferredScrollTask
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostListCallback(
    private val fragment: MyPostsFragment
) : Callback<ArrayList<PostItem>> {

    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
        if (response.isSuccessful) {
            response.body()?.let { posts ->
                val scrollPosition = fragment.postsViewModel.sortMode
                fragment.postsViewModel.posts.clear()
                fragment.postsViewModel.posts.addAll(posts)
                fragment.adapter.notifyDataSetChanged()
                // The target is the view model's sortMode value, read before the list was
                // replaced. A positive value posts a DeferredScrollTask to the recycler view, so
                // it runs on a later main-thread pass after the notify call; zero or less leaves
                // the scroll where it is.
                if (scrollPosition > 0) {
                    fragment.binding.recyclerView.post(
                        DeferredScrollTask(scrollPosition, 0, fragment)
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
    }
}
