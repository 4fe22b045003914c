/*
 * Loads the next page of posts when the user scrolls near the end of the feed list. Each scroll
 * event measures how close the last visible row is to the end and then checks the fragment's
 * paging state. When every check passes, it clears hasMore and requests posts starting at the
 * current count, and PostsPageCallback appends them. Clearing hasMore before enqueueing stops
 * later scroll events from sending a second request while one is pending, until the callback sets
 * it back.
 */
package app.feed2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.service.PostService

internal class PostListScrollListener(fragment: FeedFragment) : RecyclerView.OnScrollListener() {
    private val fragment: FeedFragment = fragment
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val visibleItemCount = recyclerView.layoutManager!!.childCount
        val totalItemCount: Int = RecyclerViewUtils.itemCount(recyclerView)
        val firstVisibleItemPosition: Int = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Fires within 15 rows of the end: 10 visible rows starting at 30 in a list of 50 gives 40
        // >= 35, so it passes.
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount - 15) {
            // A position of -1, meaning nothing is visible, skips loading.
            if (firstVisibleItemPosition >= 0) {
                // Paging starts only once a full page is held. A lastPage of 0, set by
                // PostsPageCallback after an empty page, stops it.
                if (totalItemCount >= fragment.pageSize) {
                    if (fragment.lastPage > 0) {
                        if (fragment.hasMore) {
                            if (fragment.recentViewModel.loadEnabled) {
                                fragment.hasMore = false
                                // The offset is the number of posts already held, so the next page
                                // starts right after the last one.
                                val offset: Int = fragment.recentViewModel.posts.size
                                Api<PostService>()
                                    .create(
                                        PostService::class.java, true
                                    )
                                    .getPostsRecentUsers(fragment.recentViewModel.users, offset, fragment.pageSize)
                                    .enqueue(PostsPageCallback(fragment, offset))
                            }
                        }
                    }
                }
            }
        }
    }
}
