/*
 * Runs once the server confirms a read: marks the item and the adapter's row at that position
 * read, then redraws that row.
 */
package app.activity

import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.model.ActivityItem

class ReadStateCallback(
    private val item: ActivityItem,
    private val adapter: ActivityFragment.ActivityAdapter,
    private val position: Int
) : (ApiResp) -> Unit {
    override fun invoke(res: ApiResp) {
        item.isRead = true
        adapter.items.get(position).isRead = true
        adapter.notifyItemChanged(position)
    }
}
