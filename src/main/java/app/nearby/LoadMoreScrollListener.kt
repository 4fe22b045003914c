/*
 * Asks the fragment for the next page of nearby users once scrolling brings the list near its end.
 */
package app.nearby

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils

class LoadMoreScrollListener(
    private val fragment: NearbyUsersFragment
) : RecyclerView.OnScrollListener() {


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val scalo = recyclerView.layoutManager!!.childCount
        val totalCount = RecyclerViewUtils.totalCount(recyclerView)

        val firstPos =
            (recyclerView.layoutManager as LinearLayoutManager?)!!
                .findFirstVisibleItemPosition()

        // With 10 children shown from position 40 of 60, 50 >= 45 fires; firstPos is -1 when
        // nothing is shown.
        if (firstPos >= 0 && (scalo + firstPos)
            >= totalCount - 15
        ) {
            val len = totalCount

            if (len >= fragment.pageSize && fragment.lastPage > 0 && fragment.hasMore) {
                // Cleared first so later scroll events skip until the fragment's response or error
                // handler sets it true again.
                fragment.hasMore = false
                fragment.loadUsers(this.fragment.users.size)
            }
        }
    }
}
