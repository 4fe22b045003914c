/*
 * Glide target that puts each loaded drawable into the holder's normal icon; clearing the request
 * leaves the image already shown.
 */
package app.callbacks3

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class CategoryIconTarget(val holder: PostsFragment.CategoryAdapter.CategoryViewHolder): SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        holder.iconNormal.setImageDrawable(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
