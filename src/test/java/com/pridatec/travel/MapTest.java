/*
 * Drives the map screen: each test signs in, waits for MainFragment's MapFragment to have a view,
 * and hands it a FakeMap through MapTestSupport.ready. It then moves the camera and taps markers,
 * cards, sheet cells and filter controls, and checks the markers shown, the sheet's state, the
 * screens opened, the view models' lists and the requests the server logged. Several tests first
 * post their own content by calling the server directly with annCalls, then sign in as that user.
 * server.hold and release delay chosen answers so a test can make them land out of order.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks3.MainFragment;
import app.map.MapFilterFragment;
import app.map.MapFragment;
import app.map.RegionListFragment;
import app.map.RegionPickerFragment;
import app.mapgrid.MapPostsFragment;
import app.travel.post.ReportType;
import com.pridatec.travel.ui.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import android.view.inputmethod.EditorInfo;
import androidx.lifecycle.ViewModelProvider;
import app.mapgrid.MapPostFragment;
import app.mapgrid.PostDetailFragment;
import app.profile.MapPostGridFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pridatec.travel.api.model.MarkerItem;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import static org.junit.Assert.assertNull;
import android.app.Activity;
import android.content.ClipboardManager;
import android.widget.PopupMenu;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.newpost.AcvEditPost;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.pridatec.travel.ui.user.UserPostsFragment;
import org.robolectric.shadows.ShadowDialog;

/** The map jobs, from the manifest's launcher against the stand-in server. */
public class MapTest extends AppTest {
    private MainActivity enterApp() {
        return enterApp(signedInMain());
    }

    private MainActivity enterApp(MainActivity main) {
        // Waits until the map fragment is added and has a view, the point at which readyMap can
        // hand it a map.
        idleUntil("the map screen", () -> map(main) != null && map(main).isAdded() && map(main).getView() != null);
        return main;
    }

