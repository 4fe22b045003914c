/*
 * Handles the result of a like request. Progress is dismissed for every outcome, and on success
 * the like state flips and the count moves by one through FragmentTransactions.addLikes. The like
 * button is re-enabled for every response and failure.
 */
package com.pridatec.travel.ui

import com.pridatec.travel.api.model.PostItem
import app.util.FragmentTransactions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeCallback(
    private val item: PostItem,
    private val feed: AcvFeed,
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        feed.dismissProgress()
        if (response.isSuccessful) {
            // The state flips only on success. With likes at 9, liking gives 10, shown as "10".
            item.isLike = !item.isLike
            feed.binding.likeButton.isSelected = item.isLike
            FragmentTransactions.addLikes(item, if (item.isLike) 1L else -1L)
            feed.binding.likeCountText.text = feed.formatCount(item.likes)
        }
        feed.binding.likeButton.isEnabled = true
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        feed.dismissProgress()
        feed.binding.likeButton.isEnabled = true
    }
}
