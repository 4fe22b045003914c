/*
 * Routes success of an unfollow-style VmResponse for one row. Kind 0 uses UnfollowUserHandler on a
 * UserListFragment, kind 1 uses UnfollowSuccessHandler on a UserSearchFragment, and any other kind
 * uses ActivitySuccessHandler on an ActivityFragment. No error callback is registered. The owner
 * must be the class its kind expects or the cast throws.
 */
package app.mapgrid

import androidx.fragment.app.Fragment
import app.activity.ActivityFragment
import app.mapgrid.ActivitySuccessHandler
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.ui.newpost.UnfollowSuccessHandler
import com.pridatec.travel.ui.newpost.UserSearchFragment

class SuccessRouter(
    private val position: Int,
    private val kind: Int,
    private val owner: Fragment
) : (VmResponse<ApiResp>) -> Unit {
    override fun invoke(result: VmResponse<ApiResp>) {
        when (kind) {
            0 -> result.onSuccess(
                UnfollowUserHandler(
                    owner as UserListFragment,
                    position
                )
            )
            1 -> result.onSuccess(
                UnfollowSuccessHandler(
                    owner as UserSearchFragment,
                    position
                )
            )
            else -> result.onSuccess(
                ActivitySuccessHandler(
                    owner as ActivityFragment,
                    position
                )
            )
        }
    }
}
