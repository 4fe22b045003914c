/*
 * Loads the next page of posts when the grid is scrolled near its end. HomeFragment's recentMode
 * chooses between the recent-posts path and the recommended-category path.
 */
package app.feed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.RetrofitApi
import util.RecyclerViewUtils

class PostScrollListener(val fragment: HomeFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as GridLayoutManager?
        val visibleItem = layoutManager!!.findLastVisibleItemPosition()
        val total = RecyclerViewUtils.itemCount(recyclerView)
        // Fires when the last visible item is one of the final three. With 30 items, positions 27,
        // 28 and 29 qualify.
        if (visibleItem == total - 3 || visibleItem == total - 2 || visibleItem == total - 1) {
            val homeFragment = fragment
            if (homeFragment.lastPageSize > 0 && homeFragment.canLoadPosts) {
                // Cleared before the request so further scroll events do not send duplicates.
                // CategoryPostsCallback sets it back to true.
                homeFragment.canLoadPosts = false
                val recentMode = homeFragment.recentMode
                val posts = homeFragment.posts
                if (recentMode) {
                    homeFragment.loadRecentPosts(posts.size)
                } else {
                    // The current count serves as both the start offset and the page passed to the
                    // callback. An empty list therefore yields page 0, which replaces the list.
                    val size = posts.size
                    RetrofitApi.postService
                        .getRecCategoriesPost(homeFragment.postCursor, start = size, limit = 30)
                        .enqueue(CategoryPostsCallback(size, homeFragment))
                }
            }
        }
    }
}
