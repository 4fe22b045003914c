/*
 * Handles the result of the gem-gift dialog for one post. When progress has reached max, it sends
 * a give-gems request for the post and enqueues DonateResponseCallback to handle the reply.
 * Otherwise it shows a "not enough gems" toast in the owning fragment.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiveGemsRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.GiftService
import app.gift.GemDialogFragment

class GiftGemsCallback internal constructor(
    private val owner: UserPostsFragment,
    private val post: PostItem,
    private val gems: Int,
    position: Int,
    private val holder: UserPostsFragment.PostAdapter.PostViewHolder
) : GemDialogFragment.GemGiftListener {
    override fun onProgress(progress: Long, max: Long) {
        // The check is inclusive. For example, progress 5 with max 5 sends the request, while 4
        // with max 5 shows the toast.
        if (progress >= max) {
            val request = GiveGemsRequest(post.id, gems)
            // The request carries the post id and the gem count that were captured when this
            // callback was built.
            Api<GiftService>().create(GiftService::class.java, true).giveGems(request)
                .enqueue(DonateResponseCallback(owner, post, gems, holder))
        } else {
            owner.showToast(R.string.gift_gem_not_enough)
        }
    }
}
