/*
 * Triggers paging of a user's pins shown in a grid. On each scroll event it compares the last
 * visible position with the item count. Near the end of the list, it asks the fragment to load
 * more, using the number of pins already held as the offset.
 */
package app.profile

import util.RecyclerViewUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener3(val fragment: UserPinsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast throws unless the list uses a GridLayoutManager.
        val manager = recyclerView.layoutManager as GridLayoutManager
        val lastVisibleItem = manager.findLastVisibleItemPosition()
        val totalItemCount = RecyclerViewUtils.getItemCount(recyclerView)

        // Load the next page once one of the last three items is visible
        if (lastVisibleItem == totalItemCount - 2 ||
                lastVisibleItem == totalItemCount - 3 ||
                lastVisibleItem == totalItemCount - 1) {
            // A load runs only while hasMore is true and lastPage is above zero. Setting hasMore
            // to false first keeps the scroll events that follow from starting another load until
            // it is set back.
            if (fragment.hasMore && fragment.lastPage > 0 && fragment.hasMore) {
                fragment.hasMore = false
                // For example, 24 pins already held request the pins starting at offset 24.
                fragment.loadPins(fragment.getPinsViewModel().items.size)
            }
        }
    }

}
