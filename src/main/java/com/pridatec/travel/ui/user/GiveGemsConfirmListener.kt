/*
 * Answers the gem dialog's balance check for a post in the user feed. When the balance covers the
 * cost, it sends a give-gems request with the post's id and the amount, and DonateCallback handles
 * the reply. Otherwise it shows the insufficient-gems message.
 */
package com.pridatec.travel.ui.user

import app.gift.GemDialogFragment
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiveGemsRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.GiftService

class GiveGemsConfirmListener(private val owner: UserFeedFragment,
                              private val post: PostItem,
                              private val amount: Int,
                              position: Int,
                              private val holder: UserFeedFragment.UserPostAdapter.PostViewHolder)
    : GemDialogFragment.GemGiftListener {

    /**
     * An equal balance is enough: 50 available against a cost of 50 sends the request.
     */
    override fun onBalanceChecked(availableBalance: Long, cost: Long) {
        // Check if the user has sufficient gems to make the purchase.
        if (availableBalance >= cost) {
            // Send the transaction request to a backend service.
            val request = GiveGemsRequest(post.id, amount)
            Api<GiftService>().create(GiftService::class.java, true).giveGems(request)
                .enqueue(DonateCallback(owner, post, amount, holder))
        } else {
            owner.showMessage(R.string.give_gems_msg_insufficient_gems)
        }
    }
}
