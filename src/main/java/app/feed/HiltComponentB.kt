package app.feed

/** Hilt entry point of PostListFragment: the component the Hilt base casts to. */
interface HiltComponentB {
    fun injectPostListFragment(postListFragment: PostListFragment)
}
