package listeners

import androidx.fragment.app.Fragment
import app.callbacks3.ResponseHandler

/** Kind 3 (NearbyUsersFragment): the loaded user opens in USER_PROFILE. */
class FragmentCallback(val fragment: Fragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) = ResponseHandler.openUserProfile(fragment, result)
}
