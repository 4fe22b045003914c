package app.feed2

/** Hilt entry point of RecentPostsFragment: the component the Hilt base casts to. */
interface HiltComponentA {
    fun injectRecentPostsFragment(recentPostsFragment: RecentPostsFragment)
}
