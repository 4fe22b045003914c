/*
 * Finishes a like-button toggle: on success the like flag flips, the button's selected state
 * follows it, the like count moves by one in the same direction and the three count labels are
 * rewritten.
 */
package app.feed2

import app.util.FragmentTransactions
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeToggleCallback (
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val item: PostItem?,
    private val binder: FeedFragment.PostAdapter
) : Callback<Void> {

    override fun onFailure(request: Call<Void>, t: Throwable) {
        holder.likeButton.isEnabled = (true)
    }

    override fun onResponse(request: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            item?.let { it.isLike = (!it.isLike) }

            holder.likeButton.isSelected = (item!!.isLike)
            if (item.isLike) {
                FragmentTransactions.adjustLikes(item, 1L) // likes
            } else {
                FragmentTransactions.adjustLikes(item, -1L)
            }

            holder.likesCount.text = (FeedFragment.formatCount(item.likes))
            holder.commentsCount.text = (FeedFragment.formatCount(item.comments))
            holder.pinsCount.text = (FeedFragment.formatCount(item.pins))
        }

        // This runs for successful and error responses alike, and onFailure does the same, so
        // every reply or failure enables the button again.
        holder.likeButton.isEnabled = true
    }
}
