/*
 * Marks the user at the saved position as not followed, redraws that one row and calls the
 * fragment's listener when it is set.
 */
package app.feed2

import com.pridatec.travel.api.ApiResp

class UnfollowSuccessHandler (
    private val fragment: UserSearchFragment,
    private val position: Int
) : Function1<ApiResp, Unit> {

    override fun invoke(res: ApiResp) {
        val user = fragment.users[position]
        user.isFollowing = false

        fragment.adapter.notifyItemChanged(position)
        if (fragment.listener != null) {
            fragment.listener!!.onUserAction()
        }
    }
}
