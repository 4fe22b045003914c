/*
 * Applies a confirmed like or unlike to a post row. The PostItem's isLike flag flips, its like
 * count moves by one through FragmentTransactions.updateLikeCount, and the row's three counters
 * are redrawn via formatCount.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import app.util.FragmentTransactions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeCallback2(
    val item: PostItem,
    val holder: UserPostsFragment.PostAdapter.PostViewHolder,
    val adapter: UserPostsFragment.PostAdapter
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            item.isLike = !item.isLike
            holder.likeButton.isSelected = item.isLike
            if (item.isLike) {
                FragmentTransactions.updateLikeCount(item, 1)
            } else {
                FragmentTransactions.updateLikeCount(item, -1)
            }
            holder.likesCountText.text =
                adapter.formatCount(item.likes)
            holder.commentsCountText.text =
                adapter.formatCount(item.comments)
            holder.pinsCountText.text =
                adapter.formatCount(item.pins)
        }
        // Re-enabled after any HTTP reply, success or not, and also in onFailure, so the button is
        // usable again however the call ends.
        holder.likeButton.isEnabled = true
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        holder.likeButton.isEnabled = true
    }
}
