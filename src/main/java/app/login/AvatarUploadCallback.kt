/*
 * Upload listener for the signup profile step. Signup goes on whether the photo upload succeeds or
 * fails: if a picked avatar file still exists it is uploaded first, otherwise signup starts at
 * once.
 */
package app.login

import android.util.Log
import android.widget.Toast
import app.ui.ImageUrlTransforms
import com.pridatec.travel.R

class AvatarUploadCallback(private val fragment: SignupProfileFragment) : ImageUrlTransforms.UploadListener {

        override fun onUploaded(url: String) {
            Log.d("Tag", "onUploaded")
            // Only a successful upload sets photoUrl. On failure the field keeps its earlier
            // value, which signup sends as it is.
            fragment.photoUrl = url
            val avatar = fragment.avatarFile
            if(avatar != null && avatar.exists()){
                fragment.uploadAvatar()
            }
            else{
                fragment.signUp()
            }
        }

        override fun onFailed() {
            Log.d("Tag", "onFailed")
            // The long toast reports the failure without stopping signup.
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_image_upload), Toast.LENGTH_LONG).show()
            val avatar = fragment.avatarFile
            if(avatar != null && avatar.exists()){
                fragment.uploadAvatar()
            }
            else{
                fragment.signUp()
            }
        }

    }
