/*
 * Loads the next page of a post grid once the last visible item is one of the final three
 * positions. For example, with 20 items, positions 17, 18 and 19 each trigger a load.
 */
package app.profile

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils

class GridScrollListener(private val fragment: UserProfileFragment2) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The layout manager must be a GridLayoutManager, or this cast throws.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = RecyclerViewUtils.adapterItemCount(recyclerView)

        // Check if we're near the end of the list
        if (lastVisibleItemPosition == totalItemCount - 2 || lastVisibleItemPosition == totalItemCount - 3 || lastVisibleItemPosition == totalItemCount - 1) {
            // Loads only once a first page exists and more remain. hasMore is cleared first so
            // that further scroll events don't start a second request. The offset passed is the
            // number of posts already held.
            if (fragment.lastPage > 0 && fragment.hasMore) {
                fragment.hasMore = false
                // Load next page of posts
                fragment.loadPosts(fragment.posts.size)
            }
        }
    }
}
