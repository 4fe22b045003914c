package app.feed2

import android.view.View
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.User

/**
 * Kind 3: the follow button of a users-tab row (shown while not following). The block is checked
 * first; BlockCheckCallback2 then follows.
 */
class UnfollowClickListener(
    private val user: User,
    private val fragment: UserSearchFragment,
    private val holder: UserSearchFragment.UserListAdapter.UserViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        RetrofitApi.userService.isBlockedUser(user.id)
            .enqueue(BlockCheckCallback2(fragment, user, holder))
    }
}
