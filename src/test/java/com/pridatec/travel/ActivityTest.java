/*
 * Robolectric tests of the activity list reached through the FEED tab's menu button. Each test
 * stores rows on the device by pushing messages to FCMService2, or seeds follows on the StubServer
 * with callServer. It then opens the list, taps views inside laid-out rows, and checks the
 * recorded requests, the rows' flags or the main view model's UI state.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.io.IOException;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.activity.ActivityFragment;
import app.feed.HomeFragment;
import app.travel.post.ReportType;
import com.google.firebase.messaging.RemoteMessage;
import com.pridatec.travel.api.VmResponse;
import com.pridatec.travel.api.resp.UserProfileResp;
import com.pridatec.travel.push.FCMService2;
import com.pridatec.travel.ui.MainActivity;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The activity jobs: NOTI reached from FEED's menu button, against the stand-in server. */
public class ActivityTest extends AppTest {
    /**
     * Set only by openFeed(); openActivity and uiState read it, so openFeed must already have run
     * in the test.
     */
    private MainActivity activity;


    private HomeFragment openFeed() {
        activity = signedInMain();
        return openFeed(activity);
    }

    /**
     * Hands a data map straight to onMessageReceived on a service Robolectric creates. data is a
     * JSON string; the tests give type 2 rows a postId and type 4 rows a followId.
     */
    private void push(String message, String data) {
        Map<String, String> m = new HashMap<>();
        m.put("title", "Travel");
        m.put("message", message);
        m.put("pridatec-data", data);
        Robolectric.setupService(FCMService2.class).onMessageReceived(new RemoteMessage(m));
    }

