/*
 * Handles requests for the map fragment, with the mode set at construction picking the branch.
 * Mode 0 takes an integer and replaces the bottom sheet container's child fragment, either with
 * the posts grid and a collapse listener or with the single-post view and a donor listener. Other
 * modes take a command string that requests markers, fetches posts for the current tab or changes
 * the sort. Every non-empty command then clears the keyword.
 */
package app.map

import com.pridatec.travel.api.RetrofitApi
import app.mapgrid.MapPostFragment
import app.mapgrid.MapPostsFragment
import app.util.FragmentTransactions

class MapRequestHandler(private val fragment: MapFragment, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val viewId = value as Int?
                if (viewId == 0) {
                    val postsFragment = MapPostsFragment()
                    fragment.mapPostsFragment = postsFragment
                    postsFragment.listener = SheetCollapseListener(fragment)
                    val manager = fragment.childFragmentManager
                    val transaction = FragmentTransactions.begin(manager, manager)
                    transaction.replace(2131296878, fragment.mapPostsFragment!!, null)
                    // Committing with state loss lets the swap run after the host's state is
                    // saved, but the change may then be lost on restore.
                    transaction.commitAllowingStateLoss()
                }
                else if (viewId == 1) {
                    val listener = MapPostFragment()
                    listener.postListener = DonorSelectionListener(fragment)
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    transaction.replace(2131296878, listener, null)
                    // A plain commit must run before the host's state is saved, and the sheet is
                    // then set to state 6.
                    transaction.commit()
                    fragment.getBotSlideViewModel().sheetBehavior?.setState(6)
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
                        // The request needs the camera target, so without a map controller nothing
                        // is sent and no earlier call is cancelled.
                        fragment.mapController?.let { ctrl ->
                            fragment.pendingRequest?.cancel()
                            // Only tab ordinals 7 and 8 fetch posts; any other tab leaves no
                            // pending request. For example, on ordinal 8 the old call is cancelled
                            // and a new one is sent with both the last-login and last-sync times.
                            when (fragment.getMainViewModel().currentTab.ordinal) {
                                // Own posts
                                7 -> {
                                    // The own-posts query sends the camera target, the keyword and
                                    // the last-sync time, but not the last-login time.
                                    val call = RetrofitApi.postService.getMyPostOnMap(
                                        ctrl.cameraPosition.target.latitude,
                                        ctrl.cameraPosition.target.longitude,
                                        fragment.keyword,
                                        lastSync, 0, 0
                                    )
                                    // The call is stored before it is enqueued, so a later request
                                    // can cancel it.
                                    fragment.pendingRequest = call
                                    call.enqueue(PostsOnMapCallback(fragment))
                                }
                                // Another user's posts
                                8 -> {
                                    val call = RetrofitApi.postService.getUserPostOnMap(
                                        ctrl.cameraPosition.target.latitude,
                                        ctrl.cameraPosition.target.longitude,
                                        fragment.keyword,
                                        lastLogin, lastSync, 0, 0
                                    )
                                    fragment.pendingRequest = call
                                    call.enqueue(PostsOnMapCallback(fragment))
                                }
                                else -> {
                                    fragment.pendingRequest?.cancel()
                                    fragment.pendingRequest = null
                                }
                            }
                        }
                    } else if (command == "0") fragment.setSortMode(0) else if (command == "3") fragment.setSortMode(3)
                    fragment.getPostMapViewModel().clearKeyword.setValue("")
                }
            }
        }
    }
}
