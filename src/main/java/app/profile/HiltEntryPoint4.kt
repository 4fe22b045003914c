package app.profile

import com.pridatec.travel.ui.user.MyPostsFragment

/** Hilt entry point of MyPostsFragment: the component the Hilt base casts to. */
interface HiltEntryPoint4 {
    fun injectMyPostsFragment(myPostsFragment: MyPostsFragment)
}
