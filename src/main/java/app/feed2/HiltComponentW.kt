package app.feed2

/** Hilt entry point of FeedFragment: the component the Hilt base casts to. */
interface HiltComponentW {
    fun injectFeedFragment(feedFragment: FeedFragment)
}
