package app.feed2

/** Hilt entry point of SearchFragment: the component the Hilt base casts to. */
interface HiltComponentX {
    fun injectSearchFragment(searchFragment: SearchFragment)
}
