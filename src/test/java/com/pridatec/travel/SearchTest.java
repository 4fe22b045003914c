/*
 * Exercises the search screen reached from the feed tab's home screen: its three pager pages for
 * users, places and hashtags, the recent posts button, and the local history stores that picks
 * write to. enterApp registers a second user, signs in and waits for the main fragment. openSearch
 * taps the feed tab and the home search button, then waits until the search fragment's pager has a
 * view. search fills the shared text box and taps search. Results are checked in the page
 * fragments' data and lists, in recorded requests matched as text, and in the Room history
 * databases, which offMain reads on a worker thread.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.callbacks3.MainFragment;
import app.feed.HomeFragment;
import app.feed2.HashTagFragment;
import app.feed2.LocationSearchFragment;
import app.feed2.RecentPostsFragment;
import app.feed2.SearchFragment;
import app.feed2.UserSearchFragment;
import app.mapgrid.ActionSheetFragment;
import app.ui.LoadingDialog;
import app.travel.post.ReportType;
import com.google.android.material.tabs.TabLayout;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.ui.MainActivity;
import app.feed2.HashTagFragment.HashTagAdapter.HashTagViewHolder;
import com.pridatec.travel.api.model.HashTagItem;
import com.pridatec.travel.api.model.SearchLocation;
import com.pridatec.travel.viewmodel.ViewModelMap;
import app.profile.ProfileFragment;
import app.profile.UserProfileFragment2;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search jobs and the recent post feed, from the launcher against the stand-in server. */
public class SearchTest extends AppTest {
    /** A registered user with a saved login goes from the launcher to MainActivity; bob can be found. */
    private MainActivity enterApp() {
        // A second registered user gives the user search a match other than the signed-in account.
        server.registerUser("bob@example.com", "secret2", "bobby");
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        // The fragment must be attached, not only created, before its child fragment manager is
        // used by home and openSearch.
        idleUntil("the main screen", () -> main.get().getMainFragment() != null && main.get().getMainFragment().isAdded());
        return main.get();
    }

    private static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** FEED tab, then the search button of the home screen. */
    private SearchFragment openSearch(MainActivity activity) {
        // A direct click on the bottom navigation item, so the app's own listener swaps the tab
        // content.
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        idleUntil("the home screen", () -> home(activity) != null && home(activity).getView() != null);
        home(activity).binding.searchButton.performClick();
        // The pager fragment and its view both have to exist, because every test reads pages and
        // views through search.pager.
        idleUntil("the search screen", () -> top(activity) instanceof SearchFragment
                && ((SearchFragment) top(activity)).pager != null
                && ((SearchFragment) top(activity)).pager.getView() != null);
        return (SearchFragment) top(activity);
    }

    private static HomeFragment home(MainActivity activity) {
        MainFragment main = activity.getMainFragment();
        Fragment f = main.getChildFragmentManager().findFragmentById(R.id.activity_content_container);
        // Yields null, not a cast failure, while the tab area holds another fragment or none yet,
        // so openSearch can poll it.
        return f instanceof HomeFragment ? (HomeFragment) f : null;
    }

    /** Types the text into the search box and presses search. */
    private void search(SearchFragment search, String text) {
        // The text is set before the tap because the search button reads the box when it is
        // clicked.
        search.binding.editSearch.setText(text);
        search.binding.searchButton.performClick();
    }

