/*
 * Turns a loaded profile into navigation: it stores the user and switches reportTarget to the user
 * profile view.
 */
package com.pridatec.travel.ui.user

import app.travel.post.ReportType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.resp.UserProfileResp

/**
 * Opens the profile of a user once it has loaded.
 */
class ProfileLoadedAction(
    private val fragment: UserFeedFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Anything but a success carrying a UserProfileResp, such as loading or an error, is
        // ignored.
        val profile = (value as? VmResponse.Success<*>)?.data as? UserProfileResp ?: return
        // Set before reportTarget so the user is in place when that change is observed.
        fragment.userViewModel.currentUser = profile.user
        fragment.mainViewModel.reportTarget.value = ReportType.USER_PROFILE
    }
}
