package app.feed

import app.action.ActionTask
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

/**
 * Sends a like when a post card is double-tapped, unless the post is already liked; single taps do
 * nothing. The card is disabled before the request is queued, and LikeCallback receives the
 * result.
 */
class LikeClickAction(
    private val holder: PostListFragment.PostAdapter.PostViewHolder, private val parent: PostListFragment.PostAdapter, private val item: PostItem
) : ActionTask {
    override fun onDoubleTap() {
        if (item.isLike) return

        holder.card.isEnabled = false
        Api<PostService>().create(PostService::class.java, true)
            .setLike(item.id, LikeRequest())
            .enqueue(LikeCallback(holder, parent, item))
    }

    override fun onSingleTap() {
        // do nothing
    }
}
