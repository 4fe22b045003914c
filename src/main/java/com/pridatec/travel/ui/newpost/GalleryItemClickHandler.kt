/*
 * Handles a tapped gallery thumbnail: previews it, stores its path on the host activity, and
 * expands layoutSlide.
 */
package com.pridatec.travel.ui.newpost

class GalleryItemClickHandler(val gallery: GalleryFragment) : GalleryFragment.GalleryAdapter.OnItemClickListener {
    override fun onItemClick(path: String) {
        gallery.showPreview(path)
        gallery.newPostActivity?.imagePath = path

        gallery.binding.layoutSlide.setExpanded(true, true)
    }
}
