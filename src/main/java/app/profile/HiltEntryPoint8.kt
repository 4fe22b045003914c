package app.profile

import com.pridatec.travel.ui.user.UserFeedFragment

/** Hilt entry point of UserFeedFragment: the component the Hilt base casts to. */
interface HiltEntryPoint8 {
    fun injectUserFeedFragment(userFeedFragment: UserFeedFragment)
}
