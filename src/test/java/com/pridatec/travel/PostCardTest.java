/*
 * Robolectric tests that drive the signed-in main activity to each action on a post card, checking
 * both the screens and the test server's request log. Most tests start with openFeed: it signs in,
 * runs an optional set-up that calls the server directly over java.net.http, taps the FEED tab and
 * the first grid cell, and stores the activity and the resulting FeedFragment in fields. The card,
 * menu and screen helpers read those fields. Server effects are checked by matching logged request
 * lines against a prefix. Some tests hold a request so that its late answer can be checked.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks3.MainFragment;
import app.feed.BadgesFragment;
import app.feed.HomeFragment;
import app.feed2.FeedFragment;
import app.mapgrid.UserListFragment;
import app.profile.PostDetailFragment;
import app.profile.ProfileFragment;
import app.profile.UserProfileFragment2;
import com.pridatec.travel.ui.newpost.AcvEditPost;
import com.pridatec.travel.ui.user.MyPostsFragment;
import android.app.Activity;
import app.report.ReportFragment;
import app.travel.post.ReportType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.viewmodel.ViewModelReport;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicReference;
import androidx.lifecycle.ViewModelProvider;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The actions of a full post card, from the launcher: FEED → HomeFragment → a recent cell →
 * FeedFragment, whose cards carry every action. Own posts of ann are posted through the server.
 */
public class PostCardTest extends AppTest {
    /**
     * Set by openFeed, or directly by the tests that skip it. mainFragment and screen read it, so
     * neither works before it is assigned.
     */
    private MainActivity activity;
    /**
     * Assigned only by openFeed. card reads it, so card needs openFeed to have run first.
     */
    private FeedFragment feed;

