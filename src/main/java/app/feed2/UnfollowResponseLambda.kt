/*
 * Passes an unfollow result to UnfollowSuccessHandler through onSuccess, together with the row
 * position the unfollow came from.
 */
package app.feed2

import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse

class UnfollowResponseLambda (
    private val fragment: UserSearchFragment,
    private val position: Int
) : Function1<VmResponse<ApiResp>, Unit> {

    override fun invoke(response: VmResponse<ApiResp>) {
        response.onSuccess(UnfollowSuccessHandler(fragment, position))
    }
}
