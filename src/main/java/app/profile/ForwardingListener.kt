/*
 * When the blocked-users list changes, it pops one entry off the fragment's back stack.
 */
package app.profile

class ForwardingListener(private val fragment: UserProfileFragment2) :
    BlockedUsersFragment.BlockedUsersListener {
    override fun onBlockedChanged() {
        fragment.parentFragmentManager.popBackStack()
    }
}
