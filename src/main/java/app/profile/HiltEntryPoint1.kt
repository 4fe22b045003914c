package app.profile

/** Hilt entry point of FollowFragment: the component the Hilt base casts to. */
interface HiltEntryPoint1 {
    fun injectFollowFragment(followFragment: FollowFragment)
}
