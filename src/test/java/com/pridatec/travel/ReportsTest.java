/*
 * Opens the report screens for a user and for a comment, both reached from the comments screen of
 * post 101, and checks that sending needs a subject and a text before any report request goes out.
 * Navigation reuses CommentsTest's static helpers. fillAndSend runs the same three-tap sequence on
 * whichever report fragment a test reached, given that screen's send action, subject list, row
 * label id, text box and endpoint prefix.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.mapgrid.ActionSheetFragment;
import app.profile.PostDetailFragment;
import app.profile.UserProfileFragment2;
import app.report.CommentReportFragment;
import app.report.ReportUserFragment;
import com.pridatec.travel.ui.MainActivity;
import java.util.function.Supplier;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The report jobs, reached from the comments screen (a commenter's profile, a comment's menu). */
public class ReportsTest extends AppTest {
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private boolean requested(String prefix) {
        // Matches on the prefix only, so any request to the endpoint counts, whatever its query or
        // body.
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    /** Taps send with nothing chosen, then with a subject only, then with both: two toasts, then one request. */
    private void fillAndSend(Runnable send, RecyclerView subjects, int label, Supplier<android.widget.EditText> text, String endpoint) {
        send.run();
        assertEquals("Select a title please", ShadowToast.getTextOfLatestToast());
        // The row at position 1 is the one clicked, so the wait is for that holder to exist, not
        // only for the list.
        idleUntil("the subjects", () -> subjects.findViewHolderForAdapterPosition(1) != null);
        subjects.findViewHolderForAdapterPosition(1).itemView.findViewById(label).performClick();
        send.run();
        assertEquals("Insert content please", ShadowToast.getTextOfLatestToast());
        // No request may reach the endpoint yet, so both toasts come from the screen's own checks
        // and not from a server reply.
        assertFalse(requested(endpoint));
        // The text box comes from a supplier and is read only here, after the screen has been
        // built.
        text.get().setText("Sends the same link to everyone.");
        send.run();
        idleUntil("the report request", () -> requested(endpoint));
    }

    /** A user's profile → more → the action sheet's report → ReportUserFragment: subject and text required, then sent. */
    @Test
    public void reportAUser() {
        MainActivity activity = signedInMain();
        PostDetailFragment comments = CommentsTest.openComments(this, activity, 101);
        CommentsTest.row(comments, 0).getPhotoView().performClick();
        idleUntil("bob's profile", () -> screen(activity) instanceof UserProfileFragment2 && screen(activity).getView() != null);
        ((UserProfileFragment2) screen(activity)).binding.followButton.performClick();
        ActionSheetFragment sheet = actionSheet(activity);
        // On this sheet tabComment is the report item, and tapping it leads to ReportUserFragment.
        sheet.binding.tabComment.performClick();
        idleUntil("the user report screen", () -> screen(activity) instanceof ReportUserFragment && screen(activity).getView() != null);
        ReportUserFragment report = (ReportUserFragment) screen(activity);
        // The request already carries the id of the commenter whose profile was opened, 2, before
        // anything is filled in.
        assertEquals(Long.valueOf(2), report.reportRequest.getUserId());
        // Here send is a click on the binding's text view, and the subject label is given as a raw
        // resource id.
        fillAndSend(() -> report.getBinding().text.performClick(), report.getBinding().recyclerView, 2131297315, () -> report.getBinding().bgContent,
                "POST /api/users/reports");
        // The title is the label of the subject at position 1, the one fillAndSend picks.
        assertEquals("Spammer", report.reportRequest.getTitle());
        idleUntil("the reported toast", () -> "reported".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A comment's menu → report → CommentReportFragment: subject and text required, then sent with a success toast. */
    @Test
    public void reportAComment() {
        // Another account is signed in here, so the first comment is not the user's own and its
        // menu offers report.
        MainActivity activity = signedInMain("alice@example.com", "alice123");
        PostDetailFragment comments = CommentsTest.openComments(this, activity, 101);
        CommentsTest.row(comments, 0).getMoreButton().performClick();
        CommentsTest.pickMenuItem(R.id.menu_report);
        idleUntil("the comment report screen", () -> screen(activity) instanceof CommentReportFragment && screen(activity).getView() != null);
        CommentReportFragment report = (CommentReportFragment) screen(activity);
        fillAndSend(() -> report.getBinding().getTvPost().performClick(), report.getBinding().getRvAction(), R.id.tv_title, () -> report.getBinding().bgContent,
                "POST /api/comments/reports");
        // As in reportAUser, the request's title is the label of the subject at position 1.
        assertEquals("It's inappropriate", report.getCommentRequest().getTitle());
        idleUntil("the success toast", () -> "Reported successfully".equals(ShadowToast.getTextOfLatestToast()));
    }
}
