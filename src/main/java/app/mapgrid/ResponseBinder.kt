/*
 * Routes a follow request's VmResponse for one list row. Kind 0 sends success to
 * FollowResultHandler on a UserListFragment, and any other kind sends it to FollowSuccessHandler
 * on a UserSearchFragment, each with the row position. Errors go to EmptyErrorHandler. The owner
 * must match its kind or the cast throws.
 */
package app.mapgrid

import androidx.fragment.app.Fragment
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.ui.newpost.FollowSuccessHandler
import com.pridatec.travel.ui.newpost.UserSearchFragment
import app.callbacks4.NoOpResultCallback

class ResponseBinder(
    private val position: Int,
    private val kind: Int,
    private val owner: Fragment
) : (VmResponse<ApiResp>) -> Unit {
    override fun invoke(result: VmResponse<ApiResp>) {
        when (kind) {
            0 -> result
                .onSuccess(FollowResultHandler(owner as UserListFragment, position))
                .onError(EmptyErrorHandler)
            else -> result.onSuccess(
                FollowSuccessHandler(
                    owner as UserSearchFragment,
                    position
                )
            ).onError(EmptyErrorHandler)
        }
    }
}
