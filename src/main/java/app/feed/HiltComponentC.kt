package app.feed

/** Hilt entry point of HomeFragment: the component the Hilt base casts to. */
interface HiltComponentC {
    fun injectHomeFragment(homeFragment: HomeFragment)
}
