/*
 * Handles the confirmation from GemDialogFragment by sending a gem gift for the post. The result
 * goes to DonateResponseCallback together with the fragment, post, gem count and view holder.
 */
package app.feed

import app.gift.GemDialogFragment
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiveGemsRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.GiftService

class GemConfirmListener(
    val fragment: PostListFragment,
    val post : PostItem,
    val gemCount : Int,
    position: Int,
    val listener: PostListFragment.PostAdapter.PostViewHolder
) : GemDialogFragment.GemGiftListener {

    override fun onBalance(balance: Long, cost: Long) {
        // The balance reported by the dialog is checked again here. When it falls short, no
        // request is sent and the user sees the not-enough-gems message.
        if (balance >= cost) {
            val req =
                GiveGemsRequest(post.id, gemCount)
            Api<GiftService>().create(GiftService::class.java, true).giveGems(req).enqueue(
                DonateResponseCallback(
                    fragment,
                    post,
                    gemCount,
                    listener
                )
            )
        } else {
            fragment.showMessage(R.string.account_not_enough_gems)
        }
    }
}
