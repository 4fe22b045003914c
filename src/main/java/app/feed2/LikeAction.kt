/*
 * Double-tapping a post photo likes it: the photo is disabled while the request runs, and
 * LikeCallback enables it again; a single tap does nothing.
 */
package app.feed2

import app.action.ActionTask
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class LikeAction(
    private val item: PostItem,
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val binder: FeedFragment.PostAdapter
) : ActionTask {

    override fun onSingleTap() = Unit

    override fun onDoubleTap() {
        // Posts that are already liked are left alone, so the request below always asks for true.
        if (item.isLike) return

        holder.photo.isEnabled = (false)
        val request = LikeRequest(!item.isLike)

        Api<PostService>()
            .create(PostService::class.java, true)
            .setLike(item.id, request)
            .enqueue(LikeCallback(holder, item, binder))
    }
}
