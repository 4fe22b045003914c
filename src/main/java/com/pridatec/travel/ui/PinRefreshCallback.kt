/*
 * Handles a pin request result without touching the progress dialog. On success it flips the pin
 * flag, changes the count by one and redraws all three counts. On failure it only logs, so the
 * button and counts stay unchanged.
 */
package com.pridatec.travel.ui

import com.pridatec.travel.api.model.PostItem
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinRefreshCallback(private val item: PostItem, private val feed: AcvFeed) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            item.isPin = !item.isPin
            feed.binding.pinButton.isSelected = item.isPin
            // Pins 4 becomes 5 when pinned and 3 when unpinned.
            if (item.isPin) item.pins++ else item.pins--
            feed.binding.likeCountText.text = feed.formatCount(item.likes)
            feed.binding.commentCountText.text = feed.formatCount(item.comments)
            feed.binding.pinCountText.text = feed.formatCount(item.pins)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        Logger.logError("AcvFeed", "setPin failed", t)
    }
}
