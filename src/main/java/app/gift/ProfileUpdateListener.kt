package app.gift

import android.widget.Toast
import app.network.ProfileUpdateCallback
import app.profile.UserProfileFragment
import app.ui.ImageUrlTransforms
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.model.UserUpdateRequest

/** The new profile photo has uploaded: the profile is saved with its URL (PUT /api/users). */
class ProfileUpdateListener(val user: User?, val fragment: UserProfileFragment) : ImageUrlTransforms.UploadListener {
  override fun onUploaded(url: String) {
    val binding = fragment.binding
    val request = UserUpdateRequest(
      binding.loginInput.text.toString(), binding.nameInput.text.toString(), binding.aboutInput.text.toString(),
      user?.age, user?.gender, fragment.countryId, url, binding.locationInput.text.toString(), "", null
    )
    RetrofitApi.userService.updateProfile(request).enqueue(ProfileUpdateCallback(fragment, 13))
  }

  override fun onFailed() {
    Toast.makeText(fragment.requireContext(), R.string.h4_profile_not_saved, Toast.LENGTH_SHORT).show()
  }
}
