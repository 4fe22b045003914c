package app.map

import android.graphics.drawable.Drawable

internal class DrawableTarget(
        private val holder: MapFilterFragment.CategoryAdapter.CategoryViewHolder
) : g4.c_2<Drawable>() {

    override fun f(resource: Drawable, transition: h4.c_2<in Drawable>?) {
        // The loaded drawable replaces holder.normalIcon's image.
        holder.normalIcon.setImageDrawable(resource)
    }

    /**
     * Does nothing, so the icon keeps its last image.
     */
    override fun j(placeholder: Drawable?) {}
}
