package app.mapgrid

import app.activity.ActivityFragment
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse

/** Follow or unfollow of an activity row answered: the row's follow state follows (kind 1 unfollow). */
class FollowRequestHandler(private val fragment: ActivityFragment, private val position: Int, private val kind: Int) : (VmResponse<ApiResp>) -> Unit {
    override fun invoke(result: VmResponse<ApiResp>) {
        result.onSuccess {
            val item = fragment.items.getOrNull(position) ?: return@onSuccess
            item.isFollowing = kind != 1
            fragment.adapter.notifyItemChanged(position)
        }
    }
}
