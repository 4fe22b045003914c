/*
 * Loads the next page of the user's own posts when the list nears its end. It uses a 15-item
 * window and also requires shouldRefresh to be set.
 */
package app.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils
import com.pridatec.travel.ui.user.MyPostsFragment

class UserFragmentScrollListener(private val fragment: MyPostsFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager!!
        val visibleItemCount: Int = layoutManager.childCount
        val totalItemCount = RecyclerViewUtils.adapterItemCount(recyclerView)
        val layoutManager1 = recyclerView.layoutManager as LinearLayoutManager?
        val firstVisiblePosition = layoutManager1!!.findFirstVisibleItemPosition()
        // Example: with 30 items, first visible 12 and 4 visible, 16 >= 15 triggers a load. A
        // first position of -1 means nothing is shown, and that case is skipped.
        if (visibleItemCount + firstVisiblePosition >= totalItemCount - 15 && firstVisiblePosition >= 0) {
            // hasMore is cleared before loading, so later scroll events don't start another load
            // while it is false. The offset is the number of posts already held.
            if (totalItemCount >= fragment.pageSize && fragment.lastPage > 0 && fragment.hasMore && fragment.shouldRefresh) {
                fragment.hasMore = false
                MyPostsFragment.loadPosts(
                    fragment,
                    fragment.postsViewModel.posts.size,
                    fragment.pageSize
                )
            }
        }
    }
}
