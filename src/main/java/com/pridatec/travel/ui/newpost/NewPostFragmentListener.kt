/*
 * Handles the category step of a new post: canceling clears the image path and returns to the
 * camera, while confirming opens the location picker.
 */
package com.pridatec.travel.ui.newpost

import com.pridatec.travel.R

class NewPostFragmentListener(private val activity: AcvNewPost) :
    PostCategoryFragment.PostCategoryListener {
    override fun onPostDismissed(canceled: Boolean) {
        if (canceled) {
            activity.imagePath = ""
            try {
                // Any failure to swap fragments is swallowed, leaving the current screen in place.
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, activity.fragCamera)
                transaction.commitAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onPostConfirmed() {
        activity.showLocationPicker()
    }
}
