/*
 * Retrofit callback for toggling a like on one post. A successful response flips the post's like
 * flag, moves its like total by one in the matching direction and redraws all three counts. Every
 * outcome re-enables the card.
 */
package app.feed

import app.util.FragmentTransactions
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeCallback(
    private val holder: PostListFragment.PostAdapter.PostViewHolder,
    private val data: PostListFragment.PostAdapter,
    private val item: PostItem,

    ) : Callback<Void> {


    override fun onFailure(call: Call<Void>, t: Throwable) {
        val holder = holder
        holder.card.isEnabled = true
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {

        val holder = holder
        val item = item
        val data = data


        // A non-success HTTP response leaves the post and the button untouched, just as a network
        // failure does. Example: a success with isLike false makes it true, and adjustLikes gets
        // +1.
        if (response.isSuccessful) {
            item.isLike = !item.isLike
            holder.likeButton.setSelected(item.isLike)
            if (item.isLike) {
                FragmentTransactions.adjustLikes(item, 1)
            } else {
                FragmentTransactions.adjustLikes(item, -1)
            }
            holder.likesCount.setText(data.formatCount(item.likes))
            holder.commentsCount.setText(data.formatCount(item.comments))
            holder.pinsCount.setText(data.formatCount(item.pins))
        }
        holder.card.setEnabled(true)
    }
}
