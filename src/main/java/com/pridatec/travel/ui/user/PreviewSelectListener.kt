/*
 * Handles a gallery path selection: shows the path in the crop preview and, if a selfie activity
 * is set, stores it as that activity's photo path.
 */
package com.pridatec.travel.ui.user

class PreviewSelectListener(private val fragment: GalleryFragment) : GalleryFragment.GalleryAdapter.OnPathSelectedListener {
    override fun onPathSelected(path: String) {
        val cropFragment = fragment
        cropFragment.showPreview(path)
        cropFragment.selfieActivity?.photoPath = path
    }
}
