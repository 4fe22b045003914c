package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.travel.post.ReportType;
import com.pridatec.travel.ui.AcvFeed;
import com.pridatec.travel.ui.AcvFeedback;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.user.UserFeedFragment;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** Jobs of the single post, the user post feed and feedback, from the launcher against the stand-in server. */
public class PostScreensTest extends AppTest {
    private MainActivity enterApp() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        return main.get();
    }

    private static Fragment top(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Test
    public void aSharedLinkOpensThePost() {
        enterApp();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.travelapp.example/share?id=101"))
                .setClass(context(), AcvFeed.class);
        AtomicReference<AcvFeed> feed = new AtomicReference<>();
        ActivityScenario.<AcvFeed>launch(link).onActivity(feed::set);
        idleUntil("the post title", () -> "Gyeongbokgung at dusk".contentEquals(feed.get().binding.titleText.getText()));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/api/posts/101")));
    }

    @Test
    public void aUsersPostsShowAsCards() {
        MainActivity activity = enterApp();
        activity.getUserViewModel().setUserId(1L);
        activity.postsViewModel.getValue().setSelectedId(1L);
        activity.getMainViewModel().uiStateLive.setValue(ReportType.USER_POSTS);
        idleUntil("the user feed", () -> top(activity) instanceof UserFeedFragment);
        UserFeedFragment feed = (UserFeedFragment) top(activity);
        idleUntil("the user's cards", () -> feed.getView() != null
                && ((RecyclerView) feed.getView().findViewById(2131296838)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void feedbackIsSentWithASubjectAndText() {
        enterApp();
        AtomicReference<AcvFeedback> screen = new AtomicReference<>();
        ActivityScenario.launch(AcvFeedback.class).onActivity(a -> screen.set((AcvFeedback) a));
        idleUntil("the subjects", () -> screen.get().binding.recyclerView.getAdapter().getItemCount() == 4);
        assertTrue(!screen.get().binding.submitButton.isEnabled());
        screen.get().binding.recyclerView.measure(0, 0);
        screen.get().binding.recyclerView.layout(0, 0, 1000, 2000);
        idleUntil("a subject row", () -> screen.get().binding.recyclerView.getChildCount() > 0);
        screen.get().binding.recyclerView.getChildAt(0).findViewById(R.id.text_view).performClick();
        ((TextView) screen.get().binding.etFeedback).setText("The map is great");
        assertTrue(screen.get().binding.submitButton.isEnabled());
        screen.get().binding.submitButton.performClick();
        idleUntil("the feedback request", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/feedbacks")));
        assertEquals(1, screen.get().getFeedbackParam().getCategoryId());
    }
}
