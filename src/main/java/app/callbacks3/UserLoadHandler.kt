package app.callbacks3

import androidx.fragment.app.Fragment

/** Kind 3 (mapgrid.PostDetailFragment): the loaded author opens in USER_PROFILE. */
class UserLoadHandler(val fragment: Fragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) = ResponseHandler.openUserProfile(fragment, result)
}
