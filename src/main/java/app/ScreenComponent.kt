/*
 * One shared object stands in as the Hilt component for the fragment and activity bases. It
 * implements GeneratedComponent, ActivityComponent and the listed entry-point interfaces. The two
 * component managers below return this object from generatedComponent(). So a base that casts its
 * component to any of these interfaces gets ScreenComponent, whichever activity or fragment asks.
 * Because it is a Kotlin object, one instance serves every screen, and it holds no state that
 * screens could share. Its inject methods leave the screen untouched, so anything a screen needs
 * must be set up by the screen itself.
 */
package app

import android.app.Activity
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * The one hand-written component the Hilt bases cast to. The screens take their view models from
 * ViewModelFactory and have no injected fields, so each inject method has nothing to do.
 */
object ScreenComponent : GeneratedComponent, ActivityComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    app.profile.HiltEntryPoint1, app.profile.HiltEntryPoint2, app.profile.HiltEntryPoint3,
    app.profile.HiltEntryPoint4, app.profile.HiltEntryPoint5, app.profile.HiltEntryPoint6,
    app.profile.HiltEntryPoint7, app.profile.HiltEntryPoint8, app.profile.HiltEntryPoint9,
    app.profile.PostsListFragmentInjector, app.profile.BlockedUsersFragmentInjector,
    app.feed.HiltComponentA, app.feed.HiltComponentB, app.feed.HiltComponentC,
    app.feed2.HiltComponentA, app.feed2.HiltComponentB, app.feed2.HiltComponentC,
    app.feed2.HiltComponentW, app.feed2.HiltComponentX, app.feed2.HiltComponentY,
    app.feed2.HiltComponentZ, app.nearby.FragmentInjector, app.gift.GiftFragmentInjector,
    app.gift.CategoryPickerDialog, app.callbacks4.UserSearchInjector, app.login.LoginInjector,
    app.activity.ActivityFragmentInjector, app.callbacks4.CameraSession, app.gift.PostDetailFragment {

    /** No @DisableFragmentGetContextFix binding: Hilt's default. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Each body is empty on purpose: calling it satisfies the entry point's contract and leaves
     * the screen exactly as it was.
     */
    override fun injectFollowFragment(followFragment: app.profile.FollowFragment) {}
    override fun injectUserLocationFragment(userLocationFragment: app.profile.UserLocationFragment) {}
    override fun injectUserPostsFragment(userPostsFragment: com.pridatec.travel.ui.user.UserPostsFragment) {}
    override fun injectMyPostsFragment(myPostsFragment: com.pridatec.travel.ui.user.MyPostsFragment) {}
    override fun injectUserPinsFragment(userPinsFragment: app.profile.UserPinsFragment) {}
    override fun injectProfileFragment(profileFragment: app.profile.ProfileFragment) {}
    override fun injectUserProfileFragment(userProfileFragment: app.profile.UserProfileFragment) {}
    override fun injectUserFeedFragment(userFeedFragment: com.pridatec.travel.ui.user.UserFeedFragment) {}
    override fun injectUserProfileFragment2(userProfileFragment2: app.profile.UserProfileFragment2) {}
    override fun injectPostDetailFragment(postDetailFragment: app.profile.PostDetailFragment) {}
    override fun injectBlockedUsersFragment(blockedUsersFragment: app.profile.BlockedUsersFragment) {}
    override fun injectFeedFragment(feedFragment: app.feed2.FeedFragment) {}
    override fun injectPostListFragment(postListFragment: app.feed.PostListFragment) {}
    override fun injectHomeFragment(homeFragment: app.feed.HomeFragment) {}
    override fun injectRecentPostsFragment(recentPostsFragment: app.feed2.RecentPostsFragment) {}
    override fun injectSearchFragment2(searchFragment2: app.feed2.SearchFragment2) {}
    /**
     * The two injectUserSearchFragment overloads differ only in parameter type, the feed2 screen
     * and the newpost screen. Kotlin picks between them by the argument's class. The newpost one
     * is the method UserSearchInjector declares.
     */
    override fun injectUserSearchFragment(userSearchFragment: app.feed2.UserSearchFragment) {}
    override fun injectUserSearchFragment(userSearchFragment: com.pridatec.travel.ui.newpost.UserSearchFragment) {}
    override fun injectSearchFragment(searchFragment: app.feed2.SearchFragment) {}
    override fun injectHashTagFragment(hashTagFragment: app.feed2.HashTagFragment) {}
    override fun injectLocationSearchFragment(locationSearchFragment: app.feed2.LocationSearchFragment) {}
    override fun injectNearbyFragment(nearbyFragment: app.nearby.NearbyFragment) {}
    override fun injectGiftFragment(giftFragment: app.gift.GiftFragment) {}
    override fun injectGiftNgoFragment(giftNgoFragment: app.gift.GiftNgoFragment) {}
    override fun injectAcvLogin(acvLogin: com.pridatec.travel.ui.login.AcvLogin) {}
    /**
     * Satisfies ActivityFragmentInjector.
     */
    override fun injectActivityFragment(activityFragment: app.activity.ActivityFragment) {}
    /**
     * Satisfies CameraSession, which InjectionCallback casts to for the InjectableActivity
     * screens.
     */
    override fun injectInjectableActivity(activity: app.callbacks4.InjectableActivity) {}
    override fun injectAcvMyGems(acvMyGems: com.pridatec.travel.ui.gems.AcvMyGems) {}
}

/** Component manager of the Hilt fragment bases: hands out ScreenComponent whatever the host activity. */
class ScreenComponentManager(fragment: Fragment) : FragmentComponentManager(fragment) {
    /**
     * Replaces the base manager's own component creation. No activity component is looked up or
     * built, and every fragment gets the same singleton.
     */
    override fun generatedComponent(): Any = ScreenComponent
}

/** Component manager of the Hilt activity bases: hands out ScreenComponent. */
class ActivityScreenComponentManager(activity: Activity) : ActivityComponentManager(activity) {
    /**
     * As with fragments, the base manager's component building is bypassed in favour of the shared
     * object.
     */
    override fun generatedComponent(): Any = ScreenComponent
}
