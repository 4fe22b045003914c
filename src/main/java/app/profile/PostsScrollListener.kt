/*
 * Requests the next page of map-grid posts as the user nears the end of a linear list. A request
 * needs four things: the visible window within 15 items of the end, at least one full page loaded,
 * a first page present, and hasMore set. hasMore is cleared before the request so that scroll
 * events during it don't repeat the call. PostListResponseCallback receives the result.
 */
package app.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.FragmentTransactions as PreferencesReader
import util.RecyclerViewUtils
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.ui.user.PostListResponseCallback
import com.pridatec.travel.ui.user.UserPostsFragment
import java.net.URLEncoder

class PostsScrollListener(private val fragment: UserPostsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager!!
        val visibleItemCount: Int = layoutManager.childCount
        val totalItemCount = RecyclerViewUtils.adapterItemCount(recyclerView)
        val firstVisiblePosition =
            (recyclerView.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
        // Example: with 40 items, first visible 22 and 4 visible, 26 >= 25 triggers a load. The
        // first position is -1 when nothing is shown, and the second test excludes that case.
        if (visibleItemCount + firstVisiblePosition >= totalItemCount - 15 && firstVisiblePosition >= 0) {
            if (totalItemCount >= fragment.pageSize && fragment.lastPage > 0 && fragment.hasMore) {
                fragment.hasMore = false
                // Maps the selected filter type to the filter code sent to the API
                var filterIndex = 0
                // Ordinal 0 reads the stored FILTER_TYPE preference, the other listed ordinals map
                // to fixed codes, and unlisted ordinals keep 0. For example, ordinal 2 sends 4,
                // and so does ordinal 8.
                when (fragment.mainViewModel.filterType.ordinal) {
                    0 -> filterIndex = PreferencesReader.readIntPreference(
                        0,
                        0,
                        "pridatec",
                        "getSharedPreferences(...)",
                        "FILTER_TYPE"
                    )
                    1 -> filterIndex = 1
                    2 -> filterIndex = 4
                    3 -> filterIndex = 3
                    4 -> filterIndex = 6
                    8 -> filterIndex = 4
                    9 -> filterIndex = 3
                    14 -> filterIndex = 7
                    else -> {}
                }
                fragment.mapViewModelLazy.value
                fragment.postsViewModel.posts.size
                // Passes the number of posts already held as the offset. gridX and gridY must be
                // set, or the !! throws.
                RetrofitApi.postService.getPostsOnMapGrid(
                    fragment.mapViewModelLazy.value.searchKeyword,
                    filterIndex,
                    fragment.gridX!!,
                    fragment.gridY!!,
                    fragment.mainViewModel.categoryId,
                    fragment.postsViewModel.posts.size,
                    fragment.pageSize,
                    0L,
                    URLEncoder.encode(fragment.emptyText),
                    fragment.mainViewModel.sortType
                )
                    .enqueue(PostListResponseCallback(fragment))
            }
        }
    }
}