    private static MapFragment map(MainActivity activity) {
        // Takes the map fragment of the first MainFragment among the activity's fragments; null
        // before MainFragment is added or after a screen replaces it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) return ((MainFragment) f).getMapFragment();
        }
        return null;
    }

    private static Fragment screen(MainActivity activity, Class<?> type) {
        // Searches only the activity's own fragment manager, not child managers, so only screens
        // opened over MainFragment or in its place are found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /** The map screen with a map handed to the app's own map callback (see MapTestSupport). */
    private MapTestSupport.FakeMap readyMap(MapFragment map) {
        MapTestSupport.FakeMap fake = MapTestSupport.ready(map);
        return fake;
    }

    private boolean requested(String part) {
        // Matches anywhere in a logged request line (method, path and query), so "bbox=" matches
        // any request carrying that parameter; the log holds the requests made since the last
        // clearRequests.
        for (String r : server.requests()) if (r.contains(part)) return true;
        return false;
    }

    @Test
    public void postsShowAsMarkersForTheVisibleAreaAndReloadWhenTheCameraMoves() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = readyMap(map);
        // The first cluster request, sent with the visible area's bbox, must draw at least one
        // marker, each with an icon and its MarkerItem as the tag.
        idleUntil("the markers", () -> !fake.shown().isEmpty());
        assertTrue(requested("GET /api/maps/cluster"));
        assertTrue(requested("bbox="));
        for (MapTestSupport.FakeMarker m : fake.shown()) {
            assertTrue(m.hasIcon);
            assertTrue(m.tag instanceof com.pridatec.travel.api.model.MarkerItem);
        }
        // Moved far away (no posts there), the markers reload for the new area and are gone.
        server.clearRequests();
        // Zoom 13 at 40° S, 120° W, where no post lies.
        fake.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(-40, -120), 13f));
        // A null pending request marks this move's request as answered; the extra idle then lets
        // the old markers' removal run before the list is read.
        idleUntil("the reload", () -> requested("GET /api/maps/cluster") && map.getPendingRequest() == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.shown().isEmpty());
        // At the Eiffel Tower with its photo held, far away and back: the first answer's icon lands after the later answers.
        server.hold("GET /img/post/201");
        // Tower, far away, then the tower again, each at zoom 17; each pass waits until that
        // move's cluster request is answered.
        for (double[] place : new double[][] {{48.8584, 2.2945}, {-40, -120}, {48.8584, 2.2945}}) {
            server.clearRequests();
            fake.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place[0], place[1]), 17f));
            idleUntil("the area's answer", () -> requested("GET /api/maps/cluster") && map.getPendingRequest() == null);
        }
        server.release();
        idleUntil("the tower's marker", () -> !fake.shown().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fake.shown().size());
    }

    /** The map ready with its markers drawn for Seoul and the sheet grid listing its area's posts. */
    private MapTestSupport.FakeMap markersShown(MapFragment map) {
        MapTestSupport.FakeMap fake = readyMap(map);
        // Both conditions are needed: the markers and the sheet's list are filled separately.
        idleUntil("the markers and the sheet's posts", () -> !fake.shown().isEmpty() && !map.getBotSlideViewModel().getPostList().isEmpty());
        return fake;
    }

    private static MapTestSupport.FakeMarker markerOf(MapTestSupport.FakeMap fake, long postId) {
        for (MapTestSupport.FakeMarker m : fake.shown()) {
            // null when no shown marker carries that post id.
            if (m.tag instanceof MarkerItem && ((MarkerItem) m.tag).getId() == postId) return m;
        }
        return null;
    }

    /** Taps post 101's marker, its own over Seoul (markersShown): the sheet shows the post pager. */
    private MapPostFragment openPostFromMarker(MainActivity activity, MapFragment map, MapTestSupport.FakeMap fake) {
        // Post 101 must be alone under its marker (count 1), since a tap on a cluster zooms in
        // instead of opening a post.
        assertEquals(1, ((MarkerItem) markerOf(fake, 101).tag).getCount());
        assertTrue(fake.tap(markerOf(fake, 101)));
        return shownPager(map);
    }

    /** The sheet's post pager, once a tapped marker opened it. */
    private MapPostFragment shownPager(MapFragment map) {
        idleUntil("the post pager", () -> {
            // The pager goes into the map's child container R.id.n7f09026e and counts as open only
            // once it has a view and its pagerAdapter is set.
            Fragment f = map.getChildFragmentManager().findFragmentById(R.id.n7f09026e);
            return f instanceof MapPostFragment && f.getView() != null && ((MapPostFragment) f).pagerAdapter != null;
        });
        return (MapPostFragment) map.getChildFragmentManager().findFragmentById(R.id.n7f09026e);
    }

    /** Zooms in on a post's place and taps its single-post marker. */
    private void tapSinglePost(MapTestSupport.FakeMap fake, long postId, LatLng place) {
        // At zoom 17 the post's marker must hold only that post (count 1) before it is tapped.
        fake.map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 17f));
        idleUntil("the single marker", () -> markerOf(fake, postId) != null && ((MarkerItem) markerOf(fake, postId).tag).getCount() == 1);
        assertTrue(fake.tap(markerOf(fake, postId)));
    }

    /** The shown card of one post in the sheet's pager. */
    private PostDetailFragment cardOf(MapFragment map, long postId) {
        AtomicReference<PostDetailFragment> card = new AtomicReference<>();
        idleUntil("the card of post " + postId, () -> {
            // Cards are children of each MapPostFragment pager, which is itself a child of the
            // map, so both levels are searched; only a card with a view and the given post id
            // counts.
            for (Fragment p : map.getChildFragmentManager().getFragments()) if (p instanceof MapPostFragment) for (Fragment f : p.getChildFragmentManager().getFragments()) {
                if (f instanceof PostDetailFragment && f.getView() != null && ((PostDetailFragment) f).getPost().getId() == postId) card.set((PostDetailFragment) f);
            }
            return card.get() != null;
        });
        return card.get();
    }

    /** Calls the server as ann, as the app does. */
    private JsonObject annCalls(String method, String path, String json) {
        try {
            String token = null;
            // Every call other than the token call first fetches a token through this same method
            // with the password grant for the test account, so each call signs in afresh.
            if (!path.startsWith("/oauth")) token = annCalls("POST", "/oauth/token",
                    "{\"grant_type\":\"password\",\"username\":\"ann@example.com\",\"password\":\"secret1\"}").get("access_token").getAsString();
            // One builder serves every method, with the JSON string sent as the body.
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path)).method(method, HttpRequest.BodyPublishers.ofString(json))
                    .header("Content-Type", "application/json");
            if (token != null) b.header("Authorization", "Bearer " + token);
            String body = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
            // The answer must parse as a JSON object; any failure on the way surfaces as an
            // AssertionError.
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private PostDetailFragment shownCard(MapPostFragment pager) {
        idleUntil("the post card", () -> {
            // Returns the first card found with a view.
            for (Fragment f : pager.getChildFragmentManager().getFragments()) if (f instanceof PostDetailFragment && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : pager.getChildFragmentManager().getFragments()) if (f instanceof PostDetailFragment && f.getView() != null) return (PostDetailFragment) f;
        return null;
    }

    @Test
    public void tappingAMarkerZoomsIntoAClusterOrOpensTheSinglePostInTheSheet() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = markersShown(map);
        // A single post opens in the half-open sheet.
        openPostFromMarker(activity, map, fake);
        // Opening a single post asks for that post's own detail, and the sheet stops at half
        // height.
        assertTrue(requested("GET /api/posts/101"));
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, map.bottomSheetBehavior.getState());
        // Zoomed out over Korea, Seoul's two posts make one cluster: a tap zooms in by 2.
        fake.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.5, 127.5), 6f));
        idleUntil("a cluster", () -> {
            for (MapTestSupport.FakeMarker m : fake.shown()) if (((MarkerItem) m.tag).getCount() > 1) return true;
            return false;
        });
        MapTestSupport.FakeMarker cluster = null;
        // Keeps the last marker whose count is above 1; at zoom 6 over Korea, Seoul's posts form
        // one cluster.
        for (MapTestSupport.FakeMarker m : fake.shown()) if (((MarkerItem) m.tag).getCount() > 1) cluster = m;
        float zoom = fake.camera.zoom;
        assertTrue(fake.tap(cluster));
        // A cluster tap moves the camera in by exactly 2 zoom levels from the zoom read just
        // before it.
        assertEquals(zoom + 2, fake.camera.zoom, 0.01);
    }

    @Test
    public void thePagerPagesThroughTheSheetsPostsAndTheMapFollowsIt() {
        // ann's four posts 0.05° apart around Kyoto: at zoom 12 (the server's cells 0.044° wide) each is its own marker.
        server.registerUser("ann@example.com", "secret1", "ann");
        // i / 2 and i % 2 place the four posts on a 2 by 2 grid: latitudes 34.975, 34.975, 35.025,
        // 35.025 and longitudes 135.735, 135.785, 135.735, 135.785.
        for (int i = 0; i < 4; i++) annPosts("Kyoto " + i, 34.975 + i / 2 * 0.05, 135.735 + i % 2 * 0.05);
        MainActivity activity = enterApp(signedInMain("ann@example.com", "secret1"));
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = markersShown(map);
        // 35.0, 135.76 is the middle of that square, so all four posts are in view.
        fake.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.0, 135.76), 12f));
        java.util.List<PostItem> sheet = map.getBotSlideViewModel().getPostList();
        // The sheet must list exactly the four posts, and the first one's marker must be drawn,
        // before it is tapped.
        idleUntil("the area's posts in the sheet", () -> sheet.size() == 4 && markerOf(fake, sheet.get(0).getId()) != null);
        PostItem tapped = sheet.get(0);
        assertTrue(fake.tap(markerOf(fake, tapped.getId())));
        MapPostFragment pager = shownPager(map);
        assertEquals(tapped.getId(), shownCard(pager).getPost().getId());
        // The map is focused on the page's post.
        idleUntil("the camera at the post", () -> Math.abs(fake.camera.target.latitude - tapped.getLat()) < 1e-6);
        // The pager holds the sheet's posts, opened at the tapped one: a swipe shows the next post and selects its marker.
        assertEquals(4, pager.pagerAdapter.getCount());
        // The tapped post is the sheet's first, so the pager opens at index 0.
        int at = pager.binding.pager.getCurrentItem();
        assertEquals(0, at);
        PostItem next = sheet.get(at + 1);
        // Holding the next posts keeps them unanswered while the pages are swiped back and forth
        // below.
        server.hold("GET /api/posts?");
        pager.binding.pager.setCurrentItem(at + 1, false);
        cardOf(map, next.getId());
        // Selecting the next page must select its marker in the post map view model and centre the
        // camera on its latitude.
        idleUntil("the next post's marker", () -> map.getPostMapViewModel().getSelectedMarker().getId() == next.getId()
                && Math.abs(fake.camera.target.latitude - next.getLat()) < 1e-6);
        // Three pages before the end (here the next page), the pager asks for the map's next posts, once even when
        // that page is shown again before they land.
        idleUntil("the next posts", () -> requested("start=4&limit=40"));
        // Leaving the page and coming back before the held answer lands must not ask a second
        // time.
        pager.binding.pager.setCurrentItem(at + 2, false);
        pager.binding.pager.setCurrentItem(at + 1, false);
        server.release();
        answered();
        // Exactly one such request in the whole log, despite the return to that page.
        assertEquals(1, server.requests().stream().filter(r -> r.contains("start=4&limit=40")).count());
    }

    /** Runs the main looper's tasks one at a time, once the app's calls have answered, until an answer has landed. */
    private void answerRuns(java.util.function.BooleanSupplier landed) {
        // First waits, in real time for up to 30 seconds, until appCalls() has no running calls,
        // so every released answer has arrived; the main looper does not run meanwhile, so none is
        // handled yet.
        for (long end = System.currentTimeMillis() + 30000; appCalls().runningCallsCount() > 0; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the answers");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Then runs main-looper tasks one at a time and stops as soon as the condition holds, so
        // the test can act between two handled answers; 10000 tasks without it fail the test.
        for (int task = 0; !landed.getAsBoolean(); task++) {
            assertTrue("the answer's task ran", task < 10000);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void aSheetGridsPageLandsOnlyInTheGridThatAskedForIt() {
        // Seven posts around Kyoto and one in Lima, all made before sign-in.
        java.util.List<Long> kyoto = annPostsAroundKyotoAndInLima();
        MapFragment map = map(enterApp(signedInMain("ann@example.com", "secret1")));
        MapTestSupport.FakeMap fake = kyotoShown(map, kyoto);
        java.util.List<PostItem> sheet = map.getBotSlideViewModel().getPostList();
        // Two moves while the grids' pages are held: the first move's grid is replaced before its page lands.
        server.hold("GET /api/posts?");
        // Two centres a ten-thousandth of a degree apart; each move must replace the sheet's grid
        // fragment and ask for its page, which the hold keeps unanswered.
        for (double lat : new double[] {35.0061, 35.006}) {
            server.clearRequests();
            MapPostsFragment before = map.getMapPostsFragment();
            fake.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, 135.76)));
            // Compared by identity with the grid from before the move, so the wait ends only once
            // a new MapPostsFragment is in place.
            idleUntil("a new grid's page asked", () -> map.getMapPostsFragment() != before && requested("GET /api/posts?"));
        }
        server.release();
        answered();
        // Once both held pages land, the sheet list and the current grid must each hold seven
        // posts, so the replaced grid's late page was not added to them.
        assertEquals(kyoto.size(), sheet.size());
        assertEquals(kyoto.size(), map.getMapPostsFragment().postData().getPosts().size());
        // Held again: after a move the single-post marker is tapped at once, and the pager opens over the asking grid.
        server.hold("GET /api/posts?");
        // The tap comes right after the move, while the grid's page is still held, so the pager
        // opens before that page lands.
        tapSinglePost(fake, kyoto.get(0), new LatLng(35.0, 135.76));
        MapPostFragment pager = shownPager(map);
        server.release();
        answered();
        // Past the pager's own delayed turn to its current page, which reads the list again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After the held page lands, the pager must still hold only the tapped post and show it.
        assertEquals(1, pager.pagerAdapter.getCount());
        assertEquals((long) kyoto.get(0), shownCard(pager).getPost().getId());
    }

    @Test
    public void theMapPostCardLikesAndPinsThePost() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = markersShown(map);
        PostDetailFragment card = shownCard(openPostFromMarker(activity, map, fake));
        // Like and pin each send a PUT for post 101, and each button turns selected once its
        // answer is handled.
        card.getBinding().likeButton.performClick();
        idleUntil("the like", () -> requested("PUT /api/posts/101/like"));
        idleUntil("the liked button", () -> card.getBinding().likeButton.isSelected());
        card.getBinding().pinButton.performClick();
        idleUntil("the pin", () -> requested("PUT /api/posts/101/pin"));
        idleUntil("the pinned button", () -> card.getBinding().pinButton.isSelected());
    }

    @Test
    public void aPagerTapOpensTheDonorsAndALongPressOnOwnPostOpensTheEditor() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = markersShown(map);
        PostDetailFragment card = shownCard(openPostFromMarker(activity, map, fake));
        // Post 101 is alice's, not ann's: a long press does nothing.
        assertFalse(card.getBinding().root.performLongClick());
        assertNull(startedActivity());
        // ann's own post (posted through the server, on Jeju): a long press collapses the sheet and opens the editor.
        long mine = annPosts("Jeju coast", 33.4996, 126.5312);
        tapSinglePost(fake, mine, new LatLng(33.4996, 126.5312));
        PostDetailFragment own = cardOf(map, mine);
        // isOwnPost is set because the post's author is the signed-in user.
        assertTrue(own.isOwnPost);
        assertTrue(own.getBinding().root.performLongClick());
        // The editor is started for a result, with the post as the serializable "POST" extra.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AcvEditPost.class.getName(), edit.getComponent().getClassName());
        assertEquals(mine, ((PostItem) edit.getSerializableExtra("POST")).getId());
        idleUntil("the collapsed sheet", () -> map.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        // A saved edit (request 10) reloads the markers.
        server.clearRequests();
        // An OK result must reload the markers, which shows up as a new cluster request.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent());
        idleUntil("the reload", () -> requested("GET /api/maps/cluster"));
        // A tap on the page's counts opens the post's donors.
        own.getBinding().statsText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportType.DONATED_USERS, activity.getMainViewModel().uiStateLive.getValue());
    }

    @Test
    public void theMapPostCardSharesCopiesTheLinkAndOpensTheAuthorAndTheComments() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = markersShown(map);
        PostDetailFragment card = shownCard(openPostFromMarker(activity, map, fake));
        // The card is alice's post as its own request returned it: of its three comments two show, and "more comments".
        assertEquals(View.VISIBLE, card.getBinding().comment2.getVisibility());
        assertEquals(View.VISIBLE, card.getBinding().moreCommentsButton.getVisibility());
        // alice's post: the more menu offers share, copy link and report (delete is for one's own).
        card.getBinding().actionButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Exactly three items, including one with id 4.
        assertEquals(3, menu.getMenu().size());
        assertNotNull(menu.getMenu().findItem(4));
        // Item 1 shares the post: the sent text must be the server's share address for id 101.
        // Item 2, below, copies the same address to the clipboard and shows the "Link copied"
        // toast.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        menu.dismiss();
        Intent send = sharedIntent();
        assertEquals(server.url() + "/share?id=101", send.getStringExtra(Intent.EXTRA_TEXT));
        card.getBinding().actionButton.performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        menu.dismiss();
        idleUntil("the copied toast", () -> "Link copied".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/share?id=101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The author button opens alice's profile.
        card.getBinding().authorButton.performClick();
        // The author tap loads user 1, sets that user on the user view model and opens
        // USER_PROFILE.
        idleUntil("alice's profile", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        assertTrue(requested("GET /api/users/1"));
        assertEquals("alice", activity.getUserViewModel().getUser().getName());
        // More comments opens the post's comments.
        opensTheComments(activity, card, card.getBinding().moreCommentsButton);
    }

    /** A tap on the card's button opens the comments (COMMENT) of post 101. */
    private static void opensTheComments(MainActivity activity, PostDetailFragment card, View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportType.COMMENT, activity.getMainViewModel().uiStateLive.getValue());
        // The comments view model must hold post 101, the card's post.
        assertEquals(101, card.getCommentViewModel().getPost().getId());
    }

    @Test
    public void theMapPostCardCommentButtonOpensTheComments() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        PostDetailFragment card = shownCard(openPostFromMarker(activity, map, markersShown(map)));
        opensTheComments(activity, card, card.getBinding().commentButton);
    }

    @Test
    public void theSheetGridCountsItsPosts() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        readyMap(map);
        idleUntil("the sheet grid's posts", () -> map.getMapPostsFragment() != null && map.getMapPostsFragment().getView() != null
                && !map.getBotSlideViewModel().getPostList().isEmpty());
        MapPostsFragment grid = map.getMapPostsFragment();
        // Waits until the count text equals the sheet list's size as a plain number, for example
        // "2" for two posts.
        idleUntil("the count", () -> String.valueOf(map.getBotSlideViewModel().getPostList().size()).equals(grid.binding.countText.getText().toString()));
    }

    @Test
    public void closingTheSheetGridCollapsesTheSheet() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        readyMap(map);
        idleUntil("the sheet grid", () -> map.getMapPostsFragment() != null && map.getMapPostsFragment().getView() != null);
        // The sheet is half-opened first, so the close button has something to collapse.
        map.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        shadowOf(Looper.getMainLooper()).idle();
        map.getMapPostsFragment().binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
    }

    @Test
    public void theExpandedSheetOpensThePostGridScreen() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        readyMap(map);
        // Setting MAP_POST_GRID directly opens the grid screen, which asks for pages of 20.
        activity.getMainViewModel().uiStateLive.setValue(ReportType.MAP_POST_GRID);
        idleUntil("the post grid", () -> screen(activity, MapPostGridFragment.class) != null
                && screen(activity, MapPostGridFragment.class).getView() != null);
        idleUntil("the grid request", () -> requested("limit=20"));
    }

    @Test
    public void theSearchFieldJumpsToTheFirstMatchingRegion() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = readyMap(map);
        idleUntil("the filter panel", () -> map.getFilterView() != null && map.getFilterView().getView() != null);
        MapFilterFragment filter = map.getFilterView();
        filter.getBinding().searchEdit.setText("Paris");
        // The keyboard's search action must ask the region search with query=Paris and
        // isBookmarked=false and move the camera to within half a degree of Paris's latitude.
        filter.getBinding().searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("the camera at Paris", () -> Math.abs(fake.camera.target.latitude - 48.85) < 0.5);
        assertTrue(requested("isBookmarked=false"));
        assertTrue(requested("query=Paris"));
    }

    /** Robolectric's Geocoder finds no place by name: this one answers with the places a test sets. */
    @Implements(android.location.Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Shared by every lookup and set by the test before typing; an empty list until then.
         */
        static java.util.List<android.location.Address> places = java.util.List.of();

        @Implementation
        protected java.util.List<android.location.Address> getFromLocationName(String name, int max) {
            // Ignores the name and the maximum and returns the list as set.
            return places;
        }
    }

    @Test
    @Config(shadows = PlacesGeocoder.class)
    public void typingTwoLettersShowsPlaceSuggestionsAfterAPause() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = readyMap(map);
        idleUntil("the filter panel", () -> map.getFilterView() != null && map.getFilterView().getView() != null);
        MapFilterFragment filter = map.getFilterView();
        android.location.Address busan = new android.location.Address(java.util.Locale.US);
        busan.setAddressLine(0, "Busan, South Korea");
        busan.setLatitude(35.18);
        busan.setLongitude(129.07);
        PlacesGeocoder.places = java.util.List.of(busan);
        // One letter: after 400 ms the suggestion list is still hidden, so fewer than two letters
        // look nothing up.
        filter.getBinding().searchEdit.setText("B");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(View.GONE, filter.getBinding().placeList.getVisibility());
        filter.getBinding().searchEdit.setText("Bu");
        // With two letters there are no names after 100 ms, but after 300 ms more (400 ms in all)
        // the one address is listed and the list shown, so the lookup waits for a pause in typing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(filter.getAddressNames().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(java.util.List.of("Busan, South Korea"), filter.getAddressNames());
        assertEquals(View.VISIBLE, filter.getBinding().placeList.getVisibility());
        // A suggestion moves the map there.
        RecyclerView list = filter.getBinding().placeList;
        // Measured and laid out by hand, since nothing else lays out the list in the test; only
        // then does row 0 exist to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        idleUntil("the camera at Busan", () -> Math.abs(fake.camera.target.latitude - 35.18) < 0.01);
    }

    @Test
    public void theRegionStripShowsBookmarksAndDestinationsAndToAddOpensRegions() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        idleUntil("the filter panel", () -> map.getFilterView() != null && map.getFilterView().getView() != null);
        MapFilterFragment filter = map.getFilterView();
        RecyclerView strip = filter.getBinding().regionList;
        // More than one item, because the strip's first item is the fixed "To Add" entry ahead of
        // the loaded regions.
        idleUntil("the destinations", () -> strip.getAdapter().getItemCount() > 1);
        assertTrue(requested("isBookmarked=true"));
        assertTrue(requested("GET /api/destinations"));
        strip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 720, 200);
        assertEquals("To Add", ((TextView) strip.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        // To Add opens the bookmarked regions list.
        strip.getChildAt(0).performClick();
        idleUntil("the bookmarked regions", () -> screen(activity, RegionListFragment.class) != null);
    }

    @Test
    public void aPlusInThePickerBookmarksTheCity() {
        MainActivity activity = enterApp();
        activity.getMainViewModel().uiStateLive.setValue(ReportType.REGIONS_ADD);
        idleUntil("the city list", () -> {
            RegionPickerFragment picker = (RegionPickerFragment) screen(activity, RegionPickerFragment.class);
            return picker != null && picker.getCities().size() > 0 && picker.getView() != null;
        });
        RegionPickerFragment picker = (RegionPickerFragment) screen(activity, RegionPickerFragment.class);
        RecyclerView list = picker.requireView().findViewById(R.id.region_picker_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Row 1, because row 0 is a header (as bookmarkedRegionsAndAddRegionOpen checks); its plus
        // must POST a bookmark for that city's id.
        long id = picker.getCities().get(1).getId();
        list.getChildAt(1).findViewById(R.id.city_add).performClick();
        idleUntil("the bookmark", () -> requested("POST /api/regions/" + id + "/bookmark/"));
    }

    /** The list's pins shown now (drawn and not removed). */
    private static int pins(MapTestSupport.FakeMap fake) {
        int pins = 0;
        // Only markers with a snippet count as the list's pins.
        for (MapTestSupport.FakeMarker m : fake.shown()) if (m.snippet != null) pins++;
        return pins;
    }

    @Test
    public void aPostFromTheListIsShownOnTheMapAndTheListsPinsStay() {
        java.util.List<Long> kyoto = annPostsAroundKyotoAndInLima();
        MainActivity activity = enterApp(signedInMain("ann@example.com", "secret1"));
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = kyotoShown(map, kyoto);
        // The sheet grid's cell 2 opens the post list (MAP_POST_LIST); that card's map button shows the post among the list's pins.
        UserPostsFragment.PostAdapter.PostViewHolder card = sheetListCard(activity, map, 1);
        // The sheet list's post at index 1 is the one whose card was opened.
        PostItem post = map.getBotSlideViewModel().getPostList().get(1);
        // The card's action button must centre the camera on the post, draw one pin for each post
        // in the sheet list and half-open the sheet.
        card.getActionButton().performClick();
        idleUntil("the camera at the post", () -> Math.abs(fake.camera.target.latitude - post.getLat()) < 1e-6);
        int listed = map.getBotSlideViewModel().getPostList().size();
        idleUntil("the list's pins and the half-open sheet", () -> pins(fake) == listed
                && map.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED);
        // The markers' reload after a camera move keeps them.
        server.clearRequests();
        // Moving to the current target still triggers a marker reload; the pins must all survive
        // it.
        fake.map.moveCamera(CameraUpdateFactory.newLatLng(fake.camera.target));
        idleUntil("the reload", () -> requested("GET /api/maps/cluster") && map.getPendingRequest() == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listed, pins(fake));
    }

    /** Taps the sheet grid's cell at the position: the post list (MAP_POST_LIST) opens; returns its card there. */
    private UserPostsFragment.PostAdapter.PostViewHolder sheetListCard(MainActivity activity, MapFragment map, int position) {
        // The sheet must list more posts than the position, so that a cell exists at it.
        idleUntil("the sheet's posts", () -> map.getMapPostsFragment() != null && map.getMapPostsFragment().getView() != null
                && map.getBotSlideViewModel().getPostList().size() > position);
        RecyclerView cells = map.getMapPostsFragment().binding.recyclerView;
        // Each poll asks again, because the view holder exists only once the grid has laid out
        // that position.
        idleUntil("the cell", () -> cells.findViewHolderForAdapterPosition(position) != null);
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
        AtomicReference<RecyclerView.ViewHolder> card = new AtomicReference<>();
        idleUntil("the post list's card", () -> {
            Fragment list = screen(activity, UserPostsFragment.class);
            // The list screen's card at the same adapter position as the tapped cell is returned,
            // once it exists.
            if (list != null && list.getView() != null) card.set(((UserPostsFragment) list).binding.recyclerView.findViewHolderForAdapterPosition(position));
            return card.get() != null;
        });
        return (UserPostsFragment.PostAdapter.PostViewHolder) card.get();
    }

    /** A sheet list card draws its best-place and gem buttons; the gem button slides up the amounts, and 50 gives 50 gems to alice's post. */
    @Test
    public void theSheetListsGemButtonGivesGemsFromItsAmounts() throws java.io.IOException {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        markersShown(map);
        UserPostsFragment.PostAdapter.PostViewHolder card = sheetListCard(activity, map, 0);
        PostItem post = map.getBotSlideViewModel().getPostList().get(0);
        // Both the best-place and the gem buttons must be drawn on the card.
        assertTrue(drawn(card.getBestPlaceView()) && drawn(card.getElevationView()));
        card.getElevationView().performClick();
        // The amounts slide in; the star text's alpha reaching 1 marks the end of that animation.
        idleUntil("the amounts", () -> card.getElevationView().isSelected() && card.getStarCountText().getAlpha() == 1f);
        // The three amounts are 10, 50 and 100, in the heart, star and pin texts.
        assertEquals("10", card.getHeartCountText().getText().toString());
        assertEquals("50", card.getStarCountText().getText().toString());
        assertEquals("100", card.getPinCountText().getText().toString());
        assertTrue(card.getStarCountText().getWidth() > 0 && card.getStarCountText().getVisibility() == View.VISIBLE);
        card.getStarCountText().performClick();
        // Tapping 50 asks for confirmation; the positive button then sends the donation.
        idleUntil("the confirm dialog", () -> dialogText().contains("Give 50 gems"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the gems given", () -> requested("POST /api/points/donate"));
        // Read back from the server through a separate call, the post's donated total must be
        // exactly 50.
        assertEquals(50, JsonParser.parseString(callServer("GET", "/api/posts/" + post.getId(), "ann@example.com", "secret1")).getAsJsonObject().get("donated").getAsInt());
    }

    @Test
    public void theOwnPostCardsMapButtonShowsThePostOnTheMap() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = markersShown(map);
        // alice's card has no map button; ann's own card has, and it shows her post on the map.
        MapPostFragment first = openPostFromMarker(activity, map, fake);
        PostDetailFragment card = shownCard(first);
        // The map button is editButton, which is gone on another user's card.
        assertEquals(View.GONE, card.getBinding().editButton.getVisibility());
        long mine = annPosts("Jeju coast", 33.4996, 126.5312);
        // The open pager is laid out once the tapped post's answer has paged it, before the new pager replaces it.
        server.hold("GET /api/posts/" + mine);
        tapSinglePost(fake, mine, new LatLng(33.4996, 126.5312));
        server.release();
        // Runs tasks only until the old pager's list holds the new post, so it can be laid out at
        // that moment, before the new pager replaces it.
        answerRuns(() -> first.postData().getPosts().stream().anyMatch(p -> p.getId() == mine));
        // Laying out the old pager with the new post in its list must go through before the pager
        // is replaced.
        first.getBinding().pager.requestLayout();
        first.getBinding().pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        idleUntil("the new pager", () -> map.getChildFragmentManager().findFragmentById(R.id.n7f09026e) != first);
        PostDetailFragment own = cardOf(map, mine);
        assertEquals(View.VISIBLE, own.getBinding().editButton.getVisibility());
        idleUntil("the drawn map button", () -> drawn(own.getBinding().editButton));
        // The camera moves to Seoul first, so the check below proves that the button moved it back
        // to the post.
        fake.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.5796, 126.977), 13f));
        own.getBinding().editButton.performClick();
        idleUntil("the camera at the post", () -> Math.abs(fake.camera.target.latitude - 33.4996) < 1e-6);
        idleUntil("its pin", () -> {
            // The post's pin is a marker whose snippet contains "id": followed by the post's id.
            for (MapTestSupport.FakeMarker m : fake.shown()) if (m.snippet != null && m.snippet.contains("\"id\":" + mine)) return true;
            return false;
        });
    }

    @Test
    public void aUsersMapButtonDrawsTheirPostsAroundThePoint() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = markersShown(map);
        // The sheet grid's count lands first; bob's posts replace the sheet's list and count.
        idleUntil("the sheet grid's count", () -> map.getBotSlideViewModel().getCountLive().getValue() != null);
        com.pridatec.travel.viewmodel.ViewModelUser users = new ViewModelProvider(activity).get(com.pridatec.travel.viewmodel.ViewModelUser.class);
        // A User with only id 2 and a name, built from JSON and made current before the profile
        // opens.
        com.pridatec.travel.api.model.User bob = new com.google.gson.Gson().fromJson("{\"id\":2,\"name\":\"bob\"}", com.pridatec.travel.api.model.User.class);
        users.setCurrentUser(bob);
        // bob's profile opened from the search: both close onto the map.
        activity.getMainViewModel().uiStateLive.setValue(ReportType.SEARCH);
        // The profile opens over the search, both on the back stack.
        activity.getMainViewModel().uiStateLive.setValue(ReportType.USER_PROFILE);
        // Loaded (header and posts in) before its Map button is tapped, as a user sees it.
        idleUntil("bob's profile", () -> screen(activity, app.profile.UserProfileFragment2.class) != null
                && screen(activity, app.profile.UserProfileFragment2.class).getView() != null
                && "bob".contentEquals(((app.profile.UserProfileFragment2) screen(activity, app.profile.UserProfileFragment2.class)).binding.tvName.getText())
                && ((app.profile.UserProfileFragment2) screen(activity, app.profile.UserProfileFragment2.class)).getPosts().size() == 3);
        server.clearRequests();
        ((app.profile.UserProfileFragment2) screen(activity, app.profile.UserProfileFragment2.class)).binding.mapButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The map button must pop both the profile and the search, leaving the map with an empty
        // back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(screen(activity, app.feed2.SearchFragment.class));
        // The sheet's count becomes the user's 3 posts, asked for with userId=2 and type=4, and
        // three pins are drawn.
        idleUntil("bob's posts", () -> Integer.valueOf(3).equals(map.getBotSlideViewModel().getCountLive().getValue()));
        assertTrue(requested("userId=2"));
        assertTrue(requested("type=4"));
        idleUntil("the pins", () -> {
            int pins = 0;
            for (MapTestSupport.FakeMarker m : fake.markers) if (m.snippet != null) pins++;
            return pins == 3;
        });
    }

    @Test
    public void aHashtagSwitchesTheMapToTagMode() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        MapTestSupport.FakeMap fake = markersShown(map);
        server.clearRequests();
        // A search value starting with # switches the map to HASHTAG mode, asks for markers with a
        // tag parameter and collapses the sheet.
        map.getPostMapViewModel().getSearchLive().setValue("#beach");
        idleUntil("the tag markers", () -> requested("tag=") && map.getPendingRequest() == null);
        assertEquals(app.travel.post.MapMode.HASHTAG, activity.getMainViewModel().mapMode);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
    }

    @Test
    public void theTourButtonHidesTheTourListAndSortsByCategory() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        readyMap(map);
        // The first tap shows the tour list; the second hides it, saves FILTER_TYPE 2 and shows
        // the map tour message.
        map.binding.getTourButton().performClick();
        assertEquals(View.VISIBLE, map.binding.getTourList().getVisibility());
        map.binding.getTourButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, map.binding.getTourList().getVisibility());
        assertEquals(2, context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).getInt("FILTER_TYPE", -1));
        assertEquals(map.getString(R.string.map_tour_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withLocationOffTheDialogOpensTheLocationSettings() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        android.location.LocationManager locations = (android.location.LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off before the map is ready, readiness shows the location-off
        // dialog, whose positive button opens the location source settings.
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        readyMap(map);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains(map.getString(R.string.h5_location_off)));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", intent.getAction());
    }

    @Test
    public void mapScreenShowsTheFilterPanelAndTheSheetGrid() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        readyMap(map);
        idleUntil("the filter panel and the sheet grid", () -> map.getFilterView() != null && map.getMapPostsFragment() != null
                && map.getMapPostsFragment().getView() != null);
        MapFilterFragment filter = map.getFilterView();
        assertTrue(filter.isAdded());
        // The top bar's six buttons each show their own placeholder; the filter's changes when a filter is set.
        android.view.ViewGroup bar = filter.requireView().findViewById(R.id.filterBar);
        // Collects each image button's current drawable constant state; six distinct states mean
        // no two buttons share a placeholder.
        java.util.Set<Object> shown = new java.util.HashSet<>();
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof android.widget.ImageButton) shown.add(((android.widget.ImageButton) bar.getChildAt(i)).getDrawable().getCurrent().getConstantState());
        assertEquals(6, shown.size());
        android.widget.ImageButton filterButton = filter.requireView().findViewById(R.id.filterButton);
        // Selecting the filter button must change its current drawable.
        Object unset = filterButton.getDrawable().getCurrent().getConstantState();
        filterButton.setSelected(true);
        assertTrue(unset != filterButton.getDrawable().getCurrent().getConstantState());
        MapPostsFragment grid = map.getMapPostsFragment();
        idleUntil("the grid's posts", () -> grid.getBotSlideViewModel().getPostList().size() > 0);
        RecyclerView list = grid.requireView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        boolean asked = false;
        // Any request starting GET /api/posts shows that the grid asked for posts.
        for (String r : server.requests()) if (r.startsWith("GET /api/posts")) asked = true;
        assertTrue(asked);
    }

    @Test
    public void zoomBarUpdatesItsLabel() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        SeekBar bar = map.requireView().findViewById(R.id.zoom_bar);
        // The label shows the progress as a plain number, so 7 reads "7".
        bar.setProgress(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", ((TextView) map.requireView().findViewById(R.id.zoom_label)).getText().toString());
    }

    @Test
    public void filterApplySavesThePreferencesAndResetSavesTheDefaults() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        idleUntil("the filter panel", () -> map.getFilterView() != null && map.getFilterView().getView() != null);
        MapFilterFragment filter = map.getFilterView();
        // The filter fields are set directly; apply saves them as FILTER_TYPE, FILTER_RECENT and
        // FILTER_MONTH and makes hasActiveFilter true.
        filter.filterType = 1;
        filter.recentFilter = 6;
        filter.monthFilter = 3;
        filter.getBinding().searchSheet.categoryApplyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.SharedPreferences prefs = context().getSharedPreferences("pridatec", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("FILTER_TYPE", -1));
        assertEquals(6, prefs.getInt("FILTER_RECENT", -1));
        assertEquals(3, prefs.getInt("FILTER_MONTH", -1));
        assertTrue(MapFilterFragment.Companion.hasActiveFilter());
        // The action button writes 0 back and turns the active filter off.
        filter.getBinding().searchSheet.categoryActionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("FILTER_TYPE", -1));
        assertEquals(0, prefs.getInt("FILTER_RECENT", -1));
        assertFalse(MapFilterFragment.Companion.hasActiveFilter());
    }

    @Test
    public void bookmarkedRegionsAndAddRegionOpen() {
        MainActivity activity = enterApp();
        activity.getMainViewModel().uiStateLive.setValue(ReportType.REGIONS);
        idleUntil("the bookmarked regions", () -> screen(activity, RegionListFragment.class) != null
                && screen(activity, RegionListFragment.class).getView() != null);
        activity.getMainViewModel().uiStateLive.setValue(ReportType.REGIONS_ADD);
        idleUntil("the city list", () -> {
            RegionPickerFragment picker = (RegionPickerFragment) screen(activity, RegionPickerFragment.class);
            return picker != null && picker.getCities().size() > 0;
        });
        RegionPickerFragment picker = (RegionPickerFragment) screen(activity, RegionPickerFragment.class);
        // The city list starts with a header row ahead of the first city.
        assertTrue(picker.getCities().get(0).isHeader());
        assertFalse(picker.getCities().get(1).isHeader());
        boolean asked = false;
        for (String r : server.requests()) if (r.startsWith("GET /api/regions")) asked = true;
        assertTrue(asked);
        assertNotNull(picker.getView());
        int newYork = -1;
        for (int i = 0; i < picker.getCities().size(); i++) if ("New York".equals(picker.getCities().get(i).getName())) newYork = i;
        RecyclerView list = picker.requireView().findViewById(R.id.region_picker_list);
        // Scrolled to the New York row so that its holder is bound after layout; its time zone
        // must read GMT-5.
        list.scrollToPosition(newYork);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("GMT-5", ((TextView) list.findViewHolderForAdapterPosition(newYork).itemView.findViewById(R.id.city_timezone)).getText().toString());
    }

    /** ann's own posts, seven around Kyoto and one in Lima, posted before she opens the app; returns the Kyoto ones' ids. */
    private java.util.List<Long> annPostsAroundKyotoAndInLima() {
        server.registerUser("ann@example.com", "secret1", "ann");
        java.util.List<Long> kyoto = new java.util.ArrayList<>();
        // Latitudes 35.000 to 35.012 in steps of 0.002 at one longitude, close enough to show in
        // one view.
        for (int i = 0; i < 7; i++) kyoto.add(annPosts("Kyoto " + i, 35.0 + i * 0.002, 135.76));
        // Lima lies far from Kyoto, so it must not appear in the Kyoto lists.
        annPosts("Lima", -12.0464, -77.0428);
        return kyoto;
    }

    private long annPosts(String title, double lat, double lon) {
        // The post carries the server's image 101 as its photo; returns the new post's id.
        return annCalls("POST", "/api/posts", "{\"title\":\"" + title + "\",\"contents\":\"A walk\",\"lat\":" + lat + ",\"lon\":" + lon
                + ",\"photo\":\"" + server.url() + "/img/post/101.jpg\"}").get("id").getAsLong();
    }

    /** The map moved from Seoul to ann's seven Kyoto posts (annPostsAroundKyotoAndInLima), the sheet grid listing them. */
    private MapTestSupport.FakeMap kyotoShown(MapFragment map, java.util.List<Long> kyoto) {
        MapTestSupport.FakeMap fake = markersShown(map);
        // Zoom 13 at 35.006, the middle of the seven posts; waits until the last post's marker is
        // drawn and the sheet lists all seven.
        fake.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.006, 135.76), 13f));
        idleUntil("the Kyoto markers and posts", () -> markerOf(fake, kyoto.get(6)) != null
                && map.getBotSlideViewModel().getPostList().size() == kyoto.size());
        return fake;
    }

    /** The expanded sheet's post grid screen, once its posts are listed. */
    private MapPostGridFragment postGridScreen(MainActivity activity, MapFragment map) {
        // Expanding the sheet opens the grid screen, which asks with limit=20.
        map.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        idleUntil("the post grid", () -> screen(activity, MapPostGridFragment.class) != null
                && screen(activity, MapPostGridFragment.class).getView() != null && requested("limit=20"));
        return (MapPostGridFragment) screen(activity, MapPostGridFragment.class);
    }

    @Test
    public void thePostGridScreenAsksForTheVisibleArea() {
        java.util.List<Long> kyoto = annPostsAroundKyotoAndInLima();
        MainActivity activity = enterApp(signedInMain("ann@example.com", "secret1"));
        MapFragment map = map(activity);
        kyotoShown(map, kyoto);
        server.clearRequests();
        MapPostGridFragment grid = postGridScreen(activity, map);
        // The search keyword holds the visible box as four comma-separated numbers, sent in the
        // query URL-encoded with %2C.
        String bbox = map.getPostMapViewModel().getSearchKeyword();
        assertTrue(requested("bbox=" + bbox.replace(",", "%2C") + "&"));
        // By these checks index 0 is the north latitude and 2 the south, 1 the west longitude and
        // 3 the east, all around the camera's 35.006, 135.76.
        String[] box = bbox.split(",");
        assertTrue(Double.parseDouble(box[2]) < 35.006 && 35.006 < Double.parseDouble(box[0]));
        assertTrue(Double.parseDouble(box[1]) < 135.76 && 135.76 < Double.parseDouble(box[3]));
        // The sheet grid and the grid screen going on from it list Kyoto's seven posts: none from Seoul or Lima.
        java.util.Set<Long> area = new java.util.HashSet<>(kyoto);
        // The grid screen's adapter, the posts view model and the sheet list must each hold
        // exactly the seven Kyoto ids.
        idleUntil("Kyoto's posts in both grids", () -> grid.getAdapter().getItemCount() == area.size()
                && area.equals(map.getPostsViewModel().getPosts().stream().map(PostItem::getId).collect(java.util.stream.Collectors.toSet()))
                && area.equals(map.getBotSlideViewModel().getPostList().stream().map(PostItem::getId).collect(java.util.stream.Collectors.toSet())));
    }

    @Test
    public void aPostGridCellOpensThePostListAtThatPost() {
        java.util.List<Long> kyoto = annPostsAroundKyotoAndInLima();
        MainActivity activity = enterApp(signedInMain("ann@example.com", "secret1"));
        MapFragment map = map(activity);
        kyotoShown(map, kyoto);
        MapPostGridFragment grid = postGridScreen(activity, map);
        RecyclerView cells = grid.binding.recyclerView;
        // Cell 7 is adapter position 6, the seventh post.
        idleUntil("cell 7", () -> cells.findViewHolderForAdapterPosition(6) != null);
        long tapped = map.getPostsViewModel().getPosts().get(6).getId();
        cells.findViewHolderForAdapterPosition(6).itemView.performClick();
        idleUntil("the post list", () -> screen(activity, com.pridatec.travel.ui.user.UserPostsFragment.class) != null
                && screen(activity, com.pridatec.travel.ui.user.UserPostsFragment.class).getView() != null);
        RecyclerView cards = ((com.pridatec.travel.ui.user.UserPostsFragment) screen(activity, com.pridatec.travel.ui.user.UserPostsFragment.class)).binding.recyclerView;
        // The post list must open scrolled so that its first visible card is position 6, the
        // tapped post.
        idleUntil("the tapped post first", () -> cards.getChildCount() > 0 && cards.getChildAdapterPosition(cards.getChildAt(0)) == 6);
        assertEquals(tapped, map.getBotSlideViewModel().getPostList().get(6).getId());
    }
}