    /** FEED → menu button → NOTI, waiting for the given number of rows. */
    private ActivityFragment openActivity(int rows) {
        HomeFragment home = openFeed();
        home.getBinding().menuButton.performClick();
        AtomicReference<ActivityFragment> noti = new AtomicReference<>();
        idleUntil("the activity list", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // Accepts only an ActivityFragment in the container whose view exists and whose items
            // number exactly rows, so a list still filling keeps the wait going. A count that
            // never matches times out after 30 seconds.
            if (f instanceof ActivityFragment && f.getView() != null && ((ActivityFragment) f).getItems().size() == rows) noti.set((ActivityFragment) f);
            return noti.get() != null;
        });
        return noti.get();
    }

    private View row(ActivityFragment noti, int position, int id) {
        RecyclerView list = noti.binding.recyclerView;
        idleUntil("row " + position, () -> {
            // The list is measured 720 px wide and at most 1280 px tall and laid out on every
            // pass, because RecyclerView only has view holders for positions it has laid out.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, 1280);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Prefix match over every request recorded since startServer, so a path followed by a query
     * string also matches.
     */
    private boolean requested(String prefix) {
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    private ReportType uiState() {
        return activity.getMainViewModel().uiStateLive.getValue();
    }

    @Test
    public void activityListShowsStoredRowsNewestFirst() {
        push("bob liked your post", "{\"type\":2,\"userId\":2,\"postId\":201,\"followId\":0}");
        push("chika followed you", "{\"type\":4,\"userId\":3,\"postId\":0,\"followId\":7}");
        ActivityFragment noti = openActivity(2);
        assertEquals("chika followed you", noti.getItems().get(0).getMessage());
        assertEquals(View.VISIBLE, row(noti, 0, R.id.follow_button).getVisibility());
        assertEquals(View.VISIBLE, row(noti, 1, R.id.post_image).getVisibility());
    }

    @Test
    public void readDotMarksAStoredRowRead() {
        push("chika followed you", "{\"type\":4,\"userId\":3,\"postId\":0,\"followId\":7}");
        ActivityFragment noti = openActivity(1);
        // There is no wait after the click: a row stored on the device is expected to be marked
        // read at once.
        row(noti, 0, R.id.read).performClick();
        assertTrue(noti.getItems().get(0).isRead());
    }

    @Test
    public void postImageFetchesThePostAndOpensComment() {
        push("bob liked your post", "{\"type\":2,\"userId\":2,\"postId\":201,\"followId\":0}");
        ActivityFragment noti = openActivity(1);
        // postId 201 from the pushed data decides which post is requested before the UI state
        // turns to COMMENT.
        row(noti, 0, R.id.post_image).performClick();
        idleUntil("COMMENT", () -> uiState() == ReportType.COMMENT);
        assertTrue(requested("GET /api/posts/201"));
    }

    @Test
    public void avatarLoadsTheUserAndOpensUserProfile() {
        push("bob liked your post", "{\"type\":2,\"userId\":2,\"postId\":201,\"followId\":0}");
        ActivityFragment noti = openActivity(1);
        // The avatar click uses the row's userId, 2 here, for the user request.
        row(noti, 0, R.id.avatar).performClick();
        idleUntil("USER_PROFILE", () -> uiState() == ReportType.USER_PROFILE);
        assertTrue(requested("GET /api/users/2"));
    }

    @Test
    public void followButtonFollowsBack() {
        push("chika followed you", "{\"type\":4,\"userId\":3,\"postId\":0,\"followId\":7}");
        ActivityFragment noti = openActivity(1);
        row(noti, 0, R.id.follow_button).performClick();
        idleUntil("the follow request", () -> requested("POST /api/follows"));
        // The second click comes only after the row reports following, so it is taken as an
        // unfollow and sends DELETE.
        idleUntil("the row to show following", () -> noti.getItems().get(0).isFollowing());
        row(noti, 0, R.id.follow_button).performClick();
        idleUntil("the unfollow request", () -> requested("DELETE /api/follows"));
    }

    @Test
    public void signingInRegistersTheDevice() {
        openFeed();
        // Either method counts as registration, and the token the app saved under fcm_token must
        // not be empty.
        idleUntil("the device registration", () -> requested("POST /api/devices") || requested("PUT /api/devices"));
        assertTrue(!context().getSharedPreferences("pridatec", android.content.Context.MODE_PRIVATE).getString("fcm_token", "").isEmpty());
    }

    @Test
    public void homeBackButtonRequestsChatRoom() {
        HomeFragment home = openFeed();
        home.getBinding().backButton.performClick();
        idleUntil("CHAT_ROOM", () -> uiState() == ReportType.CHAT_ROOM);
    }

    /** bob follows ann on the server; below the stored row, that server row is marked read only once the server confirms. */
    @Test
    public void readDotMarksAServerRowReadOnTheServer() throws IOException {
        long ann = server.registerUser("ann@example.com", "secret1", "ann");
        callServer("POST", "/api/follows?followId=" + ann, "bob@example.com", "bob12345");
        push("chika followed you", "{\"type\":4,\"userId\":3,\"postId\":0,\"followId\":7}");
        ActivityFragment noti = openActivity(2);
        assertEquals(0L, noti.getItems().get(1).getUid());
        assertEquals(View.VISIBLE, row(noti, 1, R.id.follow_button).getVisibility());
        long id = noti.getItems().get(1).getId();
        // Row 1 is the server's row, with uid 0, below the stored push row. Right after the click
        // it is still unread; only once the PUT to its id's read path answers does the flag flip,
        // and the server's own list confirms it.
        row(noti, 1, R.id.read).performClick();
        assertTrue(!noti.getItems().get(1).isRead());
        idleUntil("the row read", () -> noti.getItems().get(1).isRead());
        assertTrue(requested("PUT /api/activities/" + id + "/read"));
        assertTrue(callServer("GET", "/api/activities", "ann@example.com", "secret1").contains("\"isRead\":true"));
    }

    /** Each follow row takes its own user's follow state, whichever profile answers last: ann follows bob, not chika. */
    @Test
    public void followRowsShowTheirOwnUsersFollowState() throws IOException {
        server.registerUser("ann@example.com", "secret1", "ann");
        callServer("POST", "/api/follows?followId=2", "ann@example.com", "secret1");
        push("bob followed you", "{\"type\":4,\"userId\":2,\"postId\":0,\"followId\":8}");
        push("chika followed you", "{\"type\":4,\"userId\":3,\"postId\":0,\"followId\":7}");
        // Holding user 2's profile lets user 3's arrive first and user 2's last. Each row must
        // still keep its own state: the signed-in user follows user 2 (row 1) but not user 3 (row
        // 0, pushed last).
        server.hold("GET /api/ui/profile?userId=2");
        ActivityFragment noti = openActivity(2);
        // Lays the list out so row 1 is bound before the waits begin.
        row(noti, 1, R.id.follow_button);
        idleUntil("chika's profile", () -> lastProfile(noti) == 3);
        server.release();
        idleUntil("bob's profile", () -> lastProfile(noti) == 2);
        assertFalse(noti.getItems().get(0).isFollowing());
        assertTrue(noti.getItems().get(1).isFollowing());
    }

    private static long lastProfile(ActivityFragment noti) {
        // One profile LiveData serves all rows, so its latest Success tells which user's profile
        // answered last; any other value gives 0.
        Object answer = noti.getUserViewModel().getUserProfileLiveData().getValue();
        return answer instanceof VmResponse.Success ? ((UserProfileResp) ((VmResponse.Success<?>) answer).getData()).getUser().getId() : 0;
    }

    /** With no rows stored on the device, the server's first page of activities loads as the list opens. */
    @Test
    public void serverActivitiesLoadOnOpening() throws IOException {
        long ann = server.registerUser("ann@example.com", "secret1", "ann");
        callServer("POST", "/api/follows?followId=" + ann, "bob@example.com", "bob12345");
        ActivityFragment noti = openActivity(1);
        // No push ran, so the single row expected comes from the server's activity list.
        assertTrue(requested("GET /api/activities"));
        assertEquals(View.VISIBLE, row(noti, 0, R.id.follow_button).getVisibility());
    }
}
