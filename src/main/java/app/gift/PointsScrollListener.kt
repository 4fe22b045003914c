/*
 * Pages the donors list: when a scroll brings the view near the end of the list, it asks the
 * fragment for the next page.
 */
package app.gift

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils

class PointsScrollListener(private val fragment: GiftFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int ) {

        val visibleCount = recyclerView.layoutManager!!.childCount
        val totalCount = RecyclerViewUtils.itemCount(recyclerView)

        val visiblePosition = (recyclerView.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition()

        // Loads the next page when the list is scrolled close to its end.
        if (visibleCount + visiblePosition >= totalCount - 15 && visiblePosition >= 0) {

            val size = totalCount

            // Loads only when at least a full page is present, the last page was not empty and no
            // request is running. Clearing hasMore first keeps repeated scroll events from sending
            // duplicate requests.
            if (size >= fragment.pageSize && fragment.lastPage > 0 && fragment.hasMore) {
                fragment.hasMore = false
                fragment.loadGivenPoints(fragment.pointedUsers.size)
            }

        }

    }

}
