package app.map

import com.pridatec.travel.api.RetrofitApi
import app.mapgrid.MapPostFragment
import app.mapgrid.MapPostsFragment
import app.util.FragmentTransactions
import app.util.DimensionUtil
import app.buffer.RingBuffer

/**
 * mode 0 takes a view id as Int. Every other mode takes a command string.
 */
class MapRequestHandler(private val fragment: MapFragment, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val viewId = value as Int?
                if (viewId == 0) {
                    val postsFragment = MapPostsFragment()
                    fragment.mapPostsFragment = postsFragment
                    postsFragment.filterType = SheetCollapseListener(fragment)
                    val manager = fragment.s()
                    val transaction = FragmentTransactions.begin(manager, manager)
                    // Both branches place their fragment in the same container id.
                    transaction.e(2131296878, fragment.mapPostsFragment!!, null)
                    transaction.g(true)
                }
                else if (viewId == 1) {
                    val listener = MapPostFragment()
                    listener.postListener = DonorSelectionListener(fragment)
                    val transaction = androidx.fragment.app.a_2(fragment.s())
                    transaction.e(2131296878, listener, null)
                    transaction.g(false)
                    fragment.getBotSlideViewModel().sheetBehavior?.N(6)
                }
            }
            else -> {
                val command = value as String?
                if (command!!.length != 0) {
                    if (command == "requestMarker") {
                        MapFragment.requestMarkers(fragment)
                    } else if (command == "requestMarkerOfUserFollowing") {
                        fragment.requestFollowingMarkers()
                    } else if (command == "requestMarkerRecommend") {
                        fragment.requestRecommendMarkers()
                    } else if (command == "requestPostPerModeZoom") {
                        val lastLogin = fragment.getMainViewModel().lastLoginTime
                        val lastSync = fragment.getMainViewModel().lastSyncTime
                        // Nothing is requested while mapController is null.
                        fragment.mapController?.let { ctrl ->
                            fragment.pendingRequest?.cancel()
                            // This branches on the tab's declaration position in the enum: 7 is
                            // own posts and 8 is another user's. Reordering MapMode changes which
                            // request runs.
                            when (fragment.getMainViewModel().currentTab.ordinal) {
                                // Own posts
                                7 -> {
                                    // The own-posts call sends only lastSync. The other-user call
                                    // also sends lastLogin.
                                    val call = RetrofitApi.postService.getMyPostOnMap(
                                        ctrl.e().a.a,
                                        ctrl.e().a.b,
                                        fragment.keyword,
                                        lastSync, 0, 0
                                    )
                                    fragment.pendingRequest = call
                                    call.enqueue(RingBuffer(14))
                                }
                                // Another user's posts
                                8 -> {
                                    val call = RetrofitApi.postService.getUserPostOnMap(
                                        ctrl.e().a.a,
                                        ctrl.e().a.b,
                                        fragment.keyword,
                                        lastLogin, lastSync, 0, 0
                                    )
                                    fragment.pendingRequest = call
                                    call.enqueue(DimensionUtil(21))
                                }
                                else -> {
                                    // Other tabs drop any pending request and leave none.
                                    fragment.pendingRequest?.cancel()
                                    fragment.pendingRequest = null
                                }
                            }
                        }
                    } else if (command == "0") fragment.setSortMode(0) else if (command == "3") fragment.setSortMode(3)
                    // Runs after every non-empty command, even one no branch matched.
                    fragment.getPostMapViewModel().clearKeyword.k("")
                }
            }
        }
    }
}
