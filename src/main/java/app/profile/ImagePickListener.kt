/*
 * Finishes a background image upload for UserProfileFragment: on success it caches the URL in
 * cachedBgUrl and shows it in backgroundImage with Glide; either outcome dismisses the progress
 * dialog.
 */
package app.profile

import android.widget.Toast
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.pridatec.travel.R

internal class ImagePickListener(private val host: UserProfileFragment) : ImageUrlTransforms.UploadListener {
    override fun onUploaded(url: String) {
        host.cachedBgUrl = url
        Glide.with(host).load(url).into(host.binding!!.backgroundImage!!)
        host.progress.dismiss()
    }

    override fun onFailed() {
        Toast.makeText(host.requireContext(), host.getString(R.string.err_upload_failed), Toast.LENGTH_LONG).show()
        host.progress.dismiss()
    }
}
