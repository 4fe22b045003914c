package app.profile

import com.pridatec.travel.ui.user.UserPostsFragment

/** Hilt entry point of UserPostsFragment: the component the Hilt base casts to. */
interface HiltEntryPoint3 {
    fun injectUserPostsFragment(userPostsFragment: UserPostsFragment)
}
