package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks3.MainFragment;
import app.feed.HomeFragment;
import app.feed2.FeedFragment;
import app.profile.PostDetailFragment;
import com.pridatec.travel.ui.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The comments jobs, from the launcher through FEED, a post card and its "more comments" link. */
public class CommentsTest extends AppTest {
    private static MainFragment mainFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

    private static RecyclerView listOf(View view, RecyclerView.Adapter<?> adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int indexOf(java.util.List<com.pridatec.travel.api.model.PostItem> posts, long postId) {
        for (int i = 0; i < posts.size(); i++) if (posts.get(i).getId() == postId) return i;
        throw new AssertionError("post " + postId + " not listed");
    }

    private static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** FEED → grid cell → FeedFragment → first card's "more comments" → COMMENT → PostDetailFragment. */
    private PostDetailFragment openComments(long postId) {
        MainActivity activity = signedInMain();
        idleUntil("the main content", () -> mainFragment(activity) != null && mainFragment(activity).isResumed());
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        AtomicReference<HomeFragment> home = new AtomicReference<>();
        idleUntil("the FEED tab", () -> {
            Fragment content = mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (content instanceof HomeFragment && content.isResumed()) home.set((HomeFragment) content);
            return home.get() != null;
        });
        idleUntil("the recent posts", () -> home.get().postAdapter.getItemCount() > 0);
        RecyclerView grid = home.get().getBinding().postList;
        int cell = indexOf(home.get().posts, postId);
        grid.scrollToPosition(cell);
        idleUntil("the post's cell", () -> grid.findViewHolderForAdapterPosition(cell) != null);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        idleUntil("the recent feed", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedFragment);
        FeedFragment feed = (FeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil("the feed cards", () -> feed.getView() != null && listOf(feed.getView(), feed.adapter) != null);
        RecyclerView cards = listOf(feed.getView(), feed.adapter);
        int at = indexOf(feed.getRecentViewModel().getPosts(), postId);
        cards.scrollToPosition(at);
        idleUntil("the post's card", () -> cards.findViewHolderForAdapterPosition(at) != null);
        View card = cards.findViewHolderForAdapterPosition(at).itemView;
        card.findViewById(2131297284).performClick();
        idleUntil("the comments screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PostDetailFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.container).isResumed());
        return (PostDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The comments screen shows the post and asks for its threaded comments, 100 a page from the start. */
    @Test
    public void commentsScreen() {
        long postId = 101;
        PostDetailFragment comments = openComments(postId);
        idleUntil("the comments request", () -> server.requests().stream().anyMatch(r -> r.contains("/api/comments")
                && r.contains("postId=" + postId) && r.contains("withChildren=true") && r.contains("start=0") && r.contains("limit=100")));
        assertEquals("alice", comments.getBinding().userNameView.getText().toString());
        assertEquals("Gyeongbokgung at dusk", comments.getBinding().titleView.getText().toString());
        RecyclerView list = comments.getBinding().commentRecyclerView;
        idleUntil("the comment rows", () -> comments.getCommentList().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Stunning light!"));
        assertTrue(shown, shown.contains("alice reply to bob"));
        assertTrue(shown, shown.contains("Thanks, go around 7pm."));
    }
}
