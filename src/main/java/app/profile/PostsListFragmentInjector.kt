package app.profile

/** Hilt entry point of PostDetailFragment: the component the Hilt base casts to. */
interface PostsListFragmentInjector {
    fun injectPostDetailFragment(postDetailFragment: PostDetailFragment)
}
