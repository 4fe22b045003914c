/*
 * Passes a successful user list response to UserListLambda with the position the request was made
 * for.
 */
package app.feed2

import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.model.User
import paging.ItemList

class UserListResponseLambda (
    private val fragment: UserSearchFragment,
    private val position: Int
) : Function1<VmResponseArray<ItemList<User>>, Unit> {
    override fun invoke(res: VmResponseArray<ItemList<User>>) {
        res.onSuccess(UserListLambda(fragment, position))
    }
}
