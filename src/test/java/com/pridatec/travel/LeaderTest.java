/*
 * Drives MainActivity's leader screens under Robolectric against the test server. Each test starts
 * from enterApp, which waits for the signed-in main screen. From there a test opens the leader map
 * through the bottom navigation's people item, or the leader tabs by posting
 * ReportType.LEADER_TABS to the main view model. Fragments are found by a depth-first search
 * through the child managers of added fragments, and every step waits on an idleUntil condition
 * rather than a fixed delay. Assertions read fragment state, the server's request log and, for the
 * map, the FakeMap from MapTestSupport, with server.hold and release used to reorder answers.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.leader.LeaderMapFragment;
import app.leader.MainTabsFragment;
import com.pridatec.travel.ui.main.ItemTab;
import app.leader.UserListFragment;
import app.leader.UserProfileFragment;
import app.travel.post.ReportType;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.viewmodel.ViewModelUser;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import androidx.lifecycle.ViewModelProvider;
import org.junit.Test;

/** The leader jobs: the leader map tab, the two leader tabs, the city-leader search and the local users. */
public class LeaderTest extends AppTest {

    /** A registered user with a saved login goes from the launcher to MainActivity. */
    private MainActivity enterApp() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        // Waits for the main fragment to be resumed, not just created, so that later clicks reach
        // a live view.
        idleUntil("the main screen", () -> mainFragment(main.get()) != null && mainFragment(main.get()).isResumed());
        return main.get();
    }


    /**
     * Depth-first and in list order: each fragment is tested before its children, and the first
     * match wins. Returns null when nothing matches, which the wait conditions treat as not ready
     * yet.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            // Only added fragments are searched into, so getChildFragmentManager is called only on
            // fragments attached to a host.
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Starts the search at the activity's top-level fragments, so nested screens are found at any
     * depth.
     */
    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /** Opens the leader tabs by their screen type, as a screen of the app posts it. */
    private MainTabsFragment openLeaderTabs(MainActivity activity) {
        activity.getMainViewModel().uiStateLive.setValue(ReportType.LEADER_TABS);
        // Waits for the tabs fragment to be resumed before waiting on its list, so the list's
        // fragment exists by then.
        idleUntil("the leader tabs", () -> find(activity, MainTabsFragment.class) != null
                && find(activity, MainTabsFragment.class).isResumed());
        // The city leaders show first; a user sees them before switching tabs.
        idleUntil("the city leaders", () -> find(activity, UserProfileFragment.class) != null
                && !find(activity, UserProfileFragment.class).getUsers().isEmpty());
        return find(activity, MainTabsFragment.class);
    }

    /**
     * Keeps the list order, so an equals against List.of checks both the members and their order.
     */
    private static List<String> names(List<User> users) {
        List<String> out = new ArrayList<>();
        for (User u : users) out.add(u.getName());
        return out;
    }

    /**
     * Substring match over every logged request line, so a part can match the method, the path or
     * any query parameter.
     */
    private boolean requested(String part) {
        for (String r : server.requests()) if (r.contains(part)) return true;
        return false;
    }

    /**
     * Opened from the bottom navigation as a tab, the leader map shows a horizontal ClusterAdapter
     * list and has a child fragment under R.id.n7f09028d.
     */
    @Test
    public void peopleTabShowsTheLeaderMapWithItsClusterList() {
        MainActivity activity = enterApp();
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_people).performClick();
        idleUntil("the leader map", () -> find(activity, LeaderMapFragment.class) != null
                && find(activity, LeaderMapFragment.class).isResumed());
        LeaderMapFragment leaderMap = find(activity, LeaderMapFragment.class);
        // Opened as a tab, the screen has no back button; the cluster list runs horizontally under the map.
        assertEquals(View.GONE, leaderMap.binding.image.getVisibility());
        RecyclerView list = leaderMap.binding.recyclerView;
        // The cast assumes a LinearLayoutManager; any other layout manager ends the test with a
        // ClassCastException.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertTrue(list.getAdapter() instanceof LeaderMapFragment.ClusterAdapter);
        assertNotNull(leaderMap.getChildFragmentManager().findFragmentById(R.id.n7f09028d));
    }

    /**
     * The second tab is selected on opening, and its list asks the server for city leaders only,
     * with a limit of 1000.
     */
    @Test
    public void leaderTabsShowTheCityLeadersFirst() {
        MainActivity activity = enterApp();
        MainTabsFragment tabs = openLeaderTabs(activity);
        assertTrue(tabs.binding.secondTab.isSelected());
        // opaque comes from AppTest; the tab screen's root view must pass it.
        assertTrue(opaque(tabs.requireView()));
        assertEquals("Locals", ((ItemTab) tabs.requireView().findViewById(R.id.n7f0903ae)).text.getText().toString());
        assertEquals("City leaders", ((ItemTab) tabs.requireView().findViewById(R.id.n7f0903af)).text.getText().toString());
        idleUntil("the city leaders", () -> find(activity, UserProfileFragment.class) != null
                && !find(activity, UserProfileFragment.class).getUsers().isEmpty());
        UserProfileFragment leaders = find(activity, UserProfileFragment.class);
        // The city leader list's view sits directly inside the container with id R.id.n7f0901c9.
        assertEquals(R.id.n7f0901c9, ((View) leaders.requireView().getParent()).getId());
        // Only city leaders are listed: alice is the seed's one city leader.
        assertEquals(List.of("alice"), names(leaders.getUsers()));
        // Both parts must appear somewhere in the request log, which proves the list's request
        // carried these query parameters.
        assertTrue(requested("isCityLeader=true"));
        assertTrue(requested("limit=1000"));
    }

    /**
     * Searching by city replaces the leader list, and the activity-scoped ViewModelUser holds the
     * same result.
     */
    @Test
    public void cityLeaderSearchFiltersAndATapSelectsTheUser() {
        MainActivity activity = enterApp();
        openLeaderTabs(activity);
        idleUntil("the city leaders", () -> find(activity, UserProfileFragment.class) != null
                && !find(activity, UserProfileFragment.class).getUsers().isEmpty());
        UserProfileFragment leaders = find(activity, UserProfileFragment.class);
        // Paris has no city leader: the list empties; Seoul brings alice back.
        leaders.loadUsers("paris");
        // The wait proves the search took effect only because the list was non-empty before it.
        idleUntil("the empty search", () -> leaders.getUsers().isEmpty());
        assertTrue(requested("query=paris"));
        leaders.loadUsers("seoul");
        idleUntil("the seoul search", () -> !leaders.getUsers().isEmpty());
        assertEquals(List.of("alice"), names(leaders.getUsers()));
        // A ViewModelProvider scoped to the activity returns the instance shared with the
        // fragment, so its live data must hold the same Seoul result.
        ViewModelUser users = new ViewModelProvider(activity).get(ViewModelUser.class);
        assertEquals(List.of("alice"), names(users.getUsersLiveData().getValue()));
    }

    /**
     * The first tab lists local users. A category click and a search both refetch the list, and
     * tapping a row opens that user's profile.
     */
    @Test
    public void localUsersTabFiltersByCategoryAndOpensAProfile() {
        MainActivity activity = enterApp();
        MainTabsFragment tabs = openLeaderTabs(activity);
        tabs.binding.firstTab.performClick();
        idleUntil("the local users", () -> find(activity, UserListFragment.class) != null
                && !find(activity, UserListFragment.class).getUsers().isEmpty());
        UserListFragment locals = find(activity, UserListFragment.class);
        // The local users come from a request asking for non-leaders, unlike the city leader tab's
        // isCityLeader=true.
        assertTrue(requested("isCityLeader=false"));
        // Photography (category 3) is a local service only bob offers.
        locals.binding.postsMenu.category3.performClick();
        // The selection is checked right after the click, before the refetch has answered.
        assertTrue(locals.binding.postsMenu.category3.isSelected());
        idleUntil("the photography locals", () -> names(locals.getUsers()).equals(List.of("bob")));
        assertTrue(requested("service=3"));
        // The search box searches with the typed text and the selected category.
        locals.binding.searchText.setText("nobody");
        // Fires the search action on the field as the keyboard's search key does, so the query is
        // sent with the text and with category 3 still selected.
        locals.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("the empty search", () -> locals.getUsers().isEmpty());
        // An empty text with category 3 still selected brings back bob's list.
        locals.binding.searchText.setText("");
        locals.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("bob again", () -> !locals.getUsers().isEmpty());
        // A row opens that user's profile.
        RecyclerView list = locals.binding.userListRecyclerview;
        // Measuring and laying out the list by hand at 720 by 1280 lets it create row views; the
        // condition repeats this until at least one row exists.
        idleUntil("the rows", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() > 0;
        });
        // The first row is bob, the only user left under category 3.
        list.getChildAt(0).performClick();
        idleUntil("the profile", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        ViewModelUser users = new ViewModelProvider(activity).get(ViewModelUser.class);
        assertEquals("bob", users.getCurrentUser().getName());
        // After the profile opens, category 1 is not selected.
        assertFalse(locals.binding.postsMenu.category1.isSelected());
    }

    /**
     * Exactly one tab is highlighted at a time: the one last tapped, checked after each switch.
     */
    @Test
    public void theTappedLeaderTabIsHighlighted() {
        MainActivity activity = enterApp();
        MainTabsFragment tabs = openLeaderTabs(activity);
        tabs.binding.firstTab.performClick();
        idleUntil("the local users", () -> find(activity, UserListFragment.class) != null && find(activity, UserListFragment.class).isResumed());
        assertTrue(tabs.binding.firstTab.isSelected());
        assertFalse(tabs.binding.secondTab.isSelected());
        tabs.binding.secondTab.performClick();
        idleUntil("the city leaders again", () -> find(activity, UserProfileFragment.class) != null && find(activity, UserProfileFragment.class).isResumed());
        assertTrue(tabs.binding.secondTab.isSelected());
        assertFalse(tabs.binding.firstTab.isSelected());
    }

    /** The leader map tab with a map handed to its map callback (see MapTestSupport). */
    private MapTestSupport.FakeMap leaderMapReady(MainActivity activity) {
        // Same entry as a user tapping the people item of the bottom navigation.
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_people).performClick();
        idleUntil("the leader map", () -> find(activity, LeaderMapFragment.class) != null
                && find(activity, LeaderMapFragment.class).isResumed());
        // MapTestSupport.ready gives the fragment a map. The returned FakeMap records its shown
        // markers and its camera.
        MapTestSupport.FakeMap fake = MapTestSupport.ready(find(activity, LeaderMapFragment.class));
        // The first cluster answer has been drawn once any marker shows.
        idleUntil("the user clusters", () -> !fake.shown().isEmpty());
        return fake;
    }

    /**
     * Cluster requests follow the camera. The list and markers show only the latest answer, and
     * the empty text shows when the area has nobody.
     */
    @Test
    public void theLeaderMapShowsUserClustersAndTheirListForTheVisibleArea() {
        MainActivity activity = enterApp();
        MapTestSupport.FakeMap fake = leaderMapReady(activity);
        LeaderMapFragment leaderMap = find(activity, LeaderMapFragment.class);
        // The cluster fetch uses this path with a bbox parameter for the visible area.
        assertTrue(requested("GET /api/users/cluster/"));
        assertTrue(requested("bbox="));
        // Markers at the same position count once: the list must hold one item per distinct marker
        // position.
        java.util.Set<Object> places = new java.util.HashSet<>();
        for (MapTestSupport.FakeMarker m : fake.shown()) places.add(m.position);
        assertEquals(places.size(), leaderMap.binding.recyclerView.getAdapter().getItemCount());
        // Each marker carries its UserClusterItem as its tag, which the tap tests below rely on.
        for (MapTestSupport.FakeMarker m : fake.shown()) assertTrue(m.tag instanceof com.pridatec.travel.api.model.UserClusterItem);
        assertEquals(View.GONE, leaderMap.binding.emptyText.getVisibility());
        // Far out at sea there is nobody: the markers go and the empty text shows after the camera stops.
        fake.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(-40, -120), 13f));
        idleUntil("the empty area", () -> fake.shown().isEmpty());
        assertEquals(View.VISIBLE, leaderMap.binding.emptyText.getVisibility());
        // Over Paris with bob's avatar held, out to sea and back: the first answer's avatar lands after the later answers.
        server.hold("GET /t/");
        // Paris, sea, Paris: each step waits for that answer's list, so the first Paris answer's
        // avatar is still held when the second Paris answer arrives.
        for (double[] place : new double[][] {{48.8566, 2.3522}, {-40, -120}, {48.8566, 2.3522}}) {
            fake.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                    new com.google.android.gms.maps.model.LatLng(place[0], place[1]), 13f));
            // A positive latitude means Paris and expects one item; -40 means the sea and expects
            // none.
            idleUntil("the area's list", () -> leaderMap.getClusterItems().size() == (place[0] > 0 ? 1 : 0));
        }
        server.release();
        // After release, a marker must carry the item of the current list, which is the object
        // from the last Paris answer.
        idleUntil("bob's marker", () -> fake.shown().stream().anyMatch(m -> m.tag == leaderMap.getClusterItems().get(0)));
        // The first answer's avatar landing late adds no second marker.
        assertEquals(1, fake.shown().size());
        // Seoul's answer held past a move out to sea: the sea's answer lands first, and the list stays the sea's.
        server.hold("GET /api/users/cluster/?zoom=10.0");
        fake.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(37.53, 127.0), 10f));
        // Waits until Seoul's request is logged, so it is really in flight before the camera moves
        // away.
        idleUntil("Seoul's request", () -> requested("zoom=10.0"));
        fake.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(-40, -120), 13f));
        idleUntil("the sea's list", () -> leaderMap.getClusterItems().isEmpty());
        server.release();
        answered();
        // The late Seoul answer has arrived, yet the list stays empty: an answer for an earlier
        // camera does not replace the current list.
        assertTrue(leaderMap.getClusterItems().isEmpty());
        assertEquals(View.VISIBLE, leaderMap.binding.emptyText.getVisibility());
    }

    /**
     * Tapping a marker whose cluster has a count of 1 opens that user's profile and fetches the
     * user by id.
     */
    @Test
    public void tappingASingleUserMarkerOpensTheProfile() {
        MainActivity activity = enterApp();
        MapTestSupport.FakeMap fake = leaderMapReady(activity);
        MapTestSupport.FakeMarker single = null;
        // Picks the last shown marker whose cluster has a count of 1.
        for (MapTestSupport.FakeMarker m : fake.shown()) if (((com.pridatec.travel.api.model.UserClusterItem) m.tag).getCount() == 1) single = m;
        long userId = ((com.pridatec.travel.api.model.UserClusterItem) single.tag).getUserId();
        // tap returns true, so the marker click counts as handled.
        assertTrue(fake.tap(single));
        idleUntil("the profile", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        assertTrue(requested("GET /api/users/" + userId));
    }

    /**
     * Keeps the order of fake.shown(), so an index found in this list is also the marker's index
     * in fake.shown().
     */
    private static List<com.pridatec.travel.api.model.UserClusterItem> clusters(MapTestSupport.FakeMap fake) {
        List<com.pridatec.travel.api.model.UserClusterItem> out = new ArrayList<>();
        for (MapTestSupport.FakeMarker m : fake.shown()) out.add((com.pridatec.travel.api.model.UserClusterItem) m.tag);
        return out;
    }

    /**
     * Tapping a marker for two users zooms in two levels on it instead of opening a profile.
     */
    @Test
    public void tappingAClusterOfSeveralUsersZoomsInByTwo() {
        MainActivity activity = enterApp();
        MapTestSupport.FakeMap fake = leaderMapReady(activity);
        // Zoomed out over Seoul, alice and dami (Gangnam) share one cell: one marker for two users.
        fake.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(37.53, 127.0), 10f));
        // Each answer replaces the list; its markers land as their avatars load.
        LeaderMapFragment leaderMap = find(activity, LeaderMapFragment.class);
        // The marker appears only after its avatar loads, so the wait also requires the list's
        // item to be among the shown markers.
        idleUntil("the cluster of two", () -> leaderMap.getClusterItems().size() == 1 && leaderMap.getClusterItems().get(0).getCount() == 2
                && clusters(fake).contains(leaderMap.getClusterItems().get(0)));
        com.pridatec.travel.api.model.UserClusterItem two = leaderMap.getClusterItems().get(0);
        assertTrue(fake.tap(fake.shown().get(clusters(fake).indexOf(two))));
        // Worked number: the camera was at zoom 10, and a tap on a cluster of two adds 2, giving
        // 12.
        assertEquals(12f, fake.camera.zoom, 0f);
        assertEquals(two.getLat(), fake.camera.target.latitude, 1e-6);
        assertEquals(two.getLon(), fake.camera.target.longitude, 1e-6);
        // A tap on a cluster of several users must not open a profile.
        assertFalse(activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        // Two levels closer, the markers reload and the two users stand apart.
        idleUntil("the two users apart", () -> leaderMap.getClusterItems().size() == 2 && leaderMap.getClusterItems().get(0).getCount() == 1
                && leaderMap.getClusterItems().get(1).getCount() == 1);
    }

    /**
     * Finds the marker titled "Me", or returns null when none is shown.
     */
    private static MapTestSupport.FakeMarker meMarker(MapTestSupport.FakeMap fake) {
        for (MapTestSupport.FakeMarker m : fake.shown()) if ("Me".equals(m.title)) return m;
        return null;
    }

    /**
     * Runs with the LocationTestSupport shadow, so the location client answers with the location
     * set through setDeviceLocation.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = LocationTestSupport.class)
    public void myLocationButtonTakesTheCameraToTheUserWithAMeMarker() {
        MainActivity activity = enterApp();
        MapTestSupport.FakeMap fake = leaderMapReady(activity);
        LeaderMapFragment leaderMap = find(activity, LeaderMapFragment.class);
        LocationTestSupport.setDeviceLocation(context(), 48.8566, 2.3522);
        // Zoom 5 is the baseline that shows the button did nothing while permission is denied.
        fake.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(5f));
        // Runs the main looper's pending tasks so the camera move has settled before the
        // permission check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without fine location the button does nothing.
        shadowApp().denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        leaderMap.binding.button.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The zoom is still 5: with fine location denied, the button did not move the camera.
        assertEquals(5f, fake.camera.zoom, 0f);
        assertEquals(null, meMarker(fake));
        // With it, the camera goes to the device's location at zoom 13 and the user's "Me" marker shows there.
        shadowApp().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        leaderMap.binding.button.performClick();
        idleUntil("the Me marker", () -> meMarker(fake) != null);
        assertEquals(48.8566, fake.camera.target.latitude, 1e-6);
        assertEquals(2.3522, fake.camera.target.longitude, 1e-6);
        assertEquals(13f, fake.camera.zoom, 0f);
        MapTestSupport.FakeMarker me = meMarker(fake);
        // The Me marker stands exactly at the camera's new target.
        assertEquals(fake.camera.target, me.position);
        assertTrue(me.hasIcon);
        // The fragment's selected marker is the Me marker, matched by position.
        assertEquals(me.position, leaderMap.getSelectedMarker().getPosition());
    }
}
