package app.feed2

/**
 * Forwards user-tab actions to the search fragment's page listener. Nothing happens when none is
 * set.
 */
class UserSearchCallback(val searchFragment: SearchFragment2) : UserSearchFragment.UserSearchListener {
    override fun onUserAction() {
        searchFragment.pageListener?.onUserSelected()
    }
}
