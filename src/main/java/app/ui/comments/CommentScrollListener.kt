/*
 * Asks the fragment for the next page of comments once scrolling brings the list near its end.
 */
package app.ui.comments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils

class CommentScrollListener(
    val fragment: CommentFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Throws if the RecyclerView has no layout manager, and the cast below throws unless it is
        // a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager!!
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = RecyclerViewUtils.itemCount(recyclerView)
        val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // Example: 10 visible items from position 395 of 500 gives 405 >= 400, so more load.
        // firstVisibleItem is -1 when nothing is shown, which blocks loading.
        val shouldLoadMore = (visibleItemCount + firstVisibleItem >= totalItemCount - 100 &&
                firstVisibleItem >= 0 && totalItemCount >= fragment.scrollThreshold &&
                fragment.remainingItems > 0)

        if (shouldLoadMore) {
            // The offset is the count of root comments already loaded, so the next page starts
            // after them.
            fragment.loadComments(fragment.rootComments.size)
        }
    }
}
