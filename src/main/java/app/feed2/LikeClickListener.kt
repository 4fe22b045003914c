/*
 * Handles two buttons on a feed row. The item-first constructor sets mode 0, which likes the post,
 * and the adapter-first constructor sets mode 1, which asks the adapter for gem points.
 */
package app.feed2

import android.view.View
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class LikeClickListener private constructor(
    // 0 likes the post, 1 requests gem points for it.
    private val mode: Int,
    val item: PostItem,
    val holder: FeedFragment.PostAdapter.PostViewHolder,
    val adapter: FeedFragment.PostAdapter
) : View.OnClickListener
{
    constructor(item: PostItem, holder: FeedFragment.PostAdapter.PostViewHolder, adapter: FeedFragment.PostAdapter) : this(0, item, holder, adapter)

    constructor(adapter: FeedFragment.PostAdapter, item: PostItem, holder: FeedFragment.PostAdapter.PostViewHolder) : this(1, item, holder, adapter)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // A post that is already liked sends nothing, so the request always carries true.
                // The button is disabled before enqueueing so further taps cannot send a second
                // request.
                if (!item.isLike) {
                    holder.likeButton.isEnabled = false
                    val request = LikeRequest(!item.isLike)
                    Api<PostService>().create(PostService::class.java, true).setLike(item.id, request).enqueue(
                        LikeToggleCallback(holder, item, adapter)
                    )
                }
            }
            else -> adapter.requestGemPoints(item, 10, holder.bindingAdapterPosition, holder)
        }
    }
}
