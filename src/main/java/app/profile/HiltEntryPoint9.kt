package app.profile

/** Hilt entry point of UserProfileFragment2: the component the Hilt base casts to. */
interface HiltEntryPoint9 {
    fun injectUserProfileFragment2(userProfileFragment2: UserProfileFragment2)
}
