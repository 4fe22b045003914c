/*
 * Requests the next 30 recommended users for HomeFragment when the list is scrolled within 15
 * items of its end.
 */
package app.feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.RetrofitApi
import util.RecyclerViewUtils

class UserScrollListener(val fragment: HomeFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        val offset = layoutManager!!.childCount
        val totalCount = RecyclerViewUtils.itemCount(recyclerView)
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val visibleCount = linearLayoutManager!!.findFirstVisibleItemPosition()
        // offset is the count of attached children, not a scroll offset. Example: 10 children
        // starting at position 20 in a list of 40 gives 30 >= 25. Loading then starts if the list
        // holds at least minUserCount, a position exists (-1 means none), the last page was
        // non-empty and no load is running.
        if (offset + visibleCount >= totalCount - 15 && totalCount >= fragment.minUserCount && visibleCount >= 0 && fragment.recentPage > 0 && fragment.loaded) {
            val homeFragment = fragment
            // Cleared before the request so scrolling does not send duplicates; RecUsersCallback
            // sets it back.
            homeFragment.loaded = false
            val size = homeFragment.users.size
            RetrofitApi.userService
                .getRecUsers(homeFragment.postCursor.toInt(), size, 30)
                .enqueue(RecUsersCallback(size, homeFragment))
        }
    }
}
