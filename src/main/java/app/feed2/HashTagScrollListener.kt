/*
 * Loads the next hashtag page as the list scrolls: when the visible window comes within 15 items
 * of the end, it clears the fragment's hasMore flag and calls fetchHashTags.
 */
package app.feed2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils as RecyclerUtils

class HashTagScrollListener (private val fragment: HashTagFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        val visibleCount = rv.layoutManager!!.childCount
        val totalCount = RecyclerUtils.itemCount(rv)
        val lm = rv.layoutManager as LinearLayoutManager?
        val lastPosition = lm!!.findFirstVisibleItemPosition()
        // Request the next page once the list is scrolled near its end
        if (lastPosition + visibleCount >= totalCount - 15 && lastPosition >= 0) {
            // Clearing hasMore first blocks duplicate requests from further scroll events until
            // HashTagCallback sets it back to true.
            if (totalCount >= fragment.pageSize && fragment.lastPage > 0 && fragment.hasMore) {
                fragment.hasMore = false
                fragment.fetchHashTags(fragment.items.size,fragment.keyword)
            }
        }
    }

}
