/*
 * Turns navigation requests into screen changes on MainActivity. Kind 0 treats its argument as a
 * HomeEvent, collapses the bottom sheet and sets the main view model's tab to HOME. Any other kind
 * takes a ReportType and pushes the matching fragment into R.id.container. It uses the fragment
 * manager held in activity.tabFragment and builds that holder from supportFragmentManager on first
 * use. Every pushed fragment goes on the back stack, so Back returns to the previous screen.
 */
package app.callbacks3

import app.events.HomeEvent
import app.feed.BadgesFragment
import app.feed.PostListFragment
import app.feed2.FeedFragment
import app.feed2.SearchFragment
import app.activity.ActivityFragment
import app.gift.GiftFragment
import app.leader.MainTabsFragment
import app.nearby.RootFragment
import app.profile.BlockedUsersFragment
import app.profile.MapPostGridFragment
import app.profile.PostDetailFragment
import app.profile.UserLocationFragment
import app.profile.UserPinsFragment
import app.profile.UserProfileFragment
import app.profile.UserProfileFragment2
import app.report.CommentReportFragment
import app.report.ReportFragment
import app.report.ReportUserFragment
import app.travel.post.HomeTab
import app.travel.post.ReportType
import app.util.FragmentTransactions
import com.pridatec.travel.R
import com.pridatec.travel.ui.MainActivity
import com.pridatec.travel.ui.user.MyPostsFragment
import com.pridatec.travel.ui.user.UserFeedFragment
import com.pridatec.travel.ui.user.UserPostsFragment
import kotlin.jvm.internal.Lambda

/**
 * kind is fixed when the handler is built, so one instance always takes the same branch: 0 means
 * home, and any other value means fragment navigation.
 */
class NavigationHandler(val activity: MainActivity, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                var event = p1 as HomeEvent?
                MainActivity.collapseBottomSheet(activity)
                // The sheet is collapsed first, so it is already closed when tabLive observers
                // react to HOME.
                activity.mainViewModel.tabLive.value = HomeTab.HOME
            }
            else -> {
                // The cast throws ClassCastException if this kind receives anything other than a
                // ReportType, including null.
                var mode = p1 as ReportType
                // The holder is built once from supportFragmentManager and stored on the activity,
                // so later calls reuse the same FragmentManager.
                if (activity.tabFragment == null) {
                    var fm = activity.supportFragmentManager
                    activity.tabFragment = FragmentManagerHolder(fm)
                }
                // tabFragment is read into a local so the null check lets Kotlin smart-cast it; if
                // it is still null, nothing is shown.
                var fragmentManager = activity.tabFragment
                if (fragmentManager != null) {
                    var fm = fragmentManager.fragmentManager
                    // Branches are keyed on the enum's ordinal, not its constants, so inserting or
                    // reordering ReportType constants changes which screen opens. Ordinals without
                    // a branch, such as 0, 1, 2, 10 and 18, fall through and show nothing. For
                    // example, a mode with ordinal 11 adds a PostListFragment and ordinal 22 adds
                    // a GiftFragment.
                    when (mode.ordinal) {
                        11 -> {
                            var fragment = PostListFragment()
                            // Flags are set on the new instance before the transaction is
                            // committed, so they are in place before the fragment's lifecycle
                            // starts.
                            fragment.initialized = true
                            // Branches 11, 7, 8 and 25 build their transaction through
                            // FragmentTransactions.begin(fm, fm); the rest call
                            // fm.beginTransaction() directly.
                            FragmentTransactions.begin(fm, fm).add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        7 -> {
                            var fragment = MyPostsFragment()
                            fragment.shouldRefresh = true
                            fragment.hideAction= false
                            FragmentTransactions.begin(fm, fm).add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        22 -> {
                            var fragment = GiftFragment()
                            // add stacks the fragment on top of whatever is already in the
                            // container, and the back-stack entry lets Back remove it again.
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        12 -> {
                            var fragment = ActivityFragment()
                            // Unlike most branches, this uses replace, which removes the fragments
                            // currently in the container; popping the back stack re-adds them.
                            fm.beginTransaction().replace(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        8 -> {
                            var fragment = UserFeedFragment()
                            fragment.firstLoad = true
                            FragmentTransactions.begin(fm, fm).add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        16 -> {
                            var fragment = RootFragment()
                            // commitAllowingStateLoss does not throw when the activity has already
                            // saved its state, but the change may be lost if the activity is later
                            // restored; branches 23 and 21 do the same.
                            fm.beginTransaction().replace(R.id.container, fragment, null).addToBackStack("").commitAllowingStateLoss()
                        }
                        17 -> {
                            var fragment = FeedFragment()
                            // This is the only entry named "MAP" instead of the empty name, so it
                            // can be found by name with popBackStack.
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("MAP").commit()
                        }
                        19 -> {
                            var fragment = UserProfileFragment2()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        9 -> {
                            var fragment = SearchFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        6 -> {
                            var fragment = UserPinsFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        20 -> {
                            var fragment = PostDetailFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        23 -> {
                            var fragment = BlockedUsersFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commitAllowingStateLoss()
                        }
                        25 -> {
                            var fragment = UserLocationFragment()
                            // Selections in UserLocationFragment are reported to a new
                            // NoopResultCallback.
                            fragment.selectionListener = NoopResultCallback()
                            FragmentTransactions.begin(fm, fm).add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        24 -> {
                            var fragment = UserProfileFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        // Ordinals 28, 29, 30 and 31 all create a FollowFragment with no
                        // arguments, so these four modes open the same screen.
                        28, 29 -> {
                            var fragment = app.profile.FollowFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        5 -> {
                            var fragment = app.profile.ProfileFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        4 -> {
                            var fragment = UserPostsFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        30, 31 -> {
                            var fragment = app.profile.FollowFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        13 -> {
                            var fragment = ReportUserFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        15 -> {
                            var fragment = CommentReportFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        14 -> {
                            var fragment = ReportFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        3 -> {
                            var fragment = MapPostGridFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        26 -> {
                            var fragment = MainTabsFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        32 -> {
                            // The region list and picker fragments are created by fully qualified
                            // name and, like most branches, use a plain commit, which throws if
                            // the activity's state is already saved.
                            var fragment = app.map.RegionListFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        33 -> {
                            var fragment = app.map.RegionPickerFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                        21 -> {
                            var fragment = BadgesFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commitAllowingStateLoss()
                        }
                        27 -> {
                            var fragment = app.leader.LeaderMapFragment()
                            fm.beginTransaction().add(R.id.container, fragment, null).addToBackStack("").commit()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
