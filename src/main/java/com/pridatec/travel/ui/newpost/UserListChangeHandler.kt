/*
 * After the adapter removes a user, shows the empty-state text if no tagged users remain, else
 * hides it.
 */
package com.pridatec.travel.ui.newpost

import android.view.View

class UserListChangeHandler(
    private val fragment: TagUsersFragment
) : TagUsersFragment.UserAdapter.UserRemovedListener {
    override fun onChanged() {
        fragment.binding.tvEmpty.visibility =
            if (fragment.selectedUsers.isEmpty()) View.VISIBLE else View.INVISIBLE
    }
}
