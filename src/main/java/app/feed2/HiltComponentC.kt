package app.feed2

/** Hilt entry point of UserSearchFragment: the component the Hilt base casts to. */
interface HiltComponentC {
    fun injectUserSearchFragment(userSearchFragment: UserSearchFragment)
}
