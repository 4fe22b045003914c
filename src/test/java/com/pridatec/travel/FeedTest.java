package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.feed.HomeFragment;
import app.feed2.FeedFragment;
import com.pridatec.travel.ui.MainActivity;
import android.net.Uri;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.feed.PostListFragment;
import app.feed.WebViewFragment;
import app.travel.post.ReportType;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.RetrofitApi;
import com.pridatec.travel.api.model.FollowAddRequest;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.AcvFeed;
import com.pridatec.travel.ui.SplashActivity;
import highlight.HighlightSpan;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The feed jobs of HomeFragment, from the launcher through the FEED tab, against the stand-in server. */
public class FeedTest extends AppTest {
    /** A saved login goes from the launcher to MainActivity, then the FEED tab shows HomeFragment. */
    /** The FEED tab once its first load (the recent posts) has landed, so no late answer overwrites a later tab's. */
    private HomeFragment openFeed() {
        HomeFragment home = openFeed(signedInMain());
        idleUntil("the recent posts", () -> home.posts.size() == 8);
        return home;
    }


    /** FEED shows the recent posts as square photos (GET /api/posts, type 0, 30 at a time). */
    @Test
    public void recentPostsGrid() {
        HomeFragment home = openFeed();
        idleUntil("the recent posts", () -> home.postAdapter.getItemCount() > 0);
        assertTrue(home.isRecent());
        assertEquals(home.posts.size(), home.postAdapter.getItemCount());
        assertEquals(View.GONE, home.getBinding().headerLayout.getVisibility());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/api/posts") && r.contains("limit=30")));
    }

    /** The gem confirm dialog names the amount and the user; OK hands (balance, cost) to the screen's listener. */
    @Test
    public void gemDialogConfirms() {
        HomeFragment home = openFeed();
        AtomicReference<long[]> given = new AtomicReference<>();
        app.gift.GemDialogFragment dialog = new app.gift.GemDialogFragment();
        dialog.setPoints(120);
        dialog.setRequiredPoints(50);
        dialog.setPostUserName("bob");
        dialog.setGiftListener(new app.gift.GemDialogFragment.GemGiftListener() {
            @Override
            public void onGemsChecked(long balance, long cost) {
                given.set(new long[] {balance, cost});
            }
        });
        dialog.show(home.getChildFragmentManager(), "");
        idleUntil("the dialog", () -> dialogText().contains("Give 50 gems to bob?"));
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the listener", () -> given.get() != null);
        assertEquals(120, given.get()[0]);
        assertEquals(50, given.get()[1]);
    }

