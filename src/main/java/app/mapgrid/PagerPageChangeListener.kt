/*
 * Keeps the map and the fragment's paging in step with the pager. Each selected page becomes
 * postData().currentIndex and moves the map view model's focus and marker to that post. Near the
 * end of the list, it asks the service for the current tab for the next page. The request starts
 * at the current post count, and the matching callback appends the results and updates
 * lastLoadCount.
 */
package app.mapgrid

import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.MarkerItem
import com.pridatec.travel.api.service.PostService
import app.callbacks3.PostsFragment
import app.ui.AppPreferences

class PagerPageChangeListener(val fragment: MapPostFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Saving the index lets MapPostFragment restore this page when it rebuilds its pager.
        fragment.postData().currentIndex = position
        val markers: ArrayList<MarkerItem> = PostsFragment.toMarkerItems(
            fragment.postData().posts)
        // The marker list is indexed by page position, which relies on one marker per post in the
        // same order.
        val markerItem: MarkerItem = markers.get(position)
        fragment.mapViewModel.focusLatLngLive.setValue(LatLng(markerItem.lat, markerItem.lon))
        fragment.mapViewModel.markerLive.setValue(markerItem)
        /*
         * CALL LOAD MORE METHOD WHEN THE SCROLL PAGE IS 3 FROM LAST
         */
        if (fragment.postData().posts.size > 3) {
            // lastLoadCount is 0 after a failure or an empty batch, and that stops further
            // requests. A page already asked for is not asked for again.
            if ((position == fragment.postData().posts.size - 3) && (fragment.lastLoadCount > 0)
                && fragment.requestedOffset != fragment.postData().posts.size) {
                // Paging needs more than 3 posts, the third page from the end, a nonempty last
                // batch and a new offset. With 30 posts, selecting position 27 requests offset 30,
                // and after 30 more arrive the next trigger is position 57. Recording the offset
                // before the request keeps a reselected page from sending the same request twice.
                fragment.requestedOffset = fragment.postData().posts.size
                // Tab ordinals 7, 8, 10, 11, 12 and any above 14 send nothing, though
                // requestedOffset has already been recorded for them.
                when (fragment.mainViewModel.currentTab.ordinal) {
                    // Filter preferences default to 0 when unset. This tab asks for 40 posts
                    // rather than pageSize. MapGridLoadCallback resets requestedOffset on failure,
                    // so this page can be asked for again.
                    0 -> {
                        // Map grid posts
                        RetrofitApi.postService.getPostsOnMapGridMore(
                            fragment.mapViewModel.searchKeyword,
                            AppPreferences.getPreferences().getInt("FILTER_TYPE", 0),
                            AppPreferences.getPreferences().getInt("FILTER_MONTH", 0),
                            AppPreferences.getPreferences().getInt("FILTER_RECENT", 0),
                            fragment.postData().posts.size, 40
                        ).enqueue(MapGridLoadCallback(fragment))
                    }
                    1 -> {
                        // My posts
                        RetrofitApi.postService.getMyPost(
                            fragment.mainViewModel.lastSyncTime, fragment.postData().posts.size, fragment.pageSize
                        ).enqueue(MyPostsCallback(fragment))
                    }
                    2 -> {
                        // User posts
                        RetrofitApi.postService.getUserPost(
                            fragment.mainViewModel.lastLoginTime,
                            fragment.mainViewModel.lastSyncTime, fragment.postData().posts.size,
                            fragment.pageSize
                        ).enqueue(UserPostsCallback(fragment))
                    }
                    3,
                    4 -> {
                        // Following posts
                        RetrofitApi.postService.getUserFollowingPost(
                            fragment.mainViewModel.lastLoginTime,
                            fragment.mainViewModel.lastSyncTime,
                            fragment.postData().posts.size,
                            fragment.pageSize
                        ).enqueue(FollowingPostsCallback(fragment))
                    }
                    // Ordinals 5 and 6 share the pin request, as 3 and 4 share the following-posts
                    // request above.
                    5,
                    6 -> {
                        // User pins
                        Api<PostService>().create(PostService::class.java, true).getUserPins(
                            fragment.mainViewModel.lastLoginTime,
                            fragment.mainViewModel.lastSyncTime,
                            fragment.postData().posts.size,
                            fragment.pageSize).enqueue(UserPinsCallback(fragment))
                    }
                    // Without a stored user no request is sent. Otherwise the user's own id is
                    // passed, with 0 where the other tabs pass lastSyncTime.
                    9 -> {
                        // Posts followed by the signed-in user
                        val profileResp = PridatecApplication.getUser()
                        if (profileResp != null) {
                            Api<PostService>().create(PostService::class.java, true).getUserFollowingPost(
                                profileResp.user.id, 0, fragment.postData().posts.size,
                                fragment.pageSize
                            ).enqueue(
                                SelfFollowingPostsCallback(fragment))
                        }
                    }
                    14 -> {
                        // Recommended posts
                        Api<PostService>().create(PostService::class.java, true).getRecommends(fragment.mainViewModel.lastUpdateTime,
                            fragment.postData().posts.size, fragment.pageSize).enqueue(
                            RecommendedPostsCallback(fragment))
                    }
                    13 -> {
                        // Posts of recent users
                        Api<PostService>().create(PostService::class.java, true).getPostsRecentUsers(
                            start = fragment.postData().posts.size, limit = fragment.pageSize).enqueue(
                            RecentUsersPostsCallback(fragment))
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
