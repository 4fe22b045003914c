package app.feed2

import com.pridatec.travel.api.VmResponseArray

class UserListResponseLambda (
    private val fragment: UserSearchFragment,
    private val position: Int
) : Function1<VmResponseArray<*>, Unit> {
    override fun invoke(res: VmResponseArray<*>) {
        res.onSuccess(UserListLambda(fragment, position))
    }
}
