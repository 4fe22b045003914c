package app.profile

/** Hilt entry point of ProfileFragment: the component the Hilt base casts to. */
interface HiltEntryPoint6 {
    fun injectProfileFragment(profileFragment: ProfileFragment)
}
