package app.activity

import com.pridatec.travel.api.resp.UserProfileResp

class FollowStateCallback(
    private val adapter: ActivityFragment.ActivityAdapter,
    private val position: Int,
    private val holder: ActivityFragment.ActivityAdapter.ActivityViewHolder
) : (UserProfileResp) -> Unit {
    override fun invoke(res: UserProfileResp) {
        // The flag is stored on the list item first so later binds show it, and then the visible
        // button is updated.
        adapter.items.get(position).isFollowing = res.user.isFollowing
        holder.followButton.setSelected(adapter.items.get(position).isFollowing)
    }
}
