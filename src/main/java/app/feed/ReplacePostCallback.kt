/*
 * Swaps the post at a fixed list position for the freshly fetched copy and tells the adapter that
 * row changed. The position is captured before the request, so the list must not shift meanwhile.
 * Failures leave the list as is.
 */
package app.feed

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReplacePostCallback(
    private val fragment: PostListFragment,
    private val position: Int,
    private val parent: PostListFragment.PostAdapter
) : Callback<PostItem> {

    override fun onFailure(call: Call<PostItem>, t: Throwable) {}

    override fun onResponse(call: Call<PostItem>, response: Response<PostItem>) {
        if (response.isSuccessful) {
            val posts = fragment.postsViewModel.posts
            posts.removeAt(position)
            fragment.postsViewModel.posts.add(position, response.body()!!)
            parent.notifyItemChanged(position)
        }
    }
}
