package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.callbacks3.MainFragment;
import app.feed.HomeFragment;
import app.feed2.FeedFragment;
import com.pridatec.travel.ui.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The feed jobs of HomeFragment, from the launcher through the FEED tab, against the stand-in server. */
public class FeedTest extends AppTest {
    /** A saved login goes from the launcher to MainActivity, then the FEED tab shows HomeFragment. */
    private HomeFragment openFeed() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        MainActivity activity = main.get();
        idleUntil("the main content", () -> mainFragment(activity) != null && mainFragment(activity).isResumed());
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        AtomicReference<HomeFragment> home = new AtomicReference<>();
        idleUntil("the FEED tab", () -> {
            Fragment content = mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (content instanceof HomeFragment && content.isResumed()) home.set((HomeFragment) content);
            return home.get() != null;
        });
        return home.get();
    }

    private static MainFragment mainFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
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
}
