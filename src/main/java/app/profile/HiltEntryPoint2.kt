package app.profile

/** Hilt entry point of UserLocationFragment: the component the Hilt base casts to. */
interface HiltEntryPoint2 {
    fun injectUserLocationFragment(userLocationFragment: UserLocationFragment)
}
