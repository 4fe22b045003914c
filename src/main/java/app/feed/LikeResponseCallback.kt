/*
 * Applies the result of a like toggle to a post card. On success it flips item.isLike and passes
 * +1 or -1 with the item to FragmentTransactions.updateLikes. It then redraws all three counters
 * from the item. The like button is enabled again after every success, error response or failure.
 */
package app.feed

import app.util.FragmentTransactions
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeResponseCallback(
    private val holder: PostListFragment.PostAdapter.PostViewHolder, private val parent: PostListFragment.PostAdapter, private val item: PostItem
) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        holder.likeButton.isEnabled = true
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            item.isLike = !item.isLike
            holder.likeButton.isSelected = item.isLike

            if (item.isLike) {
                FragmentTransactions.updateLikes(item,1)
            } else {
                FragmentTransactions.updateLikes(item,-1)
            }
            holder.likesCount.text = parent.formatCount(item.likes)
            holder.commentsCount.text = parent.formatCount(item.comments)
            holder.pinsCount.text = parent.formatCount(item.pins)
        }
        holder.likeButton.isEnabled = true
    }
}
