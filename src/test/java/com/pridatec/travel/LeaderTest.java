package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.callbacks3.MainFragment;
import app.leader.LeaderMapFragment;
import app.leader.MainTabsFragment;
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
        server.registerUser("ann@example.com", "secret1", "ann");
        context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit()
                .putBoolean("first.launch", true).putBoolean("is.logijn", true)
                .putString("email", "ann@example.com").putString("password", "secret1").commit();
        shadowApp().grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_MEDIA_LOCATION);
        launch();
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil("the splash to start MainActivity", () -> {
            Intent intent = startedActivity();
            if (intent != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) started.set(intent);
            return started.get() != null;
        });
        AtomicReference<MainActivity> main = new AtomicReference<>();
        ActivityScenario.<MainActivity>launch(started.get()).onActivity(main::set);
        idleUntil("the main screen", () -> mainFragment(main.get()) != null && mainFragment(main.get()).isResumed());
        return main.get();
    }

    private static MainFragment mainFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /** Opens the leader tabs by their screen type, as a screen of the app posts it. */
    private MainTabsFragment openLeaderTabs(MainActivity activity) {
        activity.getMainViewModel().uiStateLive.setValue(ReportType.LEADER_TABS);
        idleUntil("the leader tabs", () -> find(activity, MainTabsFragment.class) != null
                && find(activity, MainTabsFragment.class).isResumed());
        // The city leaders show first; a user sees them before switching tabs.
        idleUntil("the city leaders", () -> find(activity, UserProfileFragment.class) != null
                && !find(activity, UserProfileFragment.class).getUsers().isEmpty());
        return find(activity, MainTabsFragment.class);
    }

    private static List<String> names(List<User> users) {
        List<String> out = new ArrayList<>();
        for (User u : users) out.add(u.getName());
        return out;
    }

    private boolean requested(String part) {
        for (String r : server.requests()) if (r.contains(part)) return true;
        return false;
    }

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
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertTrue(list.getAdapter() instanceof LeaderMapFragment.ClusterAdapter);
        assertNotNull(leaderMap.getChildFragmentManager().findFragmentById(R.id.n7f09028d));
    }

    @Test
    public void leaderTabsShowTheCityLeadersFirst() {
        MainActivity activity = enterApp();
        MainTabsFragment tabs = openLeaderTabs(activity);
        assertTrue(tabs.binding.secondTab.isSelected());
        idleUntil("the city leaders", () -> find(activity, UserProfileFragment.class) != null
                && !find(activity, UserProfileFragment.class).getUsers().isEmpty());
        UserProfileFragment leaders = find(activity, UserProfileFragment.class);
        assertEquals(R.id.n7f0901c9, ((View) leaders.requireView().getParent()).getId());
        // Only city leaders are listed: alice is the seed's one city leader.
        assertEquals(List.of("alice"), names(leaders.getUsers()));
        assertTrue(requested("isCityLeader=true"));
        assertTrue(requested("limit=1000"));
    }

    @Test
    public void cityLeaderSearchFiltersAndATapSelectsTheUser() {
        MainActivity activity = enterApp();
        openLeaderTabs(activity);
        idleUntil("the city leaders", () -> find(activity, UserProfileFragment.class) != null
                && !find(activity, UserProfileFragment.class).getUsers().isEmpty());
        UserProfileFragment leaders = find(activity, UserProfileFragment.class);
        // Paris has no city leader: the list empties; Seoul brings alice back.
        leaders.loadUsers("paris");
        idleUntil("the empty search", () -> leaders.getUsers().isEmpty());
        assertTrue(requested("query=paris"));
        leaders.loadUsers("seoul");
        idleUntil("the seoul search", () -> !leaders.getUsers().isEmpty());
        assertEquals(List.of("alice"), names(leaders.getUsers()));
        ViewModelUser users = new ViewModelProvider(activity).get(ViewModelUser.class);
        assertEquals(List.of("alice"), names(users.getUsersLiveData().getValue()));
    }

    @Test
    public void localUsersTabFiltersByCategoryAndOpensAProfile() {
        MainActivity activity = enterApp();
        MainTabsFragment tabs = openLeaderTabs(activity);
        tabs.binding.firstTab.performClick();
        idleUntil("the local users", () -> find(activity, UserListFragment.class) != null
                && !find(activity, UserListFragment.class).getUsers().isEmpty());
        UserListFragment locals = find(activity, UserListFragment.class);
        assertTrue(requested("isCityLeader=false"));
        // Photography (category 3) is a local service only bob offers.
        locals.binding.postsMenu.category3.performClick();
        assertTrue(locals.binding.postsMenu.category3.isSelected());
        idleUntil("the photography locals", () -> names(locals.getUsers()).equals(List.of("bob")));
        assertTrue(requested("service=3"));
        // The search box searches with the typed text and the selected category.
        locals.binding.searchText.setText("nobody");
        locals.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("the empty search", () -> locals.getUsers().isEmpty());
        locals.binding.searchText.setText("");
        locals.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("bob again", () -> !locals.getUsers().isEmpty());
        // A row opens that user's profile.
        RecyclerView list = locals.binding.userListRecyclerview;
        idleUntil("the rows", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).performClick();
        idleUntil("the profile", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        ViewModelUser users = new ViewModelProvider(activity).get(ViewModelUser.class);
        assertEquals("bob", users.getCurrentUser().getName());
        assertFalse(locals.binding.postsMenu.category1.isSelected());
    }
}
