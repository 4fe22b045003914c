package app.feed2

/** Hilt entry point of SearchFragment2: the component the Hilt base casts to. */
interface HiltComponentB {
    fun injectSearchFragment2(searchFragment2: SearchFragment2)
}
