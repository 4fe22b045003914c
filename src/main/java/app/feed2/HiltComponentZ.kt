package app.feed2

/** Hilt entry point of LocationSearchFragment: the component the Hilt base casts to. */
interface HiltComponentZ {
    fun injectLocationSearchFragment(locationSearchFragment: LocationSearchFragment)
}
