/*
 * Checks the user's gem points against the gift's price. Enough points pass the gift to the
 * owner's redeem listener, and too few show a not-enough-gems message. Failures, empty replies and
 * a null gift do nothing.
 */
package com.pridatec.travel.ui.gems

import app.listeners.TaskHelper
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGemPointItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftRedeemCallback(val owner: GiftDetailFragment) :
    Callback<MyGemPointItem> {

    override fun onFailure(call: Call<MyGemPointItem>, t: Throwable) {
    }

    override fun onResponse(call: Call<MyGemPointItem>, response: Response<MyGemPointItem>) {
        if (!TaskHelper.isSuccessful(call, "call", response, "response")) return
        if (response.body() == null) return
        if (owner.gift == null) return

        // Equal counts as enough: 100 points for a price of 100 redeems.
        if (response.body()!!.points >= owner.gift!!.price) {
            owner.listener?.onRedeemRequested(owner.gift!!)
        } else {
            owner.showMessage(R.string.not_enough_gems)
        }
    }
}
