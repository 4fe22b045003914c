package app.profile

/** Hilt entry point of UserProfileFragment: the component the Hilt base casts to. */
interface HiltEntryPoint7 {
    fun injectUserProfileFragment(userProfileFragment: UserProfileFragment)
}
