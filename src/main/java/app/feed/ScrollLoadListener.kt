/*
 * Loads the next page of recommended posts as the feed scrolls near its end.
 */
package app.feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.RetrofitApi
import util.CoreUtils

class ScrollLoadListener(private val fragment: PostListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager!!
        val count = lm.childCount
        val range = CoreUtils.computeScrollRange(recyclerView)
        val visible = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // Loading triggers once the first visible position plus the attached child count reaches
        // 15 short of CoreUtils.computeScrollRange. With range 100, first visible 80 and 6
        // children, 86 >= 85 triggers. Clearing hasMore first stops later scroll events from
        // queueing duplicate requests. The current post count becomes the offset passed to
        // PostsCallback.
        if (visible + count >= range - 15) {
            if (visible >= 0 && fragment.lastPage > 0 && fragment.hasMore && fragment.initialized) {
                fragment.hasMore = false

                val pos = fragment.postsViewModel.posts.size
                RetrofitApi.postService.getRecommendedPost(
                    fragment.postsViewModel.id, pos, fragment.pageSize
                ).enqueue(PostsCallback(fragment, pos))
            }
        }
    }

}
