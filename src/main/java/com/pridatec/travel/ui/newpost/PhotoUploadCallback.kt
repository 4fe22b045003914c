package com.pridatec.travel.ui.newpost

import app.ui.ImageUrlTransforms
import java.io.File

/**
 * Upload result handler for a draft. On success it stores the URL, notifies the listener, removes
 * the local photo unless it is kept, and then closes the progress dialog.
 */
class PhotoUploadCallback(
    private val post: NewPostDraft,
    private val fragment: PostCategoryFragment
) : ImageUrlTransforms.UploadListener {

    // Called when the photo upload is successful
    override fun onUploaded(url: String) {
        // This is set before the listener runs. PostCategoryFragment.onDestroy sets it back to
        // false.
        post.isUploading = true
        post.photoUrl = url  // Store the uploaded URL
        fragment.listener?.onPostConfirmed()  // Notify the fragment's listener that the post is confirmed

        // Delete the temporary photo file if not intended to be kept
        val file = File(post.imagePath)
        // The local file is deleted only after the listener has been told, and never when isKept
        // is true.
        if (!post.isKept && file.exists()) {
            file.delete()
        }

        // Dismiss the dialog after the upload is successful
        post.progressDialog.dismiss()
    }

    // Called when the photo upload fails
    override fun onFailed() {
        // On failure, photoUrl and isUploading stay as they were. Only the dialog is closed.
        post.progressDialog.dismiss()  // Dismiss the dialog if upload failed
    }
}
