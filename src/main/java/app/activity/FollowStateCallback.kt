package app.activity

import com.pridatec.travel.api.resp.UserProfileResp

class FollowStateCallback(
    private val adapter: ActivityFragment.ActivityAdapter,
    private val position: Int,
    private val holder: ActivityFragment.ActivityAdapter.ActivityViewHolder
) : (UserProfileResp) -> Unit {
    override fun invoke(res: UserProfileResp) {
        // Every follow row observes the same profile answers: only this row's user's answer counts.
        if (adapter.items.getOrNull(position)?.userId != res.user.id) return
        // The flag is stored on the list item first so later binds show it, and then the visible
        // button is updated.
        adapter.items.get(position).isFollowing = res.user.isFollowing
        holder.followButton.setSelected(adapter.items.get(position).isFollowing)
    }
}
