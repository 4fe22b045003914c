/*
 * Requests the next page of gifts when the list scrolls near its end, with hasMore as a gate so
 * only one load starts at a time.
 */
package app.gift

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils
import com.pridatec.travel.ui.gems.GiftListFragment

class GemsScrollListener(private val gemsFragment: GiftListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = recyclerView.layoutManager!!.childCount
        val totalItemCount = RecyclerViewUtils.getTotalItemCount(recyclerView)
        val pastVisibleItems = (recyclerView.layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition()

        // Example: 6 visible rows starting at position 20 give 26, which meets a total of 40 minus
        // 15, so a load can start. When nothing is laid out, the first position is -1, and the
        // next check rejects it.
        if (visibleItemCount + pastVisibleItems >= totalItemCount - 15) {
            if (pastVisibleItems >= 0) {
                if (totalItemCount >= gemsFragment.pageSize) {
                    if (gemsFragment.lastPage > 0 && gemsFragment.hasMore) {
                        // hasMore is cleared before the call so the scroll events that follow skip
                        // it. The offset is the number of gifts already held.
                        gemsFragment.hasMore = false
                        gemsFragment.loadGifts(gemsFragment.gifts.size)
                    }
                }
            }
        }
    }
}