    /** Signs in, runs the set-up against the server, then opens the recent feed at its newest post. */
    private FeedFragment openFeed(Runnable beforeFeed) {
        activity = signedInMain();
        // The set-up waits for the main content so that it runs after sign-in has settled.
        idleUntil("the main content", () -> mainFragment() != null && mainFragment().isResumed());
        // This runs before the FEED tab is tapped, so the feed's first load already includes any
        // posts or comments made here, and the tests can then find them by id.
        beforeFeed.run();
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        AtomicReference<HomeFragment> home = new AtomicReference<>();
        // A fragment is recorded only while it is a resumed HomeFragment in the content container.
        // The wait also needs at least one adapter item, so the grid has a cell to tap.
        idleUntil("the FEED tab", () -> {
            Fragment content = mainFragment().getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (content instanceof HomeFragment && content.isResumed()) home.set((HomeFragment) content);
            return home.get() != null && home.get().postAdapter.getItemCount() > 0;
        });
        RecyclerView grid = home.get().getBinding().postList;
        // The grid may not have laid out its first cell yet, so this waits for a view holder at
        // position 0 before clicking it.
        idleUntil("the first cell", () -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The feed opens in the activity's own container, not the main fragment's child container,
        // which is why screen() is checked here.
        idleUntil("the recent feed", () -> screen() instanceof FeedFragment && screen().getView() != null);
        feed = (FeedFragment) screen();
        return feed;
    }

    private FeedFragment openFeed() {
        return openFeed(() -> { });
    }

    private MainFragment mainFragment() {
        // Returns null while no MainFragment is added. Every caller's wait condition checks for
        // null before using the result.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

    private Fragment screen() {
        // The fragment currently shown in the activity's top-level container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The laid-out card of the post with this id. */
    private FeedFragment.PostAdapter.PostViewHolder card(long postId) {
        RecyclerView list = feed.getBinding().recyclerView;
        AtomicReference<FeedFragment.PostAdapter.PostViewHolder> found = new AtomicReference<>();
        // Each attempt scans the recent posts for the id, scrolls to it and forces a measure and
        // layout at 1080 by 1920, because without a layout pass no view holder exists for that
        // position. If the post is not listed yet, found stays null and the wait repeats. If the
        // id occurs twice, the later position wins.
        idleUntil("the card of post " + postId, () -> {
            for (int i = 0; i < feed.getRecentViewModel().getPosts().size(); i++) {
                if (feed.getRecentViewModel().getPosts().get(i).getId() != postId) continue;
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                // Holds the holder object itself, so later assertions see whatever the adapter
                // binds into it.
                found.set((FeedFragment.PostAdapter.PostViewHolder) list.findViewHolderForAdapterPosition(i));
            }
            return found.get() != null;
        });
        return found.get();
    }

    private boolean requested(String prefix) {
        // A logged line begins with the method and path, for example "PUT /api/posts/101/like", so
        // the prefix names both.
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    /**
     * Used where a test must prove that a request was sent an exact number of times, not just at
     * least once.
     */
    private long count(String prefix) {
        return server.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    private void idle() {
        // Runs only the main-looper tasks that are already due, without advancing the clock. The
        // tests call it after a tap to let posted work run before checking that nothing more was
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the card's menu and picks an item. */
    private void pickMenu(FeedFragment.PostAdapter.PostViewHolder holder, int itemId) {
        // On these cards the profile button is the one that opens the popup menu.
        holder.getProfileButton().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item, as a tap on that row would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        // Closing the popup leaves nothing open before the next pickMenu opens a new one.
        menu.dismiss();
    }

    /** The first row of the tagged-users list, laid out again. */
    private static UserListFragment.UserAdapter.UserViewHolder row(UserListFragment list) {
        RecyclerView rows = list.getBinding().recyclerView;
        // The height is AT_MOST so the rows wrap their content. The list is laid out again on each
        // call, so the holder reflects the current follow state.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        return (UserListFragment.UserAdapter.UserViewHolder) rows.findViewHolderForAdapterPosition(0);
    }

    // ---- the server, called as ann ----

    private JsonObject call(String method, String path, String json, String token) {
        try {
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path)).method(method,
                    json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
            if (json != null) b.header("Content-Type", "application/json");
            if (token != null) b.header("Authorization", "Bearer " + token);
            // A blocking send on the test thread. The app's own requests are unaffected, since
            // they go through its own code.
            String body = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
            // A body that does not start with "{", an empty one included, becomes an empty object.
            // A caller that reads a field such as "id" from it then fails.
            return body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            // Any I/O or interrupt failure becomes an AssertionError, so it fails the test instead
            // of needing a throws clause.
            throw new AssertionError(e);
        }
    }

    private String annToken() {
        // A password grant for the test account. A new token is requested on every call.
        return call("POST", "/oauth/token",
                "{\"grant_type\":\"password\",\"username\":\"ann@example.com\",\"password\":\"secret1\"}", null)
                .get("access_token").getAsString();
    }

    /** Posts as ann; the id of the new post. */
    private long annPosts(String title) {
        // The title is pasted into the JSON as is, so it must not contain quotes or backslashes.
        // The photo is post 101's image on the same server.
        return call("POST", "/api/posts", "{\"title\":\"" + title + "\",\"contents\":\"Boats at dawn\",\"photo\":\""
                + server.url() + "/img/post/101.jpg\"}", annToken()).get("id").getAsLong();
    }

    // ---- the jobs ----

    /** Like: only a post not yet liked is sent; the button waits for the answer, then the count goes up. */
    @Test
    public void likeAPost() {
        openFeed();
        FeedFragment.PostAdapter.PostViewHolder holder = card(101);
        // Post 101 starts with two likes on the server.
        assertEquals("2", holder.getLikesCount().getText().toString());
        holder.getLikeButton().performClick();
        // The button stays disabled until the server answers, so a second tap cannot send a second
        // like meanwhile.
        assertFalse(holder.getLikeButton().isEnabled());
        idleUntil("the like", () -> holder.getLikeButton().isEnabled());
        assertEquals("3", holder.getLikesCount().getText().toString());
        assertTrue(holder.getLikeButton().isSelected());
        // The button is now selected, so this tap must not send another PUT. The final count of 1
        // proves it.
        holder.getLikeButton().performClick();
        idle();
        assertEquals(1, count("PUT /api/posts/101/like"));
    }

    /** Double tap on the photo: a single tap does nothing; a double tap likes once; a liked post is left alone. */
    @Test
    public void doubleTapThePhotoLikes() {
        openFeed();
        FeedFragment.PostAdapter.PostViewHolder holder = card(101);
        holder.getPhoto().performClick();
        // Advances the looper clock 400 ms after the lone tap, so a later tap is not paired with
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertFalse(requested("PUT /api/posts/101/like"));
        holder.getPhoto().performClick();
        // Two taps with no idling between them fall inside one double-tap window.
        holder.getPhoto().performClick();
        // The photo, like the button, is disabled while the like is in flight.
        assertFalse(holder.getPhoto().isEnabled());
        idleUntil("the like", () -> holder.getPhoto().isEnabled());
        assertEquals("3", holder.getLikesCount().getText().toString());
        assertTrue(holder.getLikeButton().isSelected());
        // Another double tap on the now liked post. The count below stays at 1.
        holder.getPhoto().performClick();
        holder.getPhoto().performClick();
        idle();
        assertEquals(1, count("PUT /api/posts/101/like"));
    }

    /** A web link in a card's text gets a span of its own, as the #tags do. */
    @Test
    public void aLinkInCardTextIsHighlighted() {
        AtomicReference<Long> mine = new AtomicReference<>();
        // The set-up posts a card whose contents hold a web link, so the feed loads it with the
        // rest.
        openFeed(() -> mine.set(call("POST", "/api/posts", "{\"title\":\"Ferry\",\"contents\":\"Times at https://ferry.example/times\",\"photo\":\""
                + server.url() + "/img/post/101.jpg\"}", annToken()).get("id").getAsLong()));
        CharSequence text = card(mine.get()).getContents().getText();
        int at = text.toString().indexOf("https://");
        // Exactly one highlight span must cover the first character of the link.
        assertEquals(1, ((android.text.Spanned) text).getSpans(at, at + 1, highlight.HighlightSpan.class).length);
    }

    /** Tags: a #tag tapped on the map's post card starts the map's hashtag search (the feed cards' tag rule has an empty listener). */
    @Test
    public void aTagTapOnTheMapCardSearchesTheMap() {
        activity = signedInMain();
        // Waits until the map fragment exists and has a view, so the fake map can be attached to
        // it.
        idleUntil("the map", () -> mainFragment() != null && mainFragment().getMapFragment() != null && mainFragment().getMapFragment().getView() != null);
        app.map.MapFragment map = mainFragment().getMapFragment();
        MapTestSupport.FakeMap fake = MapTestSupport.ready(map);
        AtomicReference<MapTestSupport.FakeMarker> marker = new AtomicReference<>();
        // Over Seoul post 101 is a marker of its own; the sheet grid (the pager opens among its posts) lists the area first.
        idleUntil("post 101's marker and the sheet's posts", () -> {
            for (MapTestSupport.FakeMarker m : fake.shown()) {
                // A count of 1 picks the marker of post 101 alone, not a cluster that merely
                // contains it.
                if (m.tag instanceof com.pridatec.travel.api.model.MarkerItem && ((com.pridatec.travel.api.model.MarkerItem) m.tag).getId() == 101
                        && ((com.pridatec.travel.api.model.MarkerItem) m.tag).getCount() == 1) marker.set(m);
            }
            return marker.get() != null && !map.getBotSlideViewModel().getPostList().isEmpty();
        });
        // tap returns true once the marker tap is handled.
        assertTrue(fake.tap(marker.get()));
        AtomicReference<app.mapgrid.PostDetailFragment> card = new AtomicReference<>();
        idleUntil("the map card", () -> {
            // The detail card sits inside a MapPostFragment's child fragments, so both levels are
            // searched for the card of post 101.
            for (Fragment p : map.getChildFragmentManager().getFragments()) if (p instanceof app.mapgrid.MapPostFragment) for (Fragment f : p.getChildFragmentManager().getFragments()) {
                if (f instanceof app.mapgrid.PostDetailFragment && f.getView() != null && ((app.mapgrid.PostDetailFragment) f).getPost().getId() == 101) card.set((app.mapgrid.PostDetailFragment) f);
            }
            return card.get() != null && card.get().binding.contentText.getText() instanceof android.text.Spanned;
        });
        TextView text = card.get().binding.contentText;
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        int at = spanned.toString().indexOf("#seoul");
        // Cleared so that the cluster request found below can only come from the tag tap.
        server.clearRequests();
        // Calls the span's own click handler, as a tap on that part of the text would.
        spanned.getSpans(at, at + 1, highlight.HighlightSpan.class)[0].onClick(text);
        // "%23" is the URL-encoded "#", so the request searches for the tag "#seoul".
        idleUntil("the tag search", () -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/maps/cluster") && r.contains("tag=%23seoul")));
        assertEquals(app.travel.post.MapMode.HASHTAG, activity.getMainViewModel().mapMode);
        assertEquals("#seoul", activity.getMainViewModel().getTitleLive().getValue());
    }

    /** Pin: each tap toggles the pin and moves the count by one, on the server too. */
    @Test
    public void pinAPost() {
        openFeed();
        FeedFragment.PostAdapter.PostViewHolder holder = card(101);
        // Post 101 starts with one pin.
        assertEquals("1", holder.getPinsCount().getText().toString());
        holder.getPinButton().performClick();
        idleUntil("the pin", () -> holder.getPinButton().isSelected());
        assertEquals("2", holder.getPinsCount().getText().toString());
        holder.getPinButton().performClick();
        idleUntil("the unpin", () -> !holder.getPinButton().isSelected());
        assertEquals("1", holder.getPinsCount().getText().toString());
        // Pin and unpin both use the same PUT, so the two taps give a count of 2.
        assertEquals(2, count("PUT /api/posts/101/pin"));
    }

    /** Author: another user's avatar opens USER_PROFILE with that user; my own opens my profile. */
    @Test
    public void postAuthor() {
        AtomicReference<Long> mine = new AtomicReference<>();
        // Creates a post owned by the signed-in account before the feed loads it.
        openFeed(() -> mine.set(annPosts("My harbour walk")));
        card(101).getAvatar().performClick();
        idleUntil("alice's profile", () -> screen() instanceof UserProfileFragment2);
        // Opening another user's profile makes that user the user view model's current user.
        assertEquals("alice", activity.getUserViewModel().getCurrentUser().getName());
        assertTrue(requested("GET /api/users/1"));
        card(mine.get()).getAvatar().performClick();
        // The own avatar switches the UI state to MY_PROFILE, not to the other-user profile.
        idleUntil("my profile", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.MY_PROFILE);
    }

    /** Tagged users: the list shows them; follow and unfollow go to the server; a blocked user is refused. */
    @Test
    public void usersTaggedInAPost() {
        openFeed();
        FeedFragment.PostAdapter.PostViewHolder holder = card(301);
        // Post 101 has no tagged users, and its icon is hidden but still keeps its space.
        assertEquals(View.INVISIBLE, card(101).getTagsIcon().getVisibility());
        assertEquals(View.VISIBLE, holder.getTagsIcon().getVisibility());
        holder.getTagsIcon().performClick();
        AtomicReference<UserListFragment> list = new AtomicReference<>();
        idleUntil("the tagged users", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The list fragment is added to the activity's manager, not the feed's.
                if (f instanceof UserListFragment) list.set((UserListFragment) f);
            }
            return list.get() != null && list.get().getUsers().size() == 1;
        });
        assertEquals("alice", list.get().getUsers().get(0).getName());
        row(list.get()).getFollowButton().performClick();
        // Waits for both the request and the row's new state, since either can come first.
        idleUntil("the follow", () -> requested("POST /api/follows") && list.get().getUsers().get(0).isFollowing());
        assertEquals(View.VISIBLE, row(list.get()).getUnfollowButton().getVisibility());
        row(list.get()).getUnfollowButton().performClick();
        idleUntil("the unfollow", () -> requested("DELETE /api/follows") && !list.get().getUsers().get(0).isFollowing());
        // A second follow and unfollow each wait for their own answer: the first ones' results, still held, move no row.
        server.hold("POST /api/follows");
        row(list.get()).getFollowButton().performClick();
        // The log was not cleared, so 2 means the first follow plus this one.
        idleUntil("the second follow asked", () -> count("POST /api/follows") == 2);
        // While the answer is held, the row stays unfollowed. The earlier answers do not flip it.
        assertFalse(list.get().getUsers().get(0).isFollowing());
        server.release();
        idleUntil("the second follow", () -> list.get().getUsers().get(0).isFollowing());
        server.hold("DELETE /api/follows");
        row(list.get()).getUnfollowButton().performClick();
        idleUntil("the second unfollow asked", () -> count("DELETE /api/follows") == 2);
        assertTrue(list.get().getUsers().get(0).isFollowing());
        server.release();
        idleUntil("the second unfollow", () -> !list.get().getUsers().get(0).isFollowing());

        // The test account blocks user 1 directly on the server. The app learns of it only through
        // its own check.
        call("POST", "/api/users/blockings/1", null, annToken());
        // Cleared so that the check below sees only the requests made by the next tap.
        server.clearRequests();
        row(list.get()).getFollowButton().performClick();
        // The block check answers first, and a notice is shown instead of a follow request.
        idleUntil("the blocked notice", () -> dialogText().contains("This user is blocked"));
        assertFalse(requested("POST /api/follows"));
        ShadowDialog.getLatestDialog().dismiss();

        // The row opens the profile and closes the list, here before a last block check answers: the late answer does nothing.
        server.hold("GET /api/users/blockings");
        row(list.get()).getFollowButton().performClick();
        // The count is 2 because the log was cleared at 311: one check came from the refused
        // follow, and this is the second.
        idleUntil("the check asked", () -> count("GET /api/users/blockings") == 2);
        row(list.get()).itemView.performClick();
        idleUntil("alice's profile", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        assertEquals("alice", activity.getUserViewModel().getCurrentUser().getName());
        // Opening the profile has removed the list before the held check answers.
        assertFalse(list.get().isAdded());
        // The held answer now arrives after the list is gone.
        server.release();
        answered();
    }

    /** Comment preview: the last two comments, "more comments" only when there are more; taps open COMMENT or the commenter. */
    @Test
    public void commentPreview() {
        // Post 201 gets a second comment and post 101 a third, before the feed loads.
        openFeed(() -> {
            call("POST", "/api/comments", "{\"postId\":201,\"contents\":\"Went last May\"}", annToken());
            call("POST", "/api/comments", "{\"postId\":101,\"contents\":\"Me too\"}", annToken());
        });
        FeedFragment.PostAdapter.PostViewHolder two = card(201);
        // The recent-comment view shows the newest comment, and the top-comment view the one
        // before it.
        idleUntil("two comments", () -> "Went last May".contentEquals(title(two.getRecentComments())));
        assertEquals("Classic.", title(two.getTopComments()));
        // Post 201 has exactly two comments, so nothing more is hidden.
        assertEquals(View.INVISIBLE, two.getViewAllText().getVisibility());
        FeedFragment.PostAdapter.PostViewHolder three = card(101);
        idleUntil("the last two of three", () -> "Me too".contentEquals(title(three.getRecentComments())));
        assertEquals("Adding it to my list #seoul", title(three.getTopComments()));
        assertEquals(View.VISIBLE, three.getViewAllText().getVisibility());
        assertEquals("More comments", three.getViewAllText().getText().toString());
        // The preview asks for up to three comments from the start, with their replies.
        assertTrue(requested("GET /api/comments?postId=101&withChildren=true&start=0&limit=3"));

        three.getViewAllText().performClick();
        idleUntil("the comments screen", () -> screen() instanceof PostDetailFragment);
        // The feed's comment view model carries the post that the comments screen opened for.
        assertEquals(101, feed.getCommentViewModel().getPost().getId());
        // Back to the feed. The two holders are reused, since they are still bound.
        activity.getSupportFragmentManager().popBackStack();
        idleUntil("the feed again", () -> screen() instanceof FeedFragment);
        // A tap on a comment's text opens the comments screen with that comment selected.
        two.getRecentComments().findViewById(R.id.title).performClick();
        idleUntil("the comments screen", () -> screen() instanceof PostDetailFragment);
        assertEquals("Went last May", feed.getCommentViewModel().getSelectedComment().getContents());

        // A tap on a commenter's avatar opens that user's profile.
        two.getTopComments().findViewById(R.id.avatar).performClick();
        idleUntil("the commenter", () -> activity.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        assertEquals("alice", activity.getUserViewModel().getCurrentUser().getName());
    }

    private static CharSequence title(View comment) {
        // Each comment preview view keeps its text in the view with id title.
        return ((TextView) comment.findViewById(R.id.title)).getText();
    }

    /** Translate: the language is named from the text's letters and the translation shown (the stand-in's is the text itself); a second tap restores the original. */
    @Test
    public void translateAPost() {
        openFeed();
        FeedFragment.PostAdapter.PostViewHolder holder = card(101);
        assertEquals("Translate", holder.getContentsLabel().getText().toString());
        holder.getContentsLabel().performClick();
        idleUntil("the translation", () -> "Show original".contentEquals(holder.getContentsLabel().getText()));
        assertEquals("The palace gates light up #seoul #palace", holder.getContents().getText().toString());
        // A null toast means no error was reported during the translation.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Restoring needs no server call, so the label changes at once, with no idling.
        holder.getContentsLabel().performClick();
        assertEquals("Translate", holder.getContentsLabel().getText().toString());
    }

    /** Share: the server makes a link; share hands it to the chooser, copy link puts it on the clipboard. */
    @Test
    public void shareAPost() {
        openFeed();
        FeedFragment.PostAdapter.PostViewHolder holder = card(101);
        pickMenu(holder, R.id.action_share);
        Intent send = sharedIntent();
        // The link is built from the server address and the post id.
        assertEquals(server.url() + "/share?id=101", send.getStringExtra(Intent.EXTRA_TEXT));

        pickMenu(holder, R.id.action_copy_link);
        idleUntil("the copied toast", () -> "Link copied".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/share?id=101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Share and copy link each ask the server for a link, so two requests are logged.
        assertEquals(2, count("POST /api/posts/101/share"));
    }

    /** Report: someone else's card opens REPORT_POST with that post. */
    @Test
    public void reportFromACard() {
        openFeed();
        pickMenu(card(101), R.id.action_report);
        idleUntil("the report screen", () -> screen() instanceof ReportFragment && screen().getView() != null);
        // The report view model is scoped to the activity, so the report screen reads the same
        // instance here.
        assertEquals(101, new ViewModelProvider(activity).get(ViewModelReport.class).getReportedPost().getId());
    }

    /** Delete: confirmed, a post younger than a day is refused (423, the 24-hour notice); an older one goes. */
    @Test
    public void deleteOwnPost() {
        AtomicReference<Long> mine = new AtomicReference<>();
        openFeed(() -> mine.set(annPosts("My harbour walk")));
        FeedFragment.PostAdapter.PostViewHolder holder = card(mine.get());
        pickMenu(holder, R.id.delete);
        // Lets the confirm dialog show before it is read.
        idle();
        assertTrue(dialogText().contains("Delete this post?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the 24-hour notice", () -> "A post can be deleted only 24 hours after it was posted".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the post is still first in the recent list.
        assertEquals(mine.get().longValue(), feed.getRecentViewModel().getPosts().get(0).getId());

        // Ages the post on the server so that the second attempt is past the 24-hour rule.
        server.backdatePost(mine.get(), 2);
        // The same holder is reused, since the refused deletion left the card in place.
        pickMenu(holder, R.id.delete);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the deleted toast", () -> "The post was deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feed.getRecentViewModel().getPosts().stream().noneMatch(p -> p.getId() == mine.get()));
        // Both attempts reached the server, which shows that the refusal comes from the server's
        // answer.
        assertEquals(2, count("DELETE /api/posts/" + mine.get()));
    }

    /** Edit: MY → my posts → a card's menu → edit opens AcvEditPost (request 10); the edited post replaces the row. */
    @Test
    public void editOwnPost() {
        // This test skips openFeed: it posts after sign-in and goes through the MY tab instead.
        activity = signedInMain();
        idleUntil("the main content", () -> mainFragment() != null && mainFragment().isResumed());
        annPosts("My harbour walk");
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_my).performClick();
        AtomicReference<ProfileFragment> page = new AtomicReference<>();
        idleUntil("my post in my page", () -> {
            Fragment f = mainFragment().getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (f instanceof ProfileFragment && f.isResumed()) page.set((ProfileFragment) f);
            // Waits for exactly one post and for its grid cell to be laid out.
            return page.get() != null && page.get().getPosts().size() == 1
                    && page.get().getBinding().getGrid().findViewHolderForAdapterPosition(0) != null;
        });
        page.get().getBinding().getGrid().findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil("my posts", () -> screen() instanceof MyPostsFragment && screen().getView() != null);
        MyPostsFragment mine = (MyPostsFragment) screen();
        RecyclerView list = mine.binding.recyclerView;
        idleUntil("my card", () -> {
            // The list is measured and laid out on each attempt, so its first holder can exist.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // The grid's post is handed on, then replaced by the list's own refresh.
            return list.findViewHolderForAdapterPosition(0) != null && mine.getPostsState().getPosts().size() == 1
                    && mine.getPostsState().getPosts().get(0) != page.get().getPosts().get(0);
        });
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.overflow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.editLocalPost));
        menu.dismiss();
        // The edit screen is started for a result, and its intent is read from the shadow.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AcvEditPost.class.getName(), edit.getComponent().getClassName());
        // The post travels to the edit screen as a Serializable extra under "POST".
        PostItem post = (PostItem) edit.getSerializableExtra("POST");
        assertEquals("My harbour walk", post.getTitle());

        // The edit is made directly on the server, and its answer is parsed as the post the edit
        // screen would return.
        PostItem edited = new Gson().fromJson(call("PUT", "/api/posts/" + post.getId(),
                "{\"title\":\"My harbour walk at dawn\"}", annToken()), PostItem.class);
        // Delivers the edit screen's result with the edited post under "ITEM", as a finished edit
        // would.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("ITEM", edited));
        idle();
        assertEquals("My harbour walk at dawn", mine.getPostsState().getPosts().get(0).getTitle());
    }

    /** Badges: the sponsors a post carries show on its card; a tap opens the sponsor's website. */
    @Test
    public void badgesOnACard() {
        openFeed();
        FeedFragment.PostAdapter.PostViewHolder holder = card(201);
        // The second badge icon becomes visible only once two badges have loaded.
        idleUntil("two badges", () -> holder.getBadgeIcon2().getVisibility() == View.VISIBLE);
        assertTrue(requested("GET /api/posts/201/badges"));
        holder.getBadgeIcon1().performClick();
        // A badge tap starts a view intent for the sponsor's web address.
        assertEquals("https://sponsor.example/inn", startedWith(Intent.ACTION_VIEW).getDataString());
    }

    /** Edit badges: only my own card opens "Add support badges"; the chosen sponsors are saved and the card reloads. */
    @Test
    public void editSupportBadges() {
        AtomicReference<Long> mine = new AtomicReference<>();
        openFeed(() -> mine.set(annPosts("My harbour walk")));
        // On another user's card this icon opens nothing.
        card(101).getBadgeIcon6().performClick();
        idle();
        assertFalse(screen() instanceof BadgesFragment);
        FeedFragment.PostAdapter.PostViewHolder holder = card(mine.get());
        holder.getBadgeIcon6().performClick();
        // Waits for the screen and for its three selectable badges.
        idleUntil("the badges screen", () -> screen() instanceof BadgesFragment && ((BadgesFragment) screen()).getBadges().size() == 3);
        BadgesFragment badges = (BadgesFragment) screen();
        assertEquals("Add support badges", activity.getMainViewModel().getTitleLive().getValue());
        RecyclerView rows = (RecyclerView) badges.requireView().findViewById(R.id.recycler);
        // Laid out by hand, so the first row's holder exists.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        // Selects the first sponsor.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.badgeView).performClick();
        // This control saves the selection.
        badges.requireView().findViewById(R.id.controlLayout).performClick();
        idleUntil("the saved toast", () -> "Sponsors updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requested("PUT /api/posts/" + mine.get() + "/badges"));
        // After saving, the feed is shown again, and the reloaded card shows the chosen badge.
        idleUntil("the card's badges", () -> screen() instanceof FeedFragment && holder.getBadgeIcon1().getVisibility() == View.VISIBLE);
    }
}
