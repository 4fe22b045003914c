/*
 * Bridges the profile editor to AcvLogin: when ProfileEditFragment reports a completed save,
 * AcvLogin is asked to request its posts.
 */
package com.pridatec.travel.ui.login

class AcvLoginCompleteListener(private val login: AcvLogin) : ProfileEditFragment.ProfileCompleteListener {
    override fun onComplete() {
        login.requestMyPosts()
    }
}
