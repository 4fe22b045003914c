package app.feed

import app.task.ActionTask
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class LikeClickAction(
    private val holder: PostViewHolder, private val parent: PostAdapter, private val item: PostItem
) : ActionTask {
    override fun submitLike() {
        // Posts that are already liked are ignored, so this action only ever sends a like, never
        // an unlike.
        if (item.isLike) return

        // Disabled before enqueueing, so repeated taps cannot send a second like.
        holder.likeTriggerView.isEnabled = false
        Api<PostService>().create(PostService::class.java, true)
            .setLike(item.id, LikeRequest())
            .enqueue(LikeCallback(holder, parent, item))
    }

    override fun onCancel() {
        // do nothing
    }
}
