/*
 * Glide target that puts a loaded category icon into the holder's normal icon once loading
 * finishes; clearing does nothing, so the last drawable stays in place.
 */
package app.map

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class DrawableTarget(
        private val holder: MapFilterFragment.CategoryAdapter.CategoryViewHolder
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        holder.normalIcon.setImageDrawable(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
