/*
 * Loads the next page of NGO entries into GiftNgoFragment when the list nears its end, with
 * hasMore as a gate so one loadNgos call runs at a time.
 */
package app.gift

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils

class GiftScrollListener(private val fragment: GiftNgoFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = recyclerView.layoutManager!!.childCount
        val totalItemCount = RecyclerViewUtils.getTotalItemCount(recyclerView)
        val pastVisibleItems = (recyclerView.layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition()
        // A load can start once the visible rows reach within 15 of the end. The total must also
        // be at least pageSize, so a list shorter than one page does not trigger paging.
        if (pastVisibleItems + visibleItemCount >= totalItemCount - 15) {
            if (pastVisibleItems >= 0) {
                if (totalItemCount >= fragment.pageSize) {
                    Log.d(
                        "Tag",
                        "visibleItemCount " + visibleItemCount + "   / pastVisibleItems " + pastVisibleItems + " /  totalItemCount  " + totalItemCount
                    )
                    if (fragment.lastPage > 0 && fragment.hasMore) {
                        // Clearing hasMore first blocks repeat calls from the scroll events that
                        // follow; loadNgos sets it back when its request ends.
                        fragment.hasMore = false
                        fragment.loadNgos(fragment.gifts.size)
                    }
                }
            }
        }
    }
}
