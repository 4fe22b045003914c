package app.gift

import android.widget.Toast
import app.network.ProfileUpdateCallback
import app.profile.UserProfileFragment
import app.ui.ImageUrlTransforms
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.model.UserUpdateRequest

/**
 * The new profile photo has uploaded: the profile is saved with its URL (PUT /api/users) and the
 * form as it was at Save, made with this listener; the profile reload after a background change
 * refills the form while the photo uploads.
 */
class ProfileUpdateListener(val user: User?, val fragment: UserProfileFragment) : ImageUrlTransforms.UploadListener {
  private val binding = fragment.binding
  private val request = UserUpdateRequest(
    binding.loginInput.text.toString(), binding.nameInput.text.toString(), binding.aboutInput.text.toString(),
    user?.age, user?.gender, fragment.countryId, null, binding.locationInput.text.toString(), "", null
  )

  override fun onUploaded(url: String) {
    RetrofitApi.userService.updateProfile(request.copy(photo = url)).enqueue(ProfileUpdateCallback(fragment, 13))
  }

  override fun onFailed() {
    Toast.makeText(fragment.requireContext(), R.string.h4_profile_not_saved, Toast.LENGTH_SHORT).show()
  }
}
