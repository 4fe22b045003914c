/*
 * Drives the app's comment screens under Robolectric against the HTTP server that AppTest
 * provides, and checks both the UI and the request lines that server records. openComments walks
 * the real navigation path from the signed-in MainActivity to PostDetailFragment, using indexOf to
 * find the post and listOf to find the cards list. row, pickMenuItem and texts then let each test
 * tap rows, choose popup menu items and read rendered text. singlePostComments reaches the second
 * comments screen, CommentFragment, through a share link into AcvFeed. Each test starts from a
 * fresh sign-in, so tests share no state beyond what AppTest sets up.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.feed.HomeFragment;
import app.feed2.FeedFragment;
import app.profile.PostDetailFragment;
import app.profile.UserProfileFragment2;
import app.report.CommentReportFragment;
import app.ui.comments.CommentFragment;
import com.pridatec.travel.ui.AcvFeed;
import com.pridatec.travel.ui.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The comments jobs, from the launcher through FEED, a post card and its "more comments" link. */
public class CommentsTest extends AppTest {

    /**
     * Searches the view tree depth-first and returns the first RecyclerView, in child order, whose
     * adapter is this exact instance. It returns null when none matches, which lets callers poll
     * it inside idleUntil until the fragment's list is attached.
     */
    private static RecyclerView listOf(View view, RecyclerView.Adapter<?> adapter) {
        // Compares the adapter by identity, so another list with an equal but separate adapter is
        // not matched.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the position of the post with this id, e.g. ids [105, 101] with postId 101 give 1.
     */
    private static int indexOf(java.util.List<com.pridatec.travel.api.model.PostItem> posts, long postId) {
        for (int i = 0; i < posts.size(); i++) if (posts.get(i).getId() == postId) return i;
        // Failing with the missing id gives a clearer message than returning -1 and scrolling to
        // an invalid position.
        throw new AssertionError("post " + postId + " not listed");
    }

    /**
     * Joins the text of every TextView under the view, each followed by a newline; a group holding
     * "a" and "b" gives "a\nb\n".
     */
    static String texts(View view) {
        // A TextView is treated as a leaf, so the recursion stops there even if it is a subclass
        // that has children.
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        // Only laid-out children are read, so rows a RecyclerView has not bound yet contribute
        // nothing.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** FEED → grid cell → FeedFragment → the post's card "more comments" → COMMENT → PostDetailFragment. */
    static PostDetailFragment openComments(AppTest t, MainActivity activity, long postId) {
        // Waits for MainActivity's main fragment to be resumed before the bottom navigation is
        // touched.
        t.idleUntil("the main content", () -> mainFragment(activity) != null && mainFragment(activity).isResumed());
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        AtomicReference<HomeFragment> home = new AtomicReference<>();
        // The FEED tab lives in the main fragment's child fragment manager, so it is polled there
        // until it is a resumed HomeFragment.
        t.idleUntil("the FEED tab", () -> {
            Fragment content = mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (content instanceof HomeFragment && content.isResumed()) home.set((HomeFragment) content);
            return home.get() != null;
        });
        t.idleUntil("the recent posts", () -> home.get().postAdapter.getItemCount() > 0);
        RecyclerView grid = home.get().getBinding().postList;
        int cell = indexOf(home.get().posts, postId);
        // Scrolls first because findViewHolderForAdapterPosition returns null for positions that
        // are not laid out.
        grid.scrollToPosition(cell);
        t.idleUntil("the post's cell", () -> grid.findViewHolderForAdapterPosition(cell) != null);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        // The tapped cell replaces the activity's container with FeedFragment, which is why the
        // activity's fragment manager is polled here.
        t.idleUntil("the recent feed", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedFragment);
        FeedFragment feed = (FeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits until the card list carrying FeedFragment's own adapter is in the view tree,
        // because the fragment's view can exist before its list does.
        t.idleUntil("the feed cards", () -> feed.getView() != null && listOf(feed.getView(), feed.adapter) != null);
        RecyclerView cards = listOf(feed.getView(), feed.adapter);
        // The card position comes from FeedFragment's view model, not from HomeFragment's grid,
        // because the two lists can order posts differently.
        int at = indexOf(feed.getRecentViewModel().getPosts(), postId);
        cards.scrollToPosition(at);
        t.idleUntil("the post's card", () -> cards.findViewHolderForAdapterPosition(at) != null);
        View card = cards.findViewHolderForAdapterPosition(at).itemView;
        card.findViewById(2131297284).performClick();
        t.idleUntil("the comments screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PostDetailFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.container).isResumed());
        PostDetailFragment comments = (PostDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for comment data and a bound first row, so callers can use row(comments, 0)
        // straight away.
        t.idleUntil("the comment rows", () -> comments.getCommentList().size() > 0
                && comments.getBinding().commentRecyclerView.findViewHolderForAdapterPosition(0) != null);
        return comments;
    }

    /** The row of the root comment at this position. */
    static PostDetailFragment.CommentAdapter.CommentViewHolder row(PostDetailFragment comments, int position) {
        // Returns null for a position that is not laid out; the cast assumes root comment rows are
        // bound to CommentViewHolder.
        return (PostDetailFragment.CommentAdapter.CommentViewHolder) comments.getBinding().commentRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Picks an item of the popup menu the app showed last. */
    static void pickMenuItem(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener registered on the latest popup with the item of this id, as a tap on
        // that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        popup.dismiss();
    }

    private boolean requested(String prefix) {
        // Recorded requests start with the method and path, e.g. "DELETE /api/comments/502", so a
        // prefix fixes both.
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    /** The comments screen shows the post and asks for its threaded comments, 100 a page from the start. */
    @Test
    public void commentsScreen() {
        long postId = 101;
        PostDetailFragment comments = openComments(this, signedInMain(), postId);
        // Checks each query part separately, so the order of the parameters does not matter.
        idleUntil("the comments request", () -> server.requests().stream().anyMatch(r -> r.contains("/api/comments")
                && r.contains("postId=" + postId) && r.contains("withChildren=true") && r.contains("start=0") && r.contains("limit=100")));
        assertEquals("alice", comments.getBinding().userNameView.getText().toString());
        assertEquals("Gyeongbokgung at dusk", comments.getBinding().titleView.getText().toString());
        assertTrue(opaque(comments.requireView()));
        RecyclerView list = comments.getBinding().commentRecyclerView;
        // Only the two root comments count in getCommentList; reply text is still found because
        // each row renders its thread inside it.
        idleUntil("the comment rows", () -> comments.getCommentList().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Stunning light!"));
        assertTrue(shown, shown.contains("alice reply to bob"));
        assertTrue(shown, shown.contains("Thanks, go around 7pm."));
    }

    /** An empty input only shows a toast; a written comment is posted, the list reloads from the top and the input clears. */
    @Test
    public void writeAComment() {
        PostDetailFragment comments = openComments(this, signedInMain(), 101);
        // Whitespace only counts as empty, so the send is refused with a toast and no POST.
        comments.getBinding().editComment.setText("  ");
        comments.getBinding().sendButton.performClick();
        assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("POST /api/comments"));

        // Clearing the log makes the GET check below prove that sending reloaded the list, not
        // just that the first load happened.
        server.clearRequests();
        comments.getBinding().editComment.setText("Going there next week");
        comments.getBinding().sendButton.performClick();
        // The new comment is appended as the third root comment, which puts it at index 2.
        idleUntil("the new comment listed", () -> comments.getCommentList().size() == 3);
        assertTrue(requested("POST /api/comments"));
        assertTrue(requested("GET /api/comments?postId=101&withChildren=true&start=0"));
        assertEquals("Going there next week", comments.getCommentList().get(2).getContents());
        assertEquals("", comments.getBinding().editComment.getText().toString());
    }

    /** Reply shows "Replying to @name"; the reply posts under that comment and shows in its thread. */
    @Test
    public void replyToAComment() {
        PostDetailFragment comments = openComments(this, signedInMain(), 101);
        // Row 0 is bob's comment 501, so replying targets it.
        row(comments, 0).getReplyButton().performClick();
        assertEquals(View.VISIBLE, comments.getBinding().replyingBar.getVisibility());
        assertEquals("Replying to @bob", comments.getBinding().replyingText.getText().toString());
        assertEquals(501L, comments.getPendingCommentId());

        comments.getBinding().editComment.setText("Me too!");
        comments.getBinding().sendButton.performClick();
        // The reply is rendered in row 0's child container beside the existing reply, giving two
        // children.
        idleUntil("the reply in the thread", () -> texts(row(comments, 0).getChildContainer()).contains("Me too!"));
        assertTrue(texts(row(comments, 0).getChildContainer()).contains("ann reply to bob"));
        assertEquals(2, comments.getCommentList().get(0).getChildList().size());
    }

    /** The author deletes an own comment (a reply, from its row's menu): the server drops it and the thread no longer shows it. */
    @Test
    public void deleteOwnComment() {
        // Signs in as alice, who wrote reply 502 in row 0's thread.
        PostDetailFragment comments = openComments(this, signedInMain("alice@example.com", "alice123"), 101);
        // The first child of row 0's thread is that reply; its own more button shows for its
        // author.
        View more = row(comments, 0).getChildContainer().getChildAt(0).findViewById(R.id.more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // A reply's menu uses delpost, while a root comment's menu uses menu_delete.
        pickMenuItem(R.id.delpost);
        idleUntil("the reply to go", () -> !texts(row(comments, 0).getChildContainer()).contains("Thanks, go around 7pm."));
        assertTrue(requested("DELETE /api/comments/502"));
        assertEquals(0, comments.getCommentList().get(0).getChildList().size());
    }

    /** Only one's own comments (or all, for the post's author) get the menu; deleting an own comment removes its row. */
    @Test
    public void theMenuShowsOnOwnCommentsAndDeletesThem() {
        PostDetailFragment comments = openComments(this, signedInMain(), 101);
        // The default user wrote neither comment 501 nor the post, so its menu button is hidden.
        assertEquals(View.INVISIBLE, row(comments, 0).getMoreButton().getVisibility());
        comments.getBinding().editComment.setText("See you there");
        comments.getBinding().sendButton.performClick();
        idleUntil("the own comment", () -> comments.getCommentList().size() == 3);
        // Scrolls so that row 2 is bound before row() reads it.
        comments.getBinding().commentRecyclerView.scrollToPosition(2);
        idleUntil("the own comment's row", () -> row(comments, 2) != null);
        // Reads the id before deleting, since the list shrinks afterwards.
        long id = comments.getCommentList().get(2).getId();
        assertEquals(View.VISIBLE, row(comments, 2).getMoreButton().getVisibility());
        row(comments, 2).getMoreButton().performClick();
        pickMenuItem(R.id.menu_delete);
        idleUntil("the row to go", () -> comments.getCommentList().size() == 2);
        assertTrue(requested("DELETE /api/comments/" + id));
        assertFalse(texts(comments.getBinding().commentRecyclerView).contains("See you there"));
    }

    /** The post's author reports someone else's comment from its menu: REPORT_COMMENT opens with that comment. */
    @Test
    public void reportFromAComment() {
        // As the post's author, alice gets the menu even on bob's comment.
        MainActivity activity = signedInMain("alice@example.com", "alice123");
        PostDetailFragment comments = openComments(this, activity, 101);
        row(comments, 0).getMoreButton().performClick();
        pickMenuItem(R.id.menu_report);
        idleUntil("the comment report screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommentReportFragment);
        CommentReportFragment report = (CommentReportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Boxing 501 makes the assertion compare two Long objects, matching the boxed id the
        // report request returns.
        assertEquals(Long.valueOf(501), report.getCommentRequest().getCommentId());
    }

    /** Report on a reply's menu reports the reply, not the comment it answers. */
    @Test
    public void reportFromAReply() {
        MainActivity activity = signedInMain("alice@example.com", "alice123");
        PostDetailFragment comments = openComments(this, activity, 101);
        row(comments, 0).getChildContainer().getChildAt(0).findViewById(R.id.more).performClick();
        // A reply's menu reports through R.id.report, not menu_report.
        pickMenuItem(R.id.report);
        idleUntil("the comment report screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommentReportFragment);
        CommentReportFragment report = (CommentReportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(Long.valueOf(502), report.getCommentRequest().getCommentId());
    }

    /** Translate (a comment's or the post's label): the language is named from the letters and the translation shown (the stand-in's is the text itself). */
    @Test
    public void translateACommentOrThePost() {
        PostDetailFragment comments = openComments(this, signedInMain(), 101);
        row(comments, 0).getTranslateButton().performClick();
        // Waits for the label to change away from "Translate", which marks the translation as
        // done.
        idleUntil("the comment translated", () -> !"Translate".contentEquals(row(comments, 0).getTranslateButton().getText()));
        assertEquals("Stunning light!", row(comments, 0).getContentsView().getText().toString());

        assertEquals("See translation", comments.getBinding().btnTranslate.getText().toString());
        comments.getBinding().btnTranslate.performClick();
        idleUntil("the post translated", () -> !"See translation".contentEquals(comments.getBinding().btnTranslate.getText()));
        // No toast at all means neither translation showed an error message.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** The commenter's avatar loads the user, then USER_PROFILE opens on them. */
    @Test
    public void commenterOpensTheirProfile() {
        MainActivity activity = signedInMain();
        PostDetailFragment comments = openComments(this, activity, 101);
        // Tapping the avatar of row 0 (bob) requests user 2 and sets it as the current user before
        // the profile opens.
        row(comments, 0).getPhotoView().performClick();
        idleUntil("the user profile", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserProfileFragment2);
        assertTrue(requested("GET /api/users/2"));
        assertEquals("bob", activity.getUserViewModel().getCurrentUser().getName());
    }

    /** The shared link of post 101 opens AcvFeed; its comments button opens CommentFragment. */
    private CommentFragment singlePostComments() {
        signedInMain();
        // setClass sends the share URL straight to AcvFeed instead of resolving it through intent
        // filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.travelapp.example/share?id=101")).setClass(context(), AcvFeed.class);
        AtomicReference<AcvFeed> feed = new AtomicReference<>();
        // onActivity captures the launched AcvFeed so its binding can be read and clicked.
        ActivityScenario.<AcvFeed>launch(link).onActivity(feed::set);
        idleUntil("the post", () -> "Gyeongbokgung at dusk".contentEquals(feed.get().binding.titleText.getText()));
        feed.get().binding.menuButton.performClick();
        // CommentFragment is looked up in the container with this resource id; the next test reads
        // the same id as the panel view.
        idleUntil("the comments", () -> feed.get().getSupportFragmentManager().findFragmentById(2131296870) instanceof CommentFragment);
        return (CommentFragment) feed.get().getSupportFragmentManager().findFragmentById(2131296870);
    }

    /** AcvFeed's comments button opens CommentFragment: the post, comments with their replies, a like, the author. */
    @Test
    public void commentsInTheSinglePost() {
        CommentFragment comments = singlePostComments();
        // The panel lies over the whole post, not at the end of its scroll.
        AcvFeed acvFeed = (AcvFeed) comments.requireActivity();
        View panel = acvFeed.findViewById(2131296870);
        // The panel must be a direct child of the root view and as tall as it.
        assertEquals(acvFeed.binding.rootView, panel.getParent());
        assertEquals(acvFeed.binding.rootView.getHeight(), panel.getHeight());
        assertEquals("Gyeongbokgung at dusk", comments.getBinding().titleText.getText().toString());
        idleUntil("the comments with replies", () -> texts(comments.getBinding().commentRecycler).contains("Thanks, go around 7pm."));
        assertTrue(texts(comments.getBinding().commentRecycler).contains("Stunning light!"));
        // Replies are fetched in their own request per comment, marked by pid=501.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/comments?postId=101") && r.contains("pid=501")));

        comments.getBinding().likeButton.performClick();
        idleUntil("the like", () -> requested("PUT /api/posts/101/like"));
        // Loops until startedActivity() returns null, so the next call returns the intent started
        // by the photo tap.
        while (startedActivity() != null) { }
        comments.getBinding().userPhoto.performClick();
        Intent author = startedActivity();
        assertEquals(MainActivity.class.getName(), author.getComponent().getClassName());
        // The default of 0 keeps a missing USER_ID extra from passing as the author id 1.
        assertEquals(1L, author.getLongExtra("USER_ID", 0));
    }

    /** Send in the single post's comments posts the comment, reloads the list with it and clears the input. */
    @Test
    public void sendACommentInTheSinglePost() {
        CommentFragment comments = singlePostComments();
        idleUntil("the comments", () -> texts(comments.getBinding().commentRecycler).contains("Stunning light!"));
        comments.getBinding().commentInput.setText("Lovely gates");
        comments.getBinding().sendButton.performClick();
        idleUntil("the new comment listed", () -> texts(comments.getBinding().commentRecycler).contains("Lovely gates"));
        assertTrue(requested("POST /api/comments"));
        // An empty input after sending shows that the field was cleared once the post succeeded.
        assertEquals("", comments.getBinding().commentInput.getText().toString());
    }
}
