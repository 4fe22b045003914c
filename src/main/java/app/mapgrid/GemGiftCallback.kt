/*
 * Handles the gem amount picked in the gem dialog for a post detail screen. An amount above the
 * balance shows the not-enough-gems toast and sends nothing. Otherwise a give-gems request for the
 * current post is enqueued, and GemGiftResponseCallback receives the amount, fragment and post.
 */
package app.mapgrid

import app.gift.GemDialogFragment
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiveGemsRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.GiftService

class GemGiftCallback(private val fragment: PostDetailFragment) :
    GemDialogFragment.GemGiftListener {
    override fun onGemsChosen(balance: Long, amount: Long) {
        if (balance < amount) {
            fragment.showToast(R.string.msg_no_gems)
            return
        }
        // toInt keeps only the low 32 bits. Example: 4294967297 becomes 1.
        val gems: Int = amount.toInt()
        val post: PostItem? = fragment.post
        // With no current post, nothing is sent and no message is shown.
        if (post != null) {
            val body: GiveGemsRequest = GiveGemsRequest(post.id, gems)
            Api<GiftService>().create(GiftService::class.java, true).giveGems(body)
                .enqueue(
                    GemGiftResponseCallback(
                        gems,
                        fragment,
                        post
                    )
                )
        }
    }
}
