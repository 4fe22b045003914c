/*
 * Finishes a profile save after an image upload. A returned url is stored in fragment.countryCode
 * before updateProfile runs. On failure a long toast is shown, and updateProfile still runs
 * without a new value.
 */
package app.login

import android.widget.Toast
import app.ui.ImageUrlTransforms
import com.pridatec.travel.R
import com.pridatec.travel.ui.login.ProfileEditFragment

class UrlLoadListener(
    private val fragment: ProfileEditFragment,
) : ImageUrlTransforms.UploadListener {

    override fun onUploaded(url: String) {
        fragment.countryCode = url
        fragment.updateProfile()
    }

    override fun onFailed() {
        Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.msg_upload_url_error),
                Toast.LENGTH_LONG,
            )
            .show()
        fragment.updateProfile()
    }
}
