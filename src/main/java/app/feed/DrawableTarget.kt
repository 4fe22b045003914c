/*
 * Glide target that puts each loaded drawable into the holder's card; clearing the load does
 * nothing, so the card keeps its last image.
 */
package app.feed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class DrawableTarget(
    private val holder: PostListFragment.PostAdapter.PostViewHolder
) : SimpleTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        holder.card.setImageDrawable(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
