package app.listeners

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.callbacks3.ResponseHandler
import app.profile.BlockedUsersFragment

/**
 * Kind 7 (BlockedUsersFragment, after an unblock): reload the list. Kind 3 (GiftNgoFragment, the
 * NGO's user): open that user's profile. Kind 6 (AcvSelfie, ClosePanelEvent): close the screen.
 */
class TaskCallbackAdapter(val target: Any, val kind: Int) : Observer<Any?>, (Any?) -> Unit {
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(result: Any?) {
        when (kind) {
            7 -> (target as BlockedUsersFragment).loadData()
            3 -> ResponseHandler.openUserProfile(target as Fragment, result)
            else -> (target as Activity).finish()
        }
    }
}
