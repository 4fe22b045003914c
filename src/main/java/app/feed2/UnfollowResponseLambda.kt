package app.feed2

import com.pridatec.travel.api.VmResponse

class UnfollowResponseLambda (
    private val fragment: UserSearchFragment,
    private val position: Int
) : Function1<VmResponse<*>, Unit> {

    override fun invoke(response: VmResponse<*>) {
        // Only a successful unfollow updates the row. Other outcomes are ignored.
        response.onSuccess(UnfollowSuccessHandler(fragment, position))
    }
}