    @Test
    public void searchOpensWithThreeTabs() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        // The tab layout and the pager live in the pager fragment's view, not in the search
        // fragment's own layout.
        TabLayout tabs = search.pager.requireView().findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        ViewPager2 pager = search.pager.requireView().findViewById(R.id.pager);
        // The pager opens on page 0, and that page is the user search.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(SearchFragment.SearchType.USER, search.pager.getSearchType());
    }

    @Test
    public void usersTabListsMatchingUsers() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        UserSearchFragment users = search.pager.userFragment;
        search(search, "bob");
        // The data list is awaited first and the rows separately, since the adapter can bind after
        // the list has filled.
        idleUntil("the users found", () -> !users.getUsers().isEmpty());
        assertEquals("bobby", users.getUsers().get(0).getName());
        RecyclerView list = users.binding.recyclerView;
        idleUntil("the row", () -> list.getChildCount() > 0);
        assertEquals("bobby", ((TextView) list.getChildAt(0).findViewById(R.id.textview_name)).getText().toString());
        // The request must carry the typed keyword and a page size of 20.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/users?") && r.contains("keyword=bob")
                && r.contains("limit=20")));
    }

    @Test
    public void followFromSearchFollowsTheUser() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        UserSearchFragment users = search.pager.userFragment;
        search(search, "bob");
        RecyclerView list = users.binding.recyclerView;
        idleUntil("the row", () -> list.getChildCount() > 0);
        User bob = users.getUsers().get(0);
        // In another user's row this button is VISIBLE; ownRowOpensMyProfile checks that the own
        // row hides it.
        View follow = list.getChildAt(0).findViewById(R.id.button_unfollow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The click updates the same User object taken from the list, so its following flag is
        // polled.
        idleUntil("the follow", () -> bob.isFollowing());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/follows")));
    }

    @Test
    public void placesTabShowsCitiesAfterTwoLetters() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        // setCurrentItem with smooth scrolling off jumps straight to page 1, the places page.
        search.pager.requireView().<ViewPager2>findViewById(R.id.pager).setCurrentItem(1, false);
        idleUntil("the places page", () -> search.pager.getSearchType() == SearchFragment.SearchType.PLACE
                && search.pager.placeFragment.getView() != null);
        LocationSearchFragment places = search.pager.placeFragment;
        EditText box = search.binding.editSearch;
        box.setText("s");
        // A condition that is already true gives the app one idle pass after the one-letter text,
        // so the assert below sees whether that text became a query.
        idleUntil("a pause", () -> true);
        // One letter leaves the query empty, while two letters, "se", become the query.
        assertEquals("", places.getQuery());
        box.setText("se");
        // Either outcome of the region request passes, found cities or the shown empty message, so
        // the check does not depend on the region data.
        idleUntil("the cities", () -> "se".equals(places.getQuery()) && (!places.getLocations().isEmpty() || places.binding.emptyText.getVisibility() == View.VISIBLE));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/regions?") && r.contains("query=se")));
    }

    @Test
    public void hashtagsTabNeedsAKeyword() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        search.pager.requireView().<ViewPager2>findViewById(R.id.pager).setCurrentItem(2, false);
        idleUntil("the hashtags page", () -> search.pager.getSearchType() == SearchFragment.SearchType.HASHTAG);
        // An empty keyword on the hashtag page shows a toast instead of sending a request.
        search(search, "");
        idleUntil("the message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please insert hash keyword", ShadowToast.getTextOfLatestToast());
        HashTagFragment tags = search.pager.hashtagFragment;
        search(search, "a");
        idleUntil("the hashtag request", () -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/hashtags?")));
        // A single letter is accepted as a hashtag keyword, unlike the places page, which needs
        // two.
        assertEquals("a", tags.getKeyword());
    }

    @Test
    public void recentButtonOpensTheRecentPosts() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        search.binding.btnRecent.performClick();
        // The recent posts fragment is looked up in the search fragment's child manager by a raw
        // resource id.
        idleUntil("the recent posts", () -> search.getChildFragmentManager().findFragmentById(0x7f090269) instanceof RecentPostsFragment);
        assertTrue(search.binding.btnRecent.isSelected());
        RecentPostsFragment recent = (RecentPostsFragment) search.getChildFragmentManager().findFragmentById(0x7f090269);
        idleUntil("the grid", () -> !recent.getPosts().isEmpty());
        // The recent posts request asks for 35 posts.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/posts?") && r.contains("limit=35")));
    }

    /** Runs a history read or write off the main thread, as the app does (Room refuses the main thread). */
    private static <T> T offMain(Callable<T> work) {
        // The result and any failure are handed back through atomic references because the lambda
        // cannot assign local variables.
        AtomicReference<T> out = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                out.set(work.call());
            } catch (Exception e) {
                // A checked exception cannot leave the Runnable, so it is kept and rethrown on the
                // test thread; otherwise it would end only the worker thread and the test would go
                // on.
                failed.set(e);
            }
        });
        t.start();
        try {
            // join waits for the worker to finish and makes its writes visible to this thread, so
            // out and failed are read safely after it.
            t.join();
        } catch (InterruptedException e) {
            // An interrupted wait also fails the test instead of returning a partial result.
            throw new AssertionError(e);
        }
        if (failed.get() != null) throw new AssertionError(failed.get());
        // A null result, as from the insert blocks that return null, passes through unchanged.
        return out.get();
    }

    /** Shows the pager's page (1 places, 2 hashtags) and waits for its view. */
    private static void page(SearchFragment search, int index) {
        // Only the jump is made here; callers wait for the page's view themselves.
        search.pager.requireView().<ViewPager2>findViewById(R.id.pager).setCurrentItem(index, false);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // getChildAt counts the attached row views, not adapter positions, so position 0 is the
        // first row shown while the list is at its top.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void openingAFoundUserSavesItAndOpensTheProfile() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        UserSearchFragment users = search.pager.userFragment;
        search(search, "bob");
        RecyclerView list = users.binding.recyclerView;
        idleUntil("the row", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        idleUntil("the user profile", () -> top(activity) instanceof UserProfileFragment2);
        // Tapping another user's row sets the UI state to USER_PROFILE and makes that user current
        // in the user view model.
        assertEquals(ReportType.USER_PROFILE, activity.getMainViewModel().uiStateLive.getValue());
        assertEquals("bobby", users.getUserViewModel().getCurrentUser().getName());
        // The history write happens after the tap, so it is polled; a size of exactly 1 shows one
        // tap stored one row.
        idleUntil("the user history", () -> offMain(() -> users.historyDb.getUserDao().getAll()).size() == 1);
        assertEquals("bobby", offMain(() -> users.historyDb.getUserDao().getAll()).get(0).getName());
    }

    /** The search pages show in place, no dialog window over them; the profile's action sheet (show()) is a dialog. */
    @Test
    public void searchPagesShowInPlaceAndTheActionSheetAsADialog() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        search(search, "bob");
        RecyclerView list = search.pager.userFragment.binding.recyclerView;
        idleUntil("the row", () -> list.getChildCount() > 0);
        // Loading dialogs may show while requests run, so they are excluded; any other showing
        // dialog would mean a page opened as a window.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && !(d instanceof LoadingDialog)));
        list.getChildAt(0).performClick();
        idleUntil("the user profile", () -> top(activity) instanceof UserProfileFragment2 && top(activity).getView() != null);
        ((UserProfileFragment2) top(activity)).binding.followButton.performClick();
        ActionSheetFragment sheet = actionSheet(activity);
        assertTrue(sheet.getDialog().isShowing());
        // The sheet's root view is its dialog's decor view, so the sheet is drawn in the dialog
        // window and not inside the activity's views.
        assertEquals(sheet.getDialog().getWindow().getDecorView(), sheet.requireView().getRootView());
    }

    @Test
    public void ownRowOpensMyProfile() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        UserSearchFragment users = search.pager.userFragment;
        search(search, "ann");
        RecyclerView list = users.binding.recyclerView;
        idleUntil("the own row", () -> list.getChildCount() > 0);
        assertEquals("ann", rowText(list, 0, R.id.textview_name));
        // The own row hides its follow button with INVISIBLE, which keeps the button's space in
        // the row.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.button_unfollow).getVisibility());
        list.getChildAt(0).performClick();
        idleUntil("my profile", () -> top(activity) instanceof ProfileFragment);
        assertEquals(ReportType.MY_PROFILE, activity.getMainViewModel().uiStateLive.getValue());
    }

    /** A picked place is saved in the history; the search closes onto the main map, moved to the place. */
    @Test
    public void pickingAPlaceSavesItAndMovesTheMap() {
        MainActivity activity = enterApp();
        // The map fragment and its view must exist before the fake map is set up, so the later
        // camera move reaches the fake.
        idleUntil("the map", () -> activity.getMainFragment().getMapFragment() != null && activity.getMainFragment().getMapFragment().getView() != null);
        MapTestSupport.FakeMap fake = MapTestSupport.ready(activity.getMainFragment().getMapFragment());
        SearchFragment search = openSearch(activity);
        page(search, 1);
        idleUntil("the places page", () -> search.pager.placeFragment.getView() != null);
        LocationSearchFragment places = search.pager.placeFragment;
        search.binding.editSearch.setText("seoul");
        RecyclerView list = places.binding.recyclerView;
        idleUntil("the cities", () -> !places.getLocations().isEmpty() && list.getChildCount() > 0);
        SearchLocation city = places.getLocations().get(0);
        assertEquals("Seoul", rowText(list, 0, R.id.countryText));
        list.getChildAt(0).performClick();
        ViewModelMap map = places.getMapViewModel();
        // A pick puts that exact SearchLocation object into the map view model.
        assertEquals(city, map.getSearchLocationLive().getValue());
        idleUntil("the place history", () -> offMain(() -> places.historyDb.getLocationDao().getAll()).contains(city));
        // The search screen must be gone and the home tab chosen before the camera is read.
        idleUntil("the main map", () -> !(top(activity) instanceof SearchFragment)
                && activity.getMainViewModel().getTabLive().getValue() == app.travel.post.HomeTab.HOME);
        // Latitude and longitude must match to within 1e-6 degrees.
        assertEquals(city.getLat(), fake.camera.target.latitude, 1e-6);
        assertEquals(city.getLng(), fake.camera.target.longitude, 1e-6);
    }

    @Test
    public void placesTabShowsThePlaceHistory() {
        MainActivity activity = enterApp();
        // A place history entry, written before the places page opens.
        SearchLocation past = new SearchLocation("Busan/Korea", "Korea", 35.1, 129.0, "Busan", "Busan", "Busan/Korea");
        SearchFragment search = openSearch(activity);
        offMain(() -> {
            // The entry is written through a separate Room instance, so the page can only show it
            // if it reads a database stored under this same name.
            androidx.room.Room.databaseBuilder(context(), com.pridatec.travel.localdata.LocationHistoryDb.class, "location-history")
                    .build().getLocationDao().insert(past);
            return null;
        });
        page(search, 1);
        idleUntil("the places page", () -> search.pager.placeFragment.getView() != null);
        LocationSearchFragment places = search.pager.placeFragment;
        idleUntil("the history", () -> places.getLocations().contains(past));
        // With history present, the empty text is GONE.
        assertEquals(View.GONE, places.binding.emptyText.getVisibility());
        search.binding.editSearch.setText("se");
        // Two letters replace the history with city results; going back to one letter below brings
        // the history back.
        idleUntil("the cities", () -> !places.getLocations().contains(past));
        search.binding.editSearch.setText("s");
        idleUntil("the history again", () -> places.getLocations().contains(past));
        RecyclerView list = places.binding.recyclerView;
        idleUntil("the row", () -> list.getChildCount() > 0);
        assertEquals("Busan", rowText(list, 0, R.id.countryText));
    }

    @Test
    public void hashtagResultsShowNameAndPostCount() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        page(search, 2);
        idleUntil("the hashtags page", () -> search.pager.getSearchType() == SearchFragment.SearchType.HASHTAG
                && search.pager.hashtagFragment.getView() != null);
        HashTagFragment tags = search.pager.hashtagFragment;
        search(search, "seoul");
        RecyclerView list = tags.binding.recyclerView;
        // The wanted tag need not be the first result, so the rows are searched for it by name.
        idleUntil("the tag rows", () -> tags.getItems().stream().anyMatch(t -> t.getName().equals("seoul")) && list.getChildCount() > 0);
        int at = 0;
        while (!tags.getItems().get(at).getName().equals("seoul")) at++;
        // The holder is fetched by adapter position, which matches the index found above.
        HashTagViewHolder row = (HashTagViewHolder) list.findViewHolderForAdapterPosition(at);
        assertEquals("#seoul", row.getHashTagText().getText().toString());
        // The count is shown as the number followed by " posts", e.g. 12 becomes "12 posts".
        assertEquals(tags.getItems().get(at).getPosts() + " posts", row.getPostsText().getText().toString());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/hashtags?") && r.contains("keyword=seoul")
                && r.contains("limit=20")));
    }

    @Test
    public void pickingAHashtagSavesItAndSearchesTheMap() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        page(search, 2);
        idleUntil("the hashtags page", () -> search.pager.hashtagFragment.getView() != null);
        HashTagFragment tags = search.pager.hashtagFragment;
        search(search, "beach");
        RecyclerView list = tags.binding.recyclerView;
        idleUntil("the tag row", () -> tags.getItems().stream().anyMatch(t -> t.getName().equals("beach")) && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        ViewModelMap map = tags.getMapViewModel();
        // A picked hashtag's name becomes the map view model's search value.
        assertEquals("beach", map.getSearchLive().getValue());
        // The history write happens after the pick, so the hashtag store is polled until the tag
        // appears.
        idleUntil("the hashtag history", () -> offMain(() -> tags.historyDb.getHashTagDao().getAll()).stream()
                .anyMatch(t -> t.getName().equals("beach")));
    }

    @Test
    public void hashtagsTabShowsTheHashtagHistory() {
        MainActivity activity = enterApp();
        offMain(() -> {
            // As with places, the stored tag reaches the page only through a database kept under
            // this name.
            androidx.room.Room.databaseBuilder(context(), com.pridatec.travel.localdata.HashTagHistoryDb.class, "hashtag-history")
                    .build().getHashTagDao().insert(new HashTagItem(7L, "osaka", 1, 0L));
            return null;
        });
        SearchFragment search = openSearch(activity);
        page(search, 2);
        idleUntil("the hashtags page", () -> search.pager.hashtagFragment.getView() != null);
        HashTagFragment tags = search.pager.hashtagFragment;
        RecyclerView list = tags.binding.recyclerView;
        idleUntil("the history row", () -> list.getChildCount() > 0);
        // Tags from the history are shown with a leading #, like search results.
        assertEquals("#osaka", rowText(list, 0, R.id.hashTagText));
    }
}
