/*
 * Finishes a like request sent from a photo double tap: on success the post's like flag flips and
 * the button and count labels are refreshed, and the photo is enabled again on every outcome.
 */
package app.feed2

import app.util.FragmentTransactions
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeCallback (
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val item: PostItem,
    private val binder: FeedFragment.PostAdapter
) : Callback<Void> {

    override fun onFailure(call: Call<Void>?, t: Throwable?) {
        holder.photo.isEnabled = (true)
    }

    override fun onResponse(request: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            // For example, isLike false becomes true, so adjustLikes adds 1 and the likes label
            // shows the new total.
            item.isLike = (!item.isLike)
            holder.likeButton.isSelected = (item.isLike)
            if (item.isLike) {
                FragmentTransactions.adjustLikes(item, 1L) // likes
            } else {
                FragmentTransactions.adjustLikes(item, -1L)
            }

            holder.likesCount.text = (FeedFragment.formatCount(item.likes))
            holder.commentsCount.text = (FeedFragment.formatCount(item.comments))
            holder.pinsCount.text = (FeedFragment.formatCount(item.pins))
        }
        holder.photo.isEnabled = (true)
    }
}
