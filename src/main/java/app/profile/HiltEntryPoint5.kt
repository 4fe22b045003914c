package app.profile

/** Hilt entry point of UserPinsFragment: the component the Hilt base casts to. */
interface HiltEntryPoint5 {
    fun injectUserPinsFragment(userPinsFragment: UserPinsFragment)
}
