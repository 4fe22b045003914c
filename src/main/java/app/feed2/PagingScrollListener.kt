/*
 * Starts the next page load for RecentPostsFragment when scrolling brings the list near its end,
 * using the fragment's hasMore flag so that only one load runs at a time.
 */
package app.feed2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils

class PagingScrollListener(
    val fragment: RecentPostsFragment
) : RecyclerView.OnScrollListener()
{
    override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
        val layout_manager = recycler.layoutManager as GridLayoutManager
        val ix = layout_manager.findLastVisibleItemPosition()
        val count = RecyclerViewUtils.itemCount(recycler)

        // Load the next page once one of the last three items is visible.
        if (ix == count - 2 || ix == count - 3 || ix == count - 1) {
            // lastPage holds the size of the last page received, so an empty page (0) stops
            // further paging.
            if (fragment.hasMore &&
                fragment.lastPage > 0 && fragment.hasMore) {
                // Clearing hasMore before the call blocks loads from later scroll events until
                // PostsCallback sets it back.
                fragment.hasMore = false
                // The current list size is the offset of the next page.
                fragment.loadPosts(fragment.posts.size)
            }
        }
    }
}
