package app.feed

import app.feed2.FeedFragment

/** Hilt entry point of FeedFragment: the component the Hilt base casts to. */
interface HiltComponentA {
    fun injectFeedFragment(feedFragment: FeedFragment)
}
