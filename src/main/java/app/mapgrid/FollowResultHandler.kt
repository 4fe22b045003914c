/*
 * Marks the user at a stored list position as followed when a follow result arrives, then redraws
 * that row.
 */
package app.mapgrid

import com.pridatec.travel.api.ApiResp

class FollowResultHandler(private val fragment: UserListFragment, private val position: Int) : (ApiResp) -> Unit {
    override fun invoke(res: ApiResp) {
        fragment.users[position].isFollowing = true
        fragment.adapter?.notifyItemChanged(position)
    }

}
