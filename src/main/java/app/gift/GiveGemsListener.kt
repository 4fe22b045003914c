/*
 * Receives the dialog's confirmation. If the balance still covers the amount, it sends a give-gems
 * request for the sponsor post, and DonateCallback handles the reply; otherwise it shows the
 * own_few toast. The amount is narrowed from Long to Int for the request.
 */
package app.gift

import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiveGemsRequest
import com.pridatec.travel.api.service.GiftService

class GiveGemsListener(private val fragment: GiftFragment) : GemDialogFragment.GemGiftListener {

    override fun onGiveGems(points:Long, amount: Long) {
        if (points >= amount) {
            val amountInt = amount.toInt()
            val post = fragment.sponsorViewModel.sponsorPost

            val request = GiveGemsRequest(post?.id, amountInt)
            val service = Api<GiftService>().create(GiftService::class.java, true)

            service.giveGems( request ).enqueue(DonateCallback(fragment, amountInt) )
        }
        else
            fragment.showToast(R.string.own_few)
    }

}
