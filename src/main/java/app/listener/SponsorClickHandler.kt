package app.listener

import android.view.View
import app.feed2.FeedFragment
import app.feed2.GemPointCallback
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.api.model.PostItem

/**
 * Kind 6: the sponsor button of a FeedFragment card asks for the points given to the post and
 * hands the answer to GemPointCallback.
 */
class SponsorClickHandler(
    private val adapter: FeedFragment.PostAdapter,
    private val post: PostItem,
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        Api<GiftService>().create(GiftService::class.java, true, false)
            .getGavePoint(post.id)
            .enqueue(GemPointCallback(holder, adapter, adapter.fragment, post))
    }
}
