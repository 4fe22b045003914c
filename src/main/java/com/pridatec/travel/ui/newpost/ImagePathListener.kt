/*
 * Continues the new post flow after the crop step saves its image: it stores the path, fills the
 * location from the photo's EXIF data when AcvNewPost found some, compresses the file, marks an
 * image as chosen and stacks the draft category step, whose listener is NewPostFragmentListener.
 */
package com.pridatec.travel.ui.newpost

import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.R
import app.ui.ImageUrlTransforms

class ImagePathListener(private val activity: AcvNewPost) :
    PhotoCropFragment.PhotoSavedListener {
    override fun onPhotoSaved(imagePath: String) {
        activity.imagePath = imagePath
        // For a camera photo without EXIF data, saveLocation already ran when the photo was taken.
        if (activity.hasExifLocation) {
            val latLng: LatLng? = activity.latLng
            if (latLng != null) {
                activity.latitude = latLng.latitude
                activity.longitude = latLng.longitude
            }
            activity.saveLocation()
        }

        ImageUrlTransforms.compressImageFile(activity.imagePath!!)

        activity.imageSelected = true
        val transaction = activity.supportFragmentManager.beginTransaction()
        val newFragment = PostCategoryFragment()
        newFragment.post = activity
        newFragment.isDraft = true
        newFragment.listener = NewPostFragmentListener(activity)
        transaction.add(R.id.container, newFragment, null)
        transaction.addToBackStack("")
        transaction.commitAllowingStateLoss()
    }
}
