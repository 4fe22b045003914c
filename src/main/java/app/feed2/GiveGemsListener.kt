/*
 * Runs after the gem balance check for a gift to a post. If the balance covers the cost, it sends
 * a give-gems request with the post id and the stored gem count, and GiveGemsCallback handles the
 * reply. Otherwise it shows a not-enough-diamonds message.
 */
package app.feed2

import app.gift.GemDialogFragment as GemBalanceChecker
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiveGemsRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.GiftService

internal class GiveGemsListener(gems: Int, position: Int, itemHolder: FeedFragment.PostAdapter.PostViewHolder, fragment: FeedFragment, post: PostItem) : GemBalanceChecker.GemGiftListener {
    private val gems: Int = gems
    private val post: PostItem = post
    private val fragment: FeedFragment = fragment
    private val itemHolder: FeedFragment.PostAdapter.PostViewHolder = itemHolder
    /**
     * The gems parameter is the checked balance and shadows the field, so this.gems is the number
     * to give. A balance of 50 against a cost of 20 sends the request; 10 against 20 shows the
     * message.
     */
    override fun onGemsChecked(gems: Long, cost: Long) {
        if (gems >= cost) {
            val request = GiveGemsRequest(post.id, this.gems)
            Api<GiftService>().create(GiftService::class.java, true)
                .giveGems(request)
                .enqueue(GiveGemsCallback(fragment, this.gems, itemHolder))
        } else {
            fragment.showMessage(R.string.not_have_so_many_diamonds)
        }
    }
}
