package app.profile

/** Hilt entry point of BlockedUsersFragment: the component the Hilt base casts to. */
interface BlockedUsersFragmentInjector {
    fun injectBlockedUsersFragment(blockedUsersFragment: BlockedUsersFragment)
}
