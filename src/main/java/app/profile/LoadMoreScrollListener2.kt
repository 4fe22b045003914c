/*
 * Starts loading the next page of the user feed once scrolling nears the end of the list. Clearing
 * the fragment's hasMore flag before calling loadPosts keeps later scroll events from sending a
 * second request. The current post count is passed as the offset.
 */
package app.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.ui.user.UserFeedFragment
import util.RecyclerViewUtils

/**
 * 文章列表加载更多
 */
class LoadMoreScrollListener2(private val fragment: UserFeedFragment) : RecyclerView.OnScrollListener() {

    /**
     * 滚动状态变化
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    /**
     * 滚动监听
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 可见条目数
        val visibleItemCount = recyclerView.layoutManager!!.childCount
        // 总条目数
        val remoteItemCount = RecyclerViewUtils.totalCount(recyclerView)
        // The layout manager must be a LinearLayoutManager. Position -1 (nothing visible) is
        // rejected below. Example: 10 visible items from position 25 with 50 in total gives 35 >=
        // 50 - 15, so loading starts.
        val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // 接近列表末尾时加载更多
        if (visibleItemCount + firstVisibleItemPosition >= remoteItemCount - 15 && firstVisibleItemPosition >= 0 && fragment.lastPage > 0 && fragment.hasMore && fragment.firstLoad) {
            // 是否能加载
            fragment.hasMore = false
            // 加载更多
            fragment.loadPosts(fragment.postsViewModel.posts.size)
        }
    }

}
