/*
 * Takes the loaded own profile and stores it as the app's default user. It then copies the user's
 * fields into the edit form and keeps the country id on the fragment.
 */
package app.callbacks3

import app.profile.UserProfileFragment
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.UserProfileResp

/** CallbackDispatcher 8: the loaded own profile is kept and fills the profile edit form. */
class ProfileFormFiller(val fragment: UserProfileFragment) : (UserProfileResp) -> Unit {
    override fun invoke(profile: UserProfileResp) {
        // Stored before the form is filled, so anything reading the default user sees the fresh
        // profile.
        PridatecApplication.setDefaultUser(profile)
        val user = profile.user
        val binding = fragment.binding
        binding.nameInput.setText(user.name)
        binding.countryText.setText(user.countryName)
        binding.introInput.setText(user.intro)
        binding.emailInput.setText(user.email)
        binding.websiteInput.setText(user.website)
        // The form shows only the country's name, so the id is kept on the fragment beside it.
        fragment.countryId = user.countryId
    }
}
