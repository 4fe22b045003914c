/*
 * Drives the main screen under Robolectric: each test signs in through signedInMain, waits in
 * enterApp until MainFragment's map child is added, then taps bottom-bar items, sets
 * MainViewModel's uiStateLive to a ReportType, posts bus events or presses back. It then asserts
 * on the fragments shown, view visibility, view-model state, the saved FILTER_TYPE preference and
 * the intents started. The helpers content and top read MainFragment's child content container and
 * the activity's container. Screens opened through uiStateLive go on the activity's back stack,
 * whose entry count several tests wait on with idleUntil.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.callbacks3.MainFragment;
import app.map.MapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pridatec.travel.ui.MainActivity;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.activity.ActivityFragment;
import app.callbacks3.PostsFragment;
import app.event.LinkClickEvent;
import app.event.TabEvent;
import app.events.HomeEvent;
import app.events.StringEvent;
import app.events.TextEvent;
import app.feed.HomeFragment;
import app.leader.LeaderMapFragment;
import app.nearby.RootFragment;
import app.profile.PostDetailFragment;
import app.profile.ProfileFragment;
import app.travel.post.HomeTab;
import app.travel.post.MapMode;
import app.travel.post.ReportType;
import bus.EventBus;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pridatec.travel.ui.user.AcvSelfie;
import com.pridatec.travel.viewmodel.ViewModelMap;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import com.google.gson.Gson;
import androidx.lifecycle.ViewModelProvider;
import com.pridatec.travel.viewmodel.ViewModelUser;
import com.pridatec.travel.api.model.User;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The main-screen jobs, each from the manifest's launcher against the stand-in server. */
public class MainTest extends AppTest {
    /** A registered user with a saved login goes from the launcher to MainActivity. */
    private MainActivity enterApp() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        // Every test starts from this point: MainFragment exists and its map fragment is added,
        // with the content container still hidden over the map.
        idleUntil("the map under the content", () -> mainFragment(main.get()) != null && mainFragment(main.get()).getMapFragment() != null
                && mainFragment(main.get()).getMapFragment().isAdded());
        return main.get();
    }


    @Test
    public void mainScreenKeepsTheMapUnderTheContent() {
        MainActivity activity = enterApp();
        MainFragment main = mainFragment(activity);
        // MainFragment's view sits directly in the activity's container, and the content container
        // on top stays INVISIBLE until a tab shows content, which leaves the map visible.
        assertEquals(R.id.container, ((View) main.requireView().getParent()).getId());
        assertTrue(main.getMapFragment() instanceof MapFragment);
        assertEquals(View.INVISIBLE, main.requireView().findViewById(R.id.activity_content_container).getVisibility());
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, nav.getVisibility());
        // Five bottom-bar items, with home selected on entry.
        assertEquals(5, nav.getMenu().size());
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
    }

    /** Taps a bottom-bar item and lets the app settle. */
    private void tap(MainActivity activity, int itemId) {
        activity.findViewById(R.id.bottom_navigation).findViewById(itemId).performClick();
        // The always-true condition followed by idling the main looper lets the work posted by the
        // click run before the caller asserts.
        idleUntil("the tap", () -> true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Fragment content(MainActivity activity) {
        // Tab screens go into MainFragment's child content container; this returns null when none
        // has been added.
        return mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
    }

    private static int filterType(Context context) {
        // Reads FILTER_TYPE from the "pridatec" preferences file; -1 means the key was never
        // written.
        return context.getSharedPreferences("pridatec", Context.MODE_PRIVATE).getInt("FILTER_TYPE", -1);
    }

    @Test
    public void homeTabResetsTheMainMap() {
        MainActivity activity = enterApp();
        ViewModelMap map = activity.getMapViewModel();
        map.setSearchKeyword("seoul");
        // a map search shows the map (HOME), so the FEED tab is chosen after it
        map.getSearchLive().setValue("seoul");
        tap(activity, R.id.navigation_feed);
        AtomicReference<Boolean> cancelled = new AtomicReference<>(false);
        // Each of these states is set only so the home tap can be seen to undo it: the pending
        // request must be run (cancelled) and cleared, the expanded sheet collapsed, and the
        // selected pin reset to 0.
        map.pendingRequest = () -> cancelled.set(true);
        BottomSheetBehavior<View> sheet = new BottomSheetBehavior<>();
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        activity.getMapFragment().bottomSheetBehavior = sheet;
        activity.getMainViewModel().selectedPinId = 5L;

        // Home must hide the content container, write FILTER_TYPE 0, clear the search keyword and
        // its live value, and ask for markers again from page 1 in MAIN_MAP mode.
        tap(activity, R.id.navigation_home);

        assertEquals(View.INVISIBLE, mainFragment(activity).requireView().findViewById(R.id.activity_content_container).getVisibility());
        assertEquals(0, filterType(activity));
        assertEquals("", map.getSearchKeyword());
        assertEquals("", map.getSearchLive().getValue());
        assertTrue(cancelled.get());
        assertNull(map.pendingRequest);
        assertEquals("requestMarker", map.markerEvent.getValue());
        assertEquals(1, map.page);
        assertEquals(MapMode.MAIN_MAP, activity.getMainViewModel().mapMode);
        assertEquals(0L, activity.getMainViewModel().selectedPinId);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(R.id.navigation_home, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void feedTabShowsHomeFragment() {
        MainActivity activity = enterApp();
        tap(activity, R.id.navigation_feed);
        // The feed tab fills the content container with HomeFragment, makes the container VISIBLE
        // and sets the tab live value to FEED.
        assertTrue(content(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, mainFragment(activity).requireView().findViewById(R.id.activity_content_container).getVisibility());
        assertEquals(HomeTab.FEED, activity.getMainViewModel().getTabLive().getValue());
    }

    @Test
    public void peopleTabShowsLeaderMap() {
        MainActivity activity = enterApp();
        tap(activity, R.id.navigation_people);
        assertTrue(content(activity) instanceof LeaderMapFragment);
        assertEquals(R.id.navigation_people, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void myTabOpensMyPageAndLeavesDestinationMode() {
        MainActivity activity = enterApp();
        // On entry the current tab reads DESTINATION; the MY tap must switch it to MAIN_MAP, save
        // FILTER_TYPE 1 and flag the profile as opened from the bottom bar.
        assertEquals(MapMode.DESTINATION, activity.getMainViewModel().getCurrentTab());
        tap(activity, R.id.navigation_my);
        assertTrue(content(activity) instanceof ProfileFragment);
        assertEquals(1, filterType(activity));
        assertEquals(MapMode.MAIN_MAP, activity.getMainViewModel().getCurrentTab());
        assertTrue(activity.getMyPageViewModel().openedFromNav);
    }

    @Test
    public void cameraItemAsksForPermissionsAndStaysUnselected() {
        MainActivity activity = enterApp();
        tap(activity, R.id.navigation_post);
        // The post item opens no screen: it asks, with request code 1000, for the camera,
        // fine-location, notification and media-location permissions, posts "noti" and a reload on
        // the map view model, and leaves home selected.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1000, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_MEDIA_LOCATION)));
        assertEquals("noti", activity.getMapViewModel().refreshEvent.getValue());
        assertEquals(Boolean.TRUE, activity.getMapViewModel().reloadRequested.getValue());
        assertEquals(R.id.navigation_home, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void aScreenTypeOpensItsScreenOverTheContent() {
        MainActivity activity = enterApp();
        // COMMENT is added over MainFragment with a back-stack entry, so MainFragment stays added
        // and one back press pops the comments instead of finishing the activity.
        activity.getMainViewModel().uiStateLive.setValue(ReportType.COMMENT);
        idleUntil("the comments screen", () -> top(activity) instanceof PostDetailFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(mainFragment(activity).isAdded());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idleUntil("back to the content", () -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertTrue(top(activity) instanceof MainFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notiAndFindLocalReplaceTheContent() {
        MainActivity activity = enterApp();
        // Unlike COMMENT, NOTI replaces MainFragment, which is then no longer added; FIND_LOCAL
        // stacks a second entry, so two back presses are needed to return.
        activity.getMainViewModel().uiStateLive.setValue(ReportType.NOTI);
        idleUntil("the activity screen", () -> top(activity) instanceof ActivityFragment);
        assertFalse(activity.getMainFragment().isAdded());
        activity.getMainViewModel().uiStateLive.setValue(ReportType.FIND_LOCAL);
        idleUntil("find local", () -> top(activity) instanceof RootFragment);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idleUntil("back to the content", () -> activity.getMainFragment().isAdded());
    }

    @Test
    public void everyScreenTypeWithAScreenOpensOne() {
        MainActivity activity = enterApp();
        // 27 types, each of which must push exactly one back-stack entry.
        ReportType[] withScreen = {ReportType.MAP_POST_GRID, ReportType.MAP_POST_LIST, ReportType.MY_PROFILE, ReportType.PINS,
            ReportType.MY_POSTS, ReportType.USER_POSTS, ReportType.SEARCH, ReportType.RECOMMEND, ReportType.REPORT_USER,
            ReportType.REPORT_POST, ReportType.REPORT_COMMENT, ReportType.RECENT_LIST, ReportType.USER_PROFILE,
            ReportType.COMMENT, ReportType.EDIT_BADGE, ReportType.DONATED_USERS, ReportType.BLOCKED_USERS, ReportType.PROFILE_EDIT,
            ReportType.EDIT_LOCAL, ReportType.LEADER_TABS, ReportType.LEADER_MAP, ReportType.MY_FOLLOWER, ReportType.MY_FOLLOWING,
            ReportType.USER_FOLLOWER, ReportType.USER_FOLLOWING, ReportType.REGIONS, ReportType.REGIONS_ADD};
        // a user's screens open for a chosen user; USER_PROFILE leaves when the block check fails
        long bob = server.registerUser("bob@example.com", "secret2", "bob");
        // The registered user's id is spliced into JSON so Gson builds a User carrying only that
        // id, set as current so the per-user screens have an existing user to load.
        new ViewModelProvider(activity).get(ViewModelUser.class).setCurrentUser(new Gson().fromJson("{\"id\":" + bob + "}", User.class));
        // Each pass waits for the count to reach i + 1, so a type that opens nothing, or opens two
        // entries, stalls the wait and fails it.
        for (int i = 0; i < withScreen.length; i++) {
            // A fresh local each pass gives the lambda an effectively final value: one entry for
            // the first type, 27 for the last.
            int expected = i + 1;
            activity.getMainViewModel().uiStateLive.setValue(withScreen[i]);
            idleUntil(withScreen[i] + " opened", () -> activity.getSupportFragmentManager().getBackStackEntryCount() == expected);
        }
        // GIFT opens nothing here: after settling, the count must still equal the list's length.
        activity.getMainViewModel().uiStateLive.setValue(ReportType.GIFT);
        idleUntil("settle", () -> true);
        assertEquals(withScreen.length, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void homeAndTabEventsGoBackToHome() {
        MainActivity activity = enterApp();
        BottomSheetBehavior<View> sheet = new BottomSheetBehavior<>();
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // A sheet already set to expanded replaces the activity's own, so the test can read
        // whether the home event collapsed it.
        activity.sheetBehavior = sheet;
        tap(activity, R.id.navigation_feed);
        // A HomeEvent posted on the shared subject while the FEED tab shows must bring the tab
        // back to HOME, collapse the sheet and select the home item.
        EventBus.subject.onNext(new HomeEvent());
        idleUntil("the home content", () -> activity.getMainViewModel().getTabLive().getValue() == HomeTab.HOME);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(R.id.navigation_home, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        tap(activity, R.id.navigation_people);
        // A TabEvent from the people tab must likewise reselect home and set the tab to HOME.
        EventBus.subject.onNext(new TabEvent());
        idleUntil("the home tab", () -> ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId() == R.id.navigation_home);
        assertEquals(HomeTab.HOME, activity.getMainViewModel().getTabLive().getValue());

        activity.getMainViewModel().uiStateLive.setValue(ReportType.COMMENT);
        activity.getMainViewModel().uiStateLive.setValue(ReportType.PINS);
        idleUntil("two screens", () -> activity.getSupportFragmentManager().getBackStackEntryCount() == 2);
        // The "reset" action must pop both stacked screens at once, leaving the back stack empty.
        activity.getMainViewModel().getActionLive().setValue("reset");
        idleUntil("an empty back stack", () -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void linksInPostsOpenInTheBrowser() {
        MainActivity activity = enterApp();
        // All three event types carry a link. TextEvent and StringEvent open their text as given,
        // while LinkClickEvent gets an http scheme put before a bare host.
        EventBus.subject.onNext(new TextEvent("https://example.com/badge"));
        assertEquals("https://example.com/badge", nextView(activity));
        EventBus.subject.onNext(new StringEvent("https://example.com/site"));
        assertEquals("https://example.com/site", nextView(activity));
        EventBus.subject.onNext(new LinkClickEvent("www.example.com"));
        assertEquals("http://www.example.com", nextView(activity));
    }

    private String nextView(MainActivity activity) {
        // Polls the started-activity queue, because the view intent starts only after the event is
        // handled on the main looper; each call reads the next intent started.
        AtomicReference<Intent> opened = new AtomicReference<>();
        idleUntil("the browser", () -> {
            opened.set(shadowOf(activity).getNextStartedActivity());
            return opened.get() != null;
        });
        assertEquals(Intent.ACTION_VIEW, opened.get().getAction());
        return opened.get().getDataString();
    }

    @Test
    public void screensTurnTheBottomBarOnAndOff() {
        MainActivity activity = enterApp();
        View nav = activity.findViewById(R.id.bottom_navigation);
        // Both asserts run without idling, so the loading observer must apply the change at once:
        // false hides the bar with GONE and true shows it again.
        activity.getMainViewModel().getLoadingLive().setValue(false);
        assertEquals(View.GONE, nav.getVisibility());
        activity.getMainViewModel().getLoadingLive().setValue(true);
        assertEquals(View.VISIBLE, nav.getVisibility());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = enterApp();
        // The first back press only sets backPressedOnce and shows the press-back-to-exit toast; a
        // second press while the flag is still set finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.backPressedOnce);
        assertEquals(activity.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstBackIsForgottenAfterAWhile() {
        MainActivity activity = enterApp();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Three seconds of main-looper time clear the flag, so the next press only warns again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(activity.backPressedOnce);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenBaseGivesCountsPagingDialogCategoriesAndSelfie() {
        MainActivity activity = enterApp();
        PostsFragment screen = new PostsFragment();
        // commitNow attaches the screen at once, so its progress view and paging defaults (last
        // page 0, page size 20, more to load) can be read right away.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, screen).commitNow();
        assertEquals("999", PostsFragment.Companion.formatCount(false, 999));
        // 1250 is cut to 1.2K rather than rounded.
        assertEquals("1.2K", PostsFragment.Companion.formatCount(false, 1250));
        assertNotNull(screen.progress);
        assertEquals(0, screen.getLastPage());
        assertEquals(20, screen.getPageSize());
        assertTrue(screen.getHasMore());

        // Waits for the categories to load from the server; the adapter is then bound in a
        // horizontal row laid out at 720 by 200 pixels, so its first chip view exists and must
        // show the first category's name.
        idleUntil("the categories", () -> !screen.getPostsViewModel().getCategories().isEmpty());
        String first = screen.getPostsViewModel().getCategories().get(0).getName();
        PostsFragment.CategoryAdapter chips = new PostsFragment.CategoryAdapter(screen.getPostsViewModel());
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(chips);
        ((android.view.ViewGroup) activity.findViewById(R.id.container)).addView(row);
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 720, 200);
        assertEquals(first, ((TextView) row.getChildAt(0).findViewById(R.id.label)).getText().toString());

        // startSelfie must start AcvSelfie for a result, with an "X" extra of 1.
        screen.startSelfie(1001, 1, 1);
        ShadowActivity.IntentForResult selfie = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AcvSelfie.class.getName(), selfie.intent.getComponent().getClassName());
        assertEquals(1, selfie.intent.getIntExtra("X", 0));
    }

    private static Fragment top(MainActivity activity) {
        // MainFragment, or whichever screen replaced it or went over it in the activity's
        // container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
