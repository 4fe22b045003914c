/*
 * Asks the fragment for the next page of user results once scrolling nears the end of the list,
 * using the number of users already held as the start.
 */
package app.feed2

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils

class LoadMoreScrollListener(
    private val fragment: UserSearchFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = recyclerView.layoutManager!!.childCount
        val totalItemCount = RecyclerViewUtils.getItemCount(recyclerView)
        val manager = recyclerView.layoutManager as LinearLayoutManager?
        val pastVisibleItems: Int = manager!!.findFirstVisibleItemPosition()

        // True within 15 items of the end; for example, with first visible 20, 10 on screen and 45
        // total, 30 >= 30.
        val lastVisibleItem: Boolean = pastVisibleItems + visibleItemCount >= totalItemCount - 15
        if (lastVisibleItem && pastVisibleItems >= 0 && totalItemCount >= fragment.pageSize) {
            Log.d("Tag", "visibleItemCount $visibleItemCount   / pastVisibleItems $pastVisibleItems /  totalItemCount  $totalItemCount")

            if (fragment.lastPage > 0 && fragment.hasMore) {
                // Cleared before the request so later scroll events do not start it again;
                // UserListCallback sets it back.
                fragment.hasMore = false
                val keyword = fragment.keyword
                fragment.searchUsers(fragment.users.size, keyword)
            }
        }
    }
}
