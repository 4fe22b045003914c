/*
 * Handles a like request like LikeCallback does, but leaves the progress dialog alone. After a
 * successful toggle, it redraws all three counts. The like button is re-enabled after any response
 * or failure.
 */
package com.pridatec.travel.ui

import com.pridatec.travel.api.model.PostItem
import app.util.FragmentTransactions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeRefreshCallback(
    private val item: PostItem,
    private val feed: AcvFeed,
) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            item.isLike = !item.isLike
            feed.binding.likeButton.isSelected = item.isLike
            if (item.isLike) FragmentTransactions.addLikes(item, 1L) else FragmentTransactions.addLikes(item, -1L)
            feed.binding.likeCountText.text = feed.formatCount(item.likes)
            // Comment and pin counts are redrawn from the item as it stands; only likes change
            // here.
            feed.binding.commentCountText.text = feed.formatCount(item.comments)
            feed.binding.pinCountText.text = feed.formatCount(item.pins)
        }
        feed.binding.likeButton.isEnabled = true
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        feed.binding.likeButton.isEnabled = true
    }
}
