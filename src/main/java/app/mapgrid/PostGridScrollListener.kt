package app.mapgrid

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils as RecyclerViewHelper

/**
 * Requests the next grid page once the last visible item is within three of the end and more than
 * 9 posts are loaded.
 */
class PostGridScrollListener(val fragment: MapPostsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager: GridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()
        // Number of items in the grid
        val totalItemCount: Int = RecyclerViewHelper.itemCount(recyclerView)

        // Load more once one of the last three items is reached
        if (lastVisibleItem == totalItemCount - 2 || lastVisibleItem == totalItemCount - 3 || lastVisibleItem == totalItemCount - 1) {
            // Only when more than 9 items are loaded
            if (fragment.postData().posts.size > 9) {
                if (fragment.hasMore && fragment.lastPage > 0 && fragment.hasMore) {
                    // hasMore is cleared before loadPosts so scroll events that keep arriving near
                    // the end do not start a second request.
                    fragment.hasMore = false
                    fragment.loadPosts()
                }
            }
        }
    }
}