    /** In recent mode a grid cell opens FeedFragment at that post (RECENT_LIST). */
    @Test
    public void openPostFromHome() {
        HomeFragment home = openFeed();
        idleUntil("the recent posts", () -> home.postAdapter.getItemCount() > 0);
        RecyclerView grid = home.getBinding().postList;
        idleUntil("the first cell", () -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainActivity activity = (MainActivity) home.requireActivity();
        idleUntil("the recent feed", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedFragment);
        assertEquals(home.posts.size(), home.getRecentViewModel().getRecentPosts().size());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the cell at position in a list of the home screen once it is laid out. */
    private void tapCell(RecyclerView list, int position) {
        idleUntil("cell " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private boolean requested(String... parts) {
        return server.requests().stream().anyMatch(r -> java.util.Arrays.stream(parts).allMatch(r::contains));
    }

    /** The grid asks for the next 30 from its end once the last cells show; an empty page stops it. */
    @Test
    public void recentGridPagesUntilAnEmptyPage() {
        HomeFragment home = openFeed();
        idleUntil("the next page", () -> requested("GET /api/posts?", "type=0", "start=8", "limit=30"));
        idleUntil("the empty page", () -> home.getLastPageSize() == 0);
        home.getBinding().postList.scrollBy(0, 10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, server.requests().stream().filter(r -> r.contains("start=8")).count());
    }

    /** tab4 lists the posts of the users you follow (type 3), and the feed opened from it pages with type 3. */
    @Test
    public void followingTabShowsFollowedUsersPosts() throws Exception {
        HomeFragment home = openFeed();
        assertTrue(RetrofitApi.Companion.getUserService().addFollowing(new FollowAddRequest(2L)).execute().isSuccessful());
        home.getBinding().tab4.performClick();
        idleUntil("bob's posts", () -> home.posts.size() == 3);
        assertTrue(home.getBinding().tab4.isSelected());
        assertTrue(requested("GET /api/posts?", "type=3"));
        for (PostItem post : home.posts) assertEquals(2L, post.getUserId());
        tapCell(home.getBinding().postList, 0);
        idleUntil("the recent feed", () -> top((MainActivity) home.requireActivity()) instanceof FeedFragment);
        assertEquals(3L, home.getRecentViewModel().getUsers());
    }

    /** tab2 / tab5 / tab1, each named by its category, show the users strip of categories 36, 126, 119 with the category strip (cells a third of the screen) and its header. */
    @Test
    public void recommendedUsersTabs() {
        HomeFragment home = openFeed();
        Object[][] tabs = {{home.getBinding().tab2, 36, "Best places"}, {home.getBinding().tab5, 126, "Locals' picks"},
            {home.getBinding().tab1, 119, "Into the wild"}};
        for (Object[] tab : tabs) {
            assertEquals(tab[2], ((TextView) tab[0]).getText().toString());
            ((View) tab[0]).performClick();
            idleUntil("the users of " + tab[1], () -> home.users.size() > 0 && home.getSelectedCategory() != null
                    && tab[2].equals(home.getSelectedCategory().getTitle()));
            assertTrue(requested("GET /api/recommended_users?", "catId=" + tab[1]));
            assertTrue(requested("GET /api/recommendcats/" + tab[1] + "?", "withPosts=true"));
            assertEquals(View.VISIBLE, home.getBinding().userList.getVisibility());
            assertEquals(View.VISIBLE, home.getBinding().categoryPostList.getVisibility());
            assertEquals(View.GONE, home.getBinding().headerLayout.getVisibility());
            RecyclerView strip = home.getBinding().categoryPostList;
            idleUntil("the strip header", () -> strip.findViewHolderForAdapterPosition(0) != null);
            assertEquals(tab[2], ((HomeFragment.CategoryAdapter.CategoryHeaderHolder) strip.findViewHolderForAdapterPosition(0))
                    .getBinding().getTitle().getText().toString());
            assertEquals(home.posts.size() + 1, home.categoryAdapter.getItemCount());
            // The strip's post cells are squares that fit three to the screen's width.
            idleUntil("the strip's first post", () -> strip.findViewHolderForAdapterPosition(1) != null);
            View cell = strip.findViewHolderForAdapterPosition(1).itemView;
            assertTrue(3 * cell.getWidth() <= strip.getWidth());
            assertEquals(cell.getWidth(), cell.getHeight());
        }
    }

    /** tab0 / tab3 (categories 89, 122), each named by its category, show the category title and description over all its posts. */
    @Test
    public void categoryTabs() {
        HomeFragment home = openFeed();
        Object[][] tabs = {{home.getBinding().tab0, 89, "Eat like a local", 2}, {home.getBinding().tab3, 122, "After dark", 3}};
        for (Object[] tab : tabs) {
            assertEquals(tab[2], ((TextView) tab[0]).getText().toString());
            ((View) tab[0]).performClick();
            idleUntil("the category " + tab[1], () -> ((String) tab[2]).contentEquals(home.getBinding().titleView.getText()));
            assertTrue(requested("GET /api/recommendcats/" + tab[1] + "?"));
            assertEquals(View.VISIBLE, home.getBinding().headerLayout.getVisibility());
            assertFalse(home.getBinding().descriptionView.getText().toString().isEmpty());
            assertEquals(View.GONE, home.getBinding().userList.getVisibility());
            assertEquals(tab[3], home.postAdapter.getItemCount());
        }
    }

    /** The chips lead with "All"; a chip keeps the chosen category and reloads the recent posts of it; the same chip again loads nothing; the Recent tab lists every category again. */
    @Test
    public void categoryChipFiltersTheRecentPosts() throws Exception {
        HomeFragment home = openFeed();
        RecyclerView chips = home.getBinding().categoryList;
        assertTrue(requested("GET /api/categories"));
        assertTrue(chips.getAdapter().getItemCount() > 3);
        tapCell(chips, 3);
        assertEquals("All", ((TextView) chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label)).getText().toString());
        assertEquals("Food", ((TextView) chips.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.label)).getText().toString());
        idleUntil("the food posts", () -> home.posts.size() == 2);
        assertEquals(3L, home.getMainViewModel().getCategoryId());
        assertTrue(requested("GET /api/posts?", "categoryId=3"));
        for (PostItem post : home.posts) assertEquals(3L, post.getCategoryId());
        server.clearRequests();
        tapCell(chips, 3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(requested("GET /api/posts?"));
        home.getBinding().tab6.performClick();
        idleUntil("every recent post", () -> home.posts.size() == 8);
        assertTrue(requested("GET /api/posts?", "type=0", "categoryId=0"));
    }

    /** Outside recent mode a strip cell opens the recommended posts of the category (RECOMMEND). */
    @Test
    public void stripCellOpensTheRecommendedPosts() {
        HomeFragment home = openFeed();
        home.getBinding().tab2.performClick();
        idleUntil("the strip", () -> home.categoryAdapter.getItemCount() > 1);
        tapCell(home.getBinding().categoryPostList, 1);
        MainActivity activity = (MainActivity) home.requireActivity();
        idleUntil("the recommended list", () -> top(activity) instanceof PostListFragment);
        assertEquals(ReportType.RECOMMEND, activity.getMainViewModel().uiStateLive.getValue());
        assertTrue(requested("GET /api/recommended_posts?", "catId=36", "limit=10"));
        assertEquals(0, home.getPostsViewModel().getMode());
    }

    /** Another user's cell opens USER_PROFILE with that user. */
    @Test
    public void recommendedUserOpensTheProfile() {
        HomeFragment home = openFeed();
        home.getBinding().tab2.performClick();
        idleUntil("the users", () -> home.users.size() > 0);
        tapCell(home.getBinding().userList, 0);
        idleUntil("the profile", () -> home.getMainViewModel().uiStateLive.getValue() == ReportType.USER_PROFILE);
        assertEquals(home.users.get(0).getId(), home.getUserViewModel().getCurrentUser().getId());
    }

    /** Search button → SEARCH, search card → FIND_LOCAL, menu (its placeholder reads ACTIVITY) → NOTI; back clears the chat notifications and opens CHAT_ROOM. */
    @Test
    public void homeToolbar() {
        HomeFragment home = openFeed();
        List<ReportType> shown = new ArrayList<>();
        home.getMainViewModel().uiStateLive.observeForever(shown::add);
        shown.clear();
        assertSame(home.getResources().getDrawable(R.drawable.ph_activity, null).getConstantState(),
                ((ImageView) home.getBinding().menuButton).getDrawable().getConstantState());
        home.getBinding().searchButton.performClick();
        home.getBinding().searchCard.performClick();
        home.getBinding().menuButton.performClick();
        View back = home.getBinding().backButton;
        back.setSelected(true);
        back.performClick();
        idleUntil("the chat notifications cleared", () -> !back.isSelected());
        assertEquals(java.util.Arrays.asList(ReportType.SEARCH, ReportType.FIND_LOCAL, ReportType.NOTI, ReportType.CHAT_ROOM), shown);
    }

    /** A grid cell of a category opens full cards at that post, pages at the end, and the arrow goes back. */
    @Test
    public void recommendedPostList() {
        HomeFragment home = openFeed();
        home.getBinding().tab3.performClick();
        idleUntil("the category posts", () -> home.postAdapter.getItemCount() == 3);
        tapCell(home.getBinding().postList, 1);
        MainActivity activity = (MainActivity) home.requireActivity();
        idleUntil("the recommended list", () -> top(activity) instanceof PostListFragment);
        PostListFragment list = (PostListFragment) top(activity);
        RecyclerView cards = list.binding.recyclerView;
        idleUntil("the cards", () -> cards.getChildCount() > 0);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertTrue(((LinearLayoutManager) cards.getLayoutManager()).findFirstVisibleItemPosition() >= 1);
        idleUntil("the next page", () -> requested("GET /api/recommended_posts?", "catId=122", "start=3"));
        list.binding.imageView.performClick();
        idleUntil("back home", () -> !(top(activity) instanceof PostListFragment));
    }

    /** In recent mode a grid cell opens FeedFragment's full cards at that post; the header goes back. */
    @Test
    public void recentPostFeedStartsAtTheTappedPost() {
        HomeFragment home = openFeed();
        idleUntil("the recent posts", () -> home.posts.size() > 3);
        tapCell(home.getBinding().postList, 2);
        MainActivity activity = (MainActivity) home.requireActivity();
        idleUntil("the feed", () -> top(activity) instanceof FeedFragment);
        FeedFragment feed = (FeedFragment) top(activity);
        assertEquals(ReportType.RECENT_LIST, activity.getMainViewModel().uiStateLive.getValue());
        RecyclerView list = feed.binding.getList();
        idleUntil("the cards", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 2);
        assertEquals(home.posts.get(2).getTitle(), ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(0x7f090428)).getText().toString());
        feed.binding.getHeaderButton().performClick();
        idleUntil("back home", () -> !(top(activity) instanceof FeedFragment));
    }

    /** On a card the #tags of the text are drawn red. */
    @Test
    public void hashtagsInCardText() {
        HomeFragment home = openFeed();
        tapCell(home.getBinding().postList, 0);
        MainActivity activity = (MainActivity) home.requireActivity();
        idleUntil("the feed", () -> top(activity) instanceof FeedFragment);
        RecyclerView list = ((FeedFragment) top(activity)).binding.getList();
        idleUntil("the first card", () -> list.findViewHolderForAdapterPosition(0) != null);
        CharSequence text = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(2131297238)).getText();
        HighlightSpan[] spans = ((Spanned) text).getSpans(0, text.length(), HighlightSpan.class);
        assertEquals(text.toString().split("#", -1).length - 1, spans.length);
        for (HighlightSpan span : spans) {
            assertTrue(text.subSequence(((Spanned) text).getSpanStart(span), ((Spanned) text).getSpanEnd(span)).toString().startsWith("#"));
            assertEquals(0xFFFF0000, span.rule.color);
        }
    }

    /** A shared link opened before sign-in goes through the splash and the saved login, then shows the post with its buttons and labels: a like shows, the label translates. */
    @Test
    public void sharedLinkSignsInThenShowsThePost() {
        server.registerUser("ann@example.com", "secret1", "ann");
        context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit()
                .putBoolean("first.launch", true).putBoolean("is.logijn", true)
                .putString("email", "ann@example.com").putString("password", "secret1").commit();
        shadowApp().grantPermissions(PERMISSIONS);
        PridatecApplication.Companion.setDefaultUser(null);
        PridatecApplication.sessionToken = null;
        ActivityScenario.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.travelapp.example/share?id=201")).setClass(context(), AcvFeed.class));
        AtomicReference<Intent> splash = new AtomicReference<>();
        idleUntil("the splash", () -> {
            Intent i = startedActivity();
            if (i != null && SplashActivity.class.getName().equals(i.getComponent().getClassName())) splash.set(i);
            return splash.get() != null;
        });
        ActivityScenario.launch(splash.get());
        AtomicReference<Intent> feed = new AtomicReference<>();
        idleUntil("the post screen after sign-in", () -> {
            Intent i = startedActivity();
            if (i != null && AcvFeed.class.getName().equals(i.getComponent().getClassName())) feed.set(i);
            return feed.get() != null;
        });
        AtomicReference<AcvFeed> post = new AtomicReference<>();
        ActivityScenario.<AcvFeed>launch(feed.get()).onActivity(post::set);
        idleUntil("the post", () -> "Eiffel Tower".contentEquals(post.get().binding.titleText.getText()));
        assertEquals("bob", post.get().binding.userNameText.getText().toString());
        // Like, pin, comments and report each show a placeholder of their own; the labels have their words.
        ui.binding.FeedBinding shown = post.get().binding;
        java.util.Set<Object> art = new java.util.HashSet<>();
        for (View button : new View[] {shown.likeButton, shown.pinButton, shown.menuButton, shown.headerAction}) art.add(((ImageView) button).getDrawable().getCurrent().getConstantState());
        assertEquals(4, art.size());
        assertEquals("More comments", shown.moreCommentsText.getText().toString());
        shown.likeButton.performClick();
        idleUntil("the like", () -> shown.likeButton.isSelected());
        assertFalse(art.contains(((ImageView) shown.likeButton).getDrawable().getCurrent().getConstantState()));
        shown.translateButton.performClick();
        idleUntil("the post translated", () -> !"See translation".contentEquals(shown.translateButton.getText()));
    }

    /** The notice page (no caller in the code) shows the notice URL kept at start with JavaScript on; cancel closes it. */
    @Test
    public void noticePageShowsTheNoticeUrl() {
        HomeFragment home = openFeed();
        assertEquals(server.url() + "/notice.html", PridatecApplication.appVersion);
        WebViewFragment notice = new WebViewFragment();
        notice.show(home.getChildFragmentManager(), "");
        idleUntil("the notice page", () -> notice.getView() != null);
        WebView web = (WebView) notice.binding.fourth;
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(server.url() + "/notice.html", shadowOf(web).getLastLoadedUrl());
        ((View) notice.binding.second).performClick();
        idleUntil("the notice closed", () -> !notice.isAdded());
    }
}
