package app.callbacks4

import com.pridatec.travel.ui.newpost.UserSearchFragment

/** Hilt entry point of UserSearchFragment: the component the Hilt base casts to. */
interface UserSearchInjector {
    fun injectUserSearchFragment(userSearchFragment: UserSearchFragment)
}
