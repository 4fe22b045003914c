package app.nearby

/** Hilt entry point of NearbyFragment: the component the Hilt base casts to. */
interface FragmentInjector {
    fun injectNearbyFragment(nearbyFragment: NearbyFragment)
}
