package app.mapgrid

import app.activity.ActivityFragment
import com.pridatec.travel.api.ApiResp

/** A follow from an activity row answered: the row shows the user as followed. */
class ActivitySuccessHandler(private val fragment: ActivityFragment, private val position: Int) : (ApiResp) -> Unit {
    override fun invoke(res: ApiResp) {
        val item = fragment.items.getOrNull(position) ?: return
        item.isFollowing = true
        fragment.adapter.notifyItemChanged(position)
    }
}
