/*
 * Handles a pin request result. On success the pin flag flips and the count moves by one. The
 * progress dialog is hidden for every outcome.
 */
package com.pridatec.travel.ui

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinCallback(private val item: PostItem, private val feed: AcvFeed) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        feed.dismissProgress()
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            item.isPin = !item.isPin
            feed.binding.pinButton.isSelected = item.isPin
            // With pins at 4, pinning gives 5; unpinning again gives 4.
            item.pins += if (item.isPin) 1L else -1L
            feed.binding.pinCountText.text = feed.formatCount(item.pins)
        }
        feed.dismissProgress()
    }
}
