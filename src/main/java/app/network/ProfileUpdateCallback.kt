/*
 * Handles the answer to the profile save by showing a saved or not-saved toast. On success the
 * user view model also reloads and the fragment manager pops back one entry.
 */
package app.network

import android.widget.Toast
import app.profile.UserProfileFragment
import com.pridatec.travel.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Kind 13: the answer to PUT /api/users from UserProfileFragment's save — a toast, the stored profile reloaded, then back. */
class ProfileUpdateCallback(val fragment: UserProfileFragment, val kind: Int) : Callback<Void> {
  override fun onResponse(call: Call<Void>, response: Response<Void>) {
    // A fragment that is no longer added has no context for the toast, so the answer is dropped.
    if (!fragment.isAdded) return
    val message = if (response.isSuccessful) R.string.h4_profile_saved else R.string.h4_profile_not_saved
    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    if (response.isSuccessful) {
      fragment.userViewModel.reload()
      fragment.parentFragmentManager.popBackStack()
    }
  }

  override fun onFailure(call: Call<Void>, t: Throwable) {
    if (fragment.isAdded) Toast.makeText(fragment.requireContext(), R.string.h4_profile_not_saved, Toast.LENGTH_SHORT).show()
  }
}
