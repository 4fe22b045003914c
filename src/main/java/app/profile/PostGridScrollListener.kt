/*
 * Requests the next grid page when the last visible cell is one of the final three positions.
 * hasMore is cleared before loadPosts so that repeated scroll events do not send duplicate
 * requests. A lastPage of 0, set after an empty response, stops paging.
 */
package app.profile

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.RecyclerViewUtils

/**
 * 文章列表加载更多
 */
class PostGridScrollListener(private val fragment: MapPostGridFragment) : RecyclerView.OnScrollListener() {

    /**
     * 滚动监听
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Requires a GridLayoutManager. With 60 items, a last visible position of 57, 58 or 59
        // triggers a load.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val lastItemIndex = layoutManager.findLastVisibleItemPosition()
        // 总条目数
        val totalCount = RecyclerViewUtils.totalCount(recyclerView)
        // 最后可见条目接近列表末尾
        if (lastItemIndex == totalCount - 2 || lastItemIndex == totalCount - 3 || lastItemIndex == totalCount - 1) {
            // 是否能加载更多
            if (fragment.hasMore && fragment.lastPage > 0 && fragment.hasMore) {
                // 不能加载更多
                fragment.hasMore = false
                // 加载文章
                fragment.loadPosts()
            }
        }
    }

}
