package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.viewpager2.widget.ViewPager2;
import app.callbacks3.MainFragment;
import app.feed.HomeFragment;
import app.feed2.FeedFragment;
import app.feed2.HashTagFragment;
import app.feed2.LocationSearchFragment;
import app.feed2.RecentPostsFragment;
import app.feed2.SearchFragment;
import app.feed2.SearchFragment2;
import app.feed2.UserSearchFragment;
import app.travel.post.ReportType;
import com.google.android.material.tabs.TabLayout;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.ui.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The search jobs and the recent post feed, from the launcher against the stand-in server. */
public class SearchTest extends AppTest {
    /** A registered user with a saved login goes from the launcher to MainActivity; bob can be found. */
    private MainActivity enterApp() {
        server.registerUser("bob@example.com", "secret2", "bobby");
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        idleUntil("the main screen", () -> main.get().getMainFragment() != null && main.get().getMainFragment().isAdded());
        return main.get();
    }

    private static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** FEED tab, then the search button of the home screen. */
    private SearchFragment openSearch(MainActivity activity) {
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        idleUntil("the home screen", () -> home(activity) != null && home(activity).getView() != null);
        home(activity).binding.searchButton.performClick();
        idleUntil("the search screen", () -> top(activity) instanceof SearchFragment
                && ((SearchFragment) top(activity)).pager != null
                && ((SearchFragment) top(activity)).pager.getView() != null);
        return (SearchFragment) top(activity);
    }

    private static HomeFragment home(MainActivity activity) {
        MainFragment main = activity.getMainFragment();
        Fragment f = main.getChildFragmentManager().findFragmentById(R.id.activity_content_container);
        return f instanceof HomeFragment ? (HomeFragment) f : null;
    }

    /** Types the text into the search box and presses search. */
    private void search(SearchFragment search, String text) {
        search.binding.editSearch.setText(text);
        search.binding.searchButton.performClick();
    }

    @Test
    public void searchOpensWithThreeTabs() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        TabLayout tabs = search.pager.requireView().findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        ViewPager2 pager = search.pager.requireView().findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(SearchFragment.SearchType.USER, search.pager.getSearchType());
    }

    @Test
    public void usersTabListsMatchingUsers() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        UserSearchFragment users = search.pager.userFragment;
        search(search, "bob");
        idleUntil("the users found", () -> !users.getUsers().isEmpty());
        assertEquals("bobby", users.getUsers().get(0).getName());
        RecyclerView list = users.binding.recyclerView;
        idleUntil("the row", () -> list.getChildCount() > 0);
        assertEquals("bobby", ((TextView) list.getChildAt(0).findViewById(R.id.textview_name)).getText().toString());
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
        View follow = list.getChildAt(0).findViewById(R.id.button_unfollow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        idleUntil("the follow", () -> bob.isFollowing());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/follows")));
    }

    @Test
    public void placesTabShowsCitiesAfterTwoLetters() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        search.pager.requireView().<ViewPager2>findViewById(R.id.pager).setCurrentItem(1, false);
        idleUntil("the places page", () -> search.pager.getSearchType() == SearchFragment.SearchType.PLACE
                && search.pager.placeFragment.getView() != null);
        LocationSearchFragment places = search.pager.placeFragment;
        EditText box = search.binding.editSearch;
        box.setText("s");
        idleUntil("a pause", () -> true);
        assertEquals("", places.getQuery());
        box.setText("se");
        idleUntil("the cities", () -> !places.getLocations().isEmpty() || places.binding.emptyText.getVisibility() == View.VISIBLE);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/regions?") && r.contains("query=se")));
    }

    @Test
    public void hashtagsTabNeedsAKeyword() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        search.pager.requireView().<ViewPager2>findViewById(R.id.pager).setCurrentItem(2, false);
        idleUntil("the hashtags page", () -> search.pager.getSearchType() == SearchFragment.SearchType.HASHTAG);
        search(search, "");
        idleUntil("the message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please insert hash keyword", ShadowToast.getTextOfLatestToast());
        HashTagFragment tags = search.pager.hashtagFragment;
        search(search, "a");
        idleUntil("the hashtag request", () -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/hashtags?")));
        assertEquals("a", tags.getKeyword());
    }

    @Test
    public void recentButtonOpensTheRecentPosts() {
        MainActivity activity = enterApp();
        SearchFragment search = openSearch(activity);
        search.binding.btnRecent.performClick();
        idleUntil("the recent posts", () -> search.getChildFragmentManager().findFragmentById(0x7f090269) instanceof RecentPostsFragment);
        assertTrue(search.binding.btnRecent.isSelected());
        RecentPostsFragment recent = (RecentPostsFragment) search.getChildFragmentManager().findFragmentById(0x7f090269);
        idleUntil("the grid", () -> !recent.getPosts().isEmpty());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/posts?") && r.contains("limit=35")));
    }

    @Test
    public void recentPostFeedStartsAtTheTappedPost() {
        MainActivity activity = enterApp();
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        idleUntil("the recent posts of home", () -> home(activity) != null && home(activity).posts.size() > 1);
        HomeFragment.loadPosts(1, home(activity));
        idleUntil("the feed", () -> top(activity) instanceof FeedFragment);
        FeedFragment feed = (FeedFragment) top(activity);
        assertEquals(ReportType.RECENT_LIST, activity.getMainViewModel().uiStateLive.getValue());
        PostItem second = feed.getRecentViewModel().getRecentPosts().get(1);
        RecyclerView list = feed.binding.getList();
        idleUntil("the cards", () -> list.getChildCount() > 0);
        assertNotNull(list.findViewHolderForAdapterPosition(1));
        assertEquals(second.getTitle() == null ? "" : second.getTitle(),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(0x7f090428)).getText().toString());
    }
}
