/*
 * Drives the nearby screen of the signed-in app under Robolectric. Each test enters the main
 * screen, waits for the map fragment, opens NearbyFragment through the map's visit button, and
 * checks its views and the requests the test server saw. Helpers place the device by setting the
 * location manager's last known network location, pick a distance row from the spinner's
 * drop-down, and lay out a RecyclerView so its rows can be clicked. The Around tests select
 * category 1 and then a distance. The City test swaps Geocoder for CityGeocoder, whose results the
 * test sets beforehand, and the last test reaches the find-local placeholder from the feed's
 * search card.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.HomeFragment;
import app.nearby.NearbySearchFragment;
import app.nearby.NearbyUsersFragment;
import app.nearby.RootFragment;
import app.travel.post.ReportType;
import com.pridatec.travel.util.SpinnerAdvance;
import java.util.Arrays;
import java.util.Locale;
import java.util.List;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import androidx.fragment.app.Fragment;
import app.nearby.AroundSettingActivity;
import app.nearby.NearbyFragment;
import com.pridatec.travel.ui.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The nearby jobs: the map's visit-menu button opens NearbyFragment. */
public class NearbyTest extends AppTest {
    private MainActivity enterApp() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        // The map fragment must be added, since openNearby clicks a button inside its view.
        idleUntil("the map", () -> mainFragment(main.get()) != null && mainFragment(main.get()).getMapFragment() != null
                && mainFragment(main.get()).getMapFragment().isAdded());
        return main.get();
    }


    private static NearbyFragment nearby(MainActivity activity) {
        // Only fragments attached directly to the activity's manager are searched; null when none
        // is a NearbyFragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof NearbyFragment) return (NearbyFragment) f;
        return null;
    }

    private NearbyFragment openNearby(MainActivity activity) {
        mainFragment(activity).getMapFragment().requireView().findViewById(R.id.visit_button).performClick();
        // Requiring the fragment to be resumed means its view and binding exist before callers
        // read them.
        idleUntil("NearbyFragment", () -> nearby(activity) != null && nearby(activity).isResumed());
        return nearby(activity);
    }

    @Test
    public void visitMenuOpensNearbyAndRecordsTheVisit() {
        MainActivity activity = enterApp();
        ui.binding.FragmentNearbyBinding b = openNearby(activity).binding;
        // No action follows the opening before the POST is looked for, so opening the screen alone
        // must record the visit.
        idleUntil("the visit recorded", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/my/visitMenu")));
        // The ten category labels name the local categories 1 to 10 they send.
        assertEquals(Arrays.asList("Food", "Guide", "Photography", "Nightlife", "Shopping", "Hiking", "Culture", "Language", "Transport", "Stay"),
                Arrays.asList(b.text1.getText().toString(), b.text2.getText().toString(), b.text3.getText().toString(), b.text4.getText().toString(),
                        b.text5.getText().toString(), b.text6.getText().toString(), b.text7.getText().toString(), b.text8.getText().toString(),
                        b.text9.getText().toString(), b.text10.getText().toString()));
    }

    @Test
    public void categoryLabelLoadsUsersAround() {
        MainActivity activity = enterApp();
        NearbyFragment fragment = openNearby(activity);
        // Label text3 sends category 3; the query lists each selected category followed by a
        // comma, here "3,".
        fragment.requireView().findViewById(R.id.text3).performClick();
        assertTrue(fragment.requireView().findViewById(R.id.text3).isSelected());
        assertEquals("3,", fragment.getQuery());
        idleUntil("the users around", () -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/locals/nearUsers")));
    }

    @Test
    public void settingsIconOpensAroundSettings() {
        MainActivity activity = enterApp();
        NearbyFragment fragment = openNearby(activity);
        fragment.requireView().findViewById(R.id.imageView).performClick();
        Intent next = startedActivity();
        while (next != null && !AroundSettingActivity.class.getName().equals(next.getComponent().getClassName())) next = startedActivity();
        assertEquals(AroundSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The device stands 3 km north of alice (Seoul); chika (Tokyo) shares category 1 with her. */
    private NearbyFragment openNearbyAt3kmFromAlice(MainActivity activity) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.5935);
        here.setLongitude(126.978);
        // Set before the screen opens, so this is the location the nearby screen reads.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        return openNearby(activity);
    }

    /** Picks a row of the Around page's distance spinner ("1 km", "5 km", "10 km", "10+ km") through its drop-down. */
    private static void pickDistance(NearbyUsersFragment around, int index) {
        SpinnerAdvance spinner = around.binding.spinner;
        // Opening the drop-down creates its ListView; the row for index is then built from the
        // adapter and clicked as a user tap would.
        spinner.performClick();
        android.widget.ListView list = spinner.getDropDown().getListView();
        list.getAdapter().getView(index, null, list).performClick();
    }

    private static String names(java.util.List<com.pridatec.travel.api.resp.LocalUserAroundResp> users) {
        StringBuilder out = new StringBuilder();
        for (com.pridatec.travel.api.resp.LocalUserAroundResp u : users) out.append(u.getName()).append(' ');
        // Names are joined by single spaces with the trailing one trimmed; an empty list gives "".
        return out.toString().trim();
    }

    private View row(RecyclerView list, int position) {
        idleUntil("row " + position, () -> {
            // Measuring at 720 wide, up to 1280 high, and laying out on each check makes the
            // RecyclerView bind rows for its current data, so a view holder for the position can
            // appear.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, 1280);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Category 1 chosen, the Around page lists the users within the spinner's distance (sent in metres). */
    private NearbyUsersFragment usersAround(MainActivity activity, int distanceIndex, String expected) {
        NearbyFragment fragment = openNearbyAt3kmFromAlice(activity);
        // The Around page belongs to NearbyFragment and is reached through getAroundFragment; it
        // must be resumed before its binding and view model are used.
        idleUntil("the Around page", () -> fragment.getAroundFragment() != null && fragment.getAroundFragment().isResumed());
        NearbyUsersFragment around = fragment.getAroundFragment();
        // Label 1 selects category 1, the one alice and chika share.
        fragment.binding.text1.performClick();
        // The label's own load lands first, so its answer can't overwrite the picked distance's.
        idleUntil("the label's users", () -> around.getUserViewModel().getNearbyUsersLiveData().getValue() != null);
        pickDistance(around, distanceIndex);
        // Index 1 is 5 km: the device is 3 km from alice and far from chika, so only alice is
        // listed.
        idleUntil("users: " + expected, () -> expected.equals(names(around.getUsers())));
        return around;
    }

    @Test
    public void usersAroundFollowTheDistanceSpinner() {
        MainActivity activity = enterApp();
        NearbyUsersFragment around = usersAround(activity, 1, "alice");
        // The request carries category 1, the device's latitude and the 5 km as 5000 metres.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/locals/nearUsers") && r.contains("locals=1")
                && r.contains("lat=37.5935") && r.contains("distance=5000")));
        pickDistance(around, 0);
        // Within 1 km, no user is listed.
        idleUntil("nobody within 1 km", () -> around.getUsers().isEmpty());
        pickDistance(around, 3);
        // With no distance limit, both category-1 users come back, alice first.
        idleUntil("everybody of category 1", () -> "alice chika".equals(names(around.getUsers())));
        assertEquals("10+ km", around.binding.spinner.getText().toString());
        View first = row(around.binding.recyclerView, 0);
        assertEquals("alice", ((android.widget.TextView) first.findViewById(R.id.followerNameTv)).getText().toString());
    }

    @Test
    public void followAndUnfollowFromAround() {
        MainActivity activity = enterApp();
        NearbyUsersFragment around = usersAround(activity, 1, "alice");
        // imageButton2 on the first row toggles following; its selected state shows the current
        // follow state.
        View follow = row(around.binding.recyclerView, 0).findViewById(R.id.imageButton2);
        follow.performClick();
        idleUntil("following alice", () -> around.getUsers().get(0).isFollowing());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/follows")));
        // The row is fetched anew through row, which lays the list out again, rather than reusing
        // the view clicked before.
        assertTrue(row(around.binding.recyclerView, 0).findViewById(R.id.imageButton2).isSelected());
        row(around.binding.recyclerView, 0).findViewById(R.id.imageButton2).performClick();
        idleUntil("not following alice", () -> !around.getUsers().get(0).isFollowing());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("DELETE /api/follows")));
    }

    @Test
    public void aroundRowOpensTheUser() {
        MainActivity activity = enterApp();
        NearbyUsersFragment around = usersAround(activity, 1, "alice");
        // The id is read before the click so the profile request can be matched.
        long id = around.getUsers().get(0).getId();
        row(around.binding.recyclerView, 0).performClick();
        idleUntil("USER_PROFILE", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/users/" + id)));
    }

    /** Deselecting the last label empties the Around list; the City page, never opened, has nothing to clear. */
    @Test
    public void deselectingTheLastLabelBeforeTheCityPageOpens() {
        MainActivity activity = enterApp();
        NearbyUsersFragment around = usersAround(activity, 1, "alice");
        // A second click on label 1 deselects it; with no label left, the query is empty and the
        // list is cleared at once, with no wait for the server.
        nearby(activity).binding.text1.performClick();
        assertEquals("", nearby(activity).getQuery());
        assertTrue(around.getUsers().isEmpty());
    }

    /** Test stand-in for the platform geocoder, which has no service under Robolectric: every place name gives these addresses. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static so a test can set the results before the page calls the geocoder; it starts empty
         * and keeps whatever a test last set.
         */
        static List<Address> addresses = List.of();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // The same list comes back whatever the name and maximum count.
            return addresses;
        }
    }

    /** City: the typed place is geocoded; picking Tokyo lists the users of category 1 near Tokyo (chika), not near the device; a row opens the user. */
    @Test
    @Config(shadows = CityGeocoder.class)
    public void usersInACity() {
        MainActivity activity = enterApp();
        NearbyFragment fragment = openNearbyAt3kmFromAlice(activity);
        fragment.binding.text1.performClick();
        // The Around page loads for the label too, into the LiveData the City page reads: its answer lands before the city's is asked.
        idleUntil("the users around", () -> fragment.getAroundFragment().getUserViewModel().getNearbyUsersLiveData().getValue() != null);
        Address tokyo = new Address(Locale.getDefault());
        tokyo.setFeatureName("Tokyo");
        tokyo.setCountryName("Japan");
        tokyo.setLatitude(35.68);
        tokyo.setLongitude(139.76);
        // Set before the City page opens and searches, so its lookup gets Tokyo.
        CityGeocoder.addresses = Arrays.asList(tokyo);
        // Page 1 of the pager is the City page; false jumps there without a scroll animation.
        fragment.binding.pager.setCurrentItem(1, false);
        idleUntil("the City page", () -> fragment.getCityFragment() != null && fragment.getCityFragment().isResumed());
        NearbySearchFragment city = fragment.getCityFragment();
        city.binding.etCity.setText("Tokyo");
        city.binding.searchView.performClick();
        idleUntil("the addresses", () -> city.getAddresses().size() == 1);
        View address = row(city.binding.addressList, 0);
        assertEquals("Tokyo", ((android.widget.TextView) address.findViewById(R.id.cityName)).getText().toString());
        address.performClick();
        // The names must equal "chika" exactly, so any user listed from the device's location,
        // such as alice, fails the condition.
        idleUntil("the users near Tokyo", () -> "chika".equals(names(city.getUsers())));
        assertEquals(View.VISIBLE, city.binding.userList.getVisibility());
        long id = city.getUsers().get(0).getId();
        // Clicking the user row asks the server for that user and switches the main state to the
        // profile.
        row(city.binding.userList, 0).performClick();
        idleUntil("USER_PROFILE", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/users/" + id)));
    }

    /** FEED → HomeFragment → search card posts FIND_LOCAL, which puts the RootFragment placeholder in the content. */
    @Test
    public void searchCardOpensFindLocal() {
        MainActivity activity = enterApp();
        AtomicReference<HomeFragment> home = new AtomicReference<>(openFeed(activity));
        home.get().getBinding().searchCard.performClick();
        idleUntil("find local", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RootFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.container).isResumed());
        assertEquals(ReportType.FIND_LOCAL, activity.getMainViewModel().uiStateLive.getValue());
    }
}
