/*
 * Drives the profile tab, the post report screen and a data push through the running app, checking
 * what each screen shows and which requests reach the server field. Each test starts at enterApp,
 * which waits for the main fragment before anything is clicked. Fragments are then found by
 * container id: tabContent reads the tab area inside the main fragment, and screen reads the
 * activity's top-level container. Requests are matched as text of method and path, and requested
 * checks a prefix plus a substring.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.activity.ActivityFragment;
import app.profile.ProfileFragment;
import app.report.ReportFragment;
import app.travel.post.ReportType;
import com.google.gson.Gson;
import com.google.firebase.messaging.RemoteMessage;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.push.FCMService2;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.viewmodel.ViewModelReport;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The profile and report jobs, from the manifest's launcher against the stand-in server. */
public class ProfileTest extends AppTest {
    /** A registered user with a saved login goes from the launcher to MainActivity. */
    private MainActivity enterApp() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        idleUntil("the main screen", () -> mainFragment(main.get()) != null);
        return main.get();
    }


    private static Fragment tabContent(MainActivity activity) {
        return mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * An empty part matches every request with the prefix, since contains("") is always true; the
     * profile check below relies on that.
     */
    private boolean requested(String prefix, String part) {
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix) && r.contains(part));
    }

    @Test
    public void myTabShowsMyPageWithMyPosts() {
        MainActivity activity = enterApp();
        // The bottom navigation item is clicked directly, so the tab change runs through the app's
        // own navigation listener.
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_my).performClick();
        // The order of the three conditions matters: requireView throws while getView is still
        // null, so the type and view checks must pass before the name is read.
        idleUntil("my page with my name", () -> tabContent(activity) instanceof ProfileFragment
                && tabContent(activity).getView() != null
                && "ann".contentEquals(((TextView) tabContent(activity).requireView().findViewById(R.id.profile_name)).getText()));
        // My own posts are requested with a type=1 query, and the wait allows for that request to
        // arrive after the name is shown.
        idleUntil("my posts to be requested", () -> requested("GET /api/posts", "type=1"));
        assertTrue(requested("GET /api/ui/profile", ""));
    }

    @Test
    public void reportingAPostNeedsASubjectAndTextThenSendsIt() {
        MainActivity activity = enterApp();
        // The reported post is put on the activity-scoped ViewModelReport before the screen opens,
        // because that shared scope is where the report screen looks for it; Gson builds a post
        // that has only its id, 201.
        new ViewModelProvider(activity).get(ViewModelReport.class)
                .setReportedPost(new Gson().fromJson("{\"id\":201}", PostItem.class));
        // Setting the UI state to REPORT_POST opens the report screen without tapping through the
        // app.
        activity.getMainViewModel().uiStateLive.setValue(ReportType.REPORT_POST);
        idleUntil("the report screen", () -> screen(activity) instanceof ReportFragment && screen(activity).getView() != null);
        ReportFragment report = (ReportFragment) screen(activity);

        report.binding.getBtnPost().performClick();
        // The looper is idled so the toast from the click is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select a title please", ShadowToast.getTextOfLatestToast());

        RecyclerView subjects = report.binding.recyclerView;
        // The list is measured at exactly 1080 wide and at most 1920 high, then laid out, so that
        // its first view holder exists; without this layout pass
        // findViewHolderForAdapterPosition(0) returns null.
        subjects.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        subjects.layout(0, 0, 1080, 1920);
        subjects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).performClick();
        report.binding.getBtnPost().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Insert content please", ShadowToast.getTextOfLatestToast());

        // With both a subject and a text set, the third tap is the one that sends POST
        // /api/reports.
        report.binding.bgContent.setText("This post is an advert.");
        report.binding.getBtnPost().performClick();
        idleUntil("the report to be sent", () -> requested("POST /api/reports", ""));
        idleUntil("the reported toast", () -> "reported".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDataPushIsStoredAndListedInActivity() {
        MainActivity activity = enterApp();
        Map<String, String> data = new HashMap<>();
        data.put("title", "New follower");
        data.put("message", "bob followed you");
        data.put("pridatec-data", "{\"type\":4,\"userId\":2,\"postId\":0,\"followId\":7}");
        // The push arrives as a data-only RemoteMessage whose pridatec-data field carries a JSON
        // payload, and it goes through the service's own onMessageReceived.
        Robolectric.setupService(FCMService2.class).onMessageReceived(new RemoteMessage(data));
        activity.getMainViewModel().uiStateLive.setValue(ReportType.NOTI);
        idleUntil("the stored push in the activity list", () -> {
            if (!(screen(activity) instanceof ActivityFragment) || screen(activity).getView() == null) return false;
            ActivityFragment noti = (ActivityFragment) screen(activity);
            // Exactly one item must be listed, and its message must be the push body, so the push
            // was stored once and read back.
            return noti.getItems().size() == 1 && "bob followed you".equals(noti.getItems().get(0).getMessage());
        });
    }
}
