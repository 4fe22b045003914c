/*
 * Reacts to a user being picked from a user-list dialog by observing that user in MyPostsFragment
 * and then dismissing the dialog.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.User
import app.mapgrid.UserListFragment

internal class UserSelectedHandler(
    private val fragment: MyPostsFragment,
    private val dialog: UserListFragment
) : (User) -> Unit {
    override fun invoke(u: User) {
        MyPostsFragment.observeUser(fragment, u.id)
        // The dialog is dismissed only after the user has been handed to the fragment.
        dialog.dismiss()
    }
}
