/*
 * Passes a follow result to FollowSuccessHandler through onSuccess, along with the row position
 * the follow was started from.
 */
package app.feed2

import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse

class FollowResponseLambda (
    private val fragment: UserSearchFragment,
    private val position: Int
) : Function1<VmResponse<ApiResp>, Unit> {

    override fun invoke(response: VmResponse<ApiResp>) {
        response.onSuccess(FollowSuccessHandler(fragment, position))
    }
}
