/*
 * After an unfollow succeeds, clears isFollowing for the user at position and redraws that row if
 * an adapter is set; position must still be in range.
 */
package app.mapgrid

import com.pridatec.travel.api.ApiResp

class UnfollowUserHandler(
    private val fragment: UserListFragment,
    private val position: Int
) : (com.pridatec.travel.api.ApiResp) -> Unit {
    override fun invoke(res: ApiResp) {
        fragment.users[position].isFollowing = false
        val adapter = fragment.adapter
        if (adapter != null) {
            adapter.notifyItemChanged(position)
        }
    }
}
