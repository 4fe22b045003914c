package app.feed2

/** Hilt entry point of HashTagFragment: the component the Hilt base casts to. */
interface HiltComponentY {
    fun injectHashTagFragment(hashTagFragment: HashTagFragment)
}
