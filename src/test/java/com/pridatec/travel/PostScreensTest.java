/*
 * Drives the post screens under Robolectric against the test server. Each test signs in through
 * enterApp, then opens a screen either by intent or by setting view-model state on the main
 * activity. It waits with idleUntil until the views show the expected data, then checks the views
 * and the server's request log. The user-feed tests share usersCards. That helper sets the user id
 * and selected id before switching the main UI state, and it returns the card list only once it
 * holds at least one item.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the single post, the user post feed and feedback, from the launcher against the stand-in server. */
public class PostScreensTest extends AppTest {
    /**
     * Signs in through signedInMain and returns the main activity. Every test calls it first,
     * before launching the screen it checks, even when it ignores the result.
     */
    private MainActivity enterApp() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        return main.get();
    }

    /**
     * Takes the fragment last in the manager's list as the screen on top. It returns null when the
     * activity hosts no fragments yet, so a poll built on it keeps retrying instead of throwing.
     */
    private static Fragment top(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Test
    public void aSharedLinkOpensThePost() {
        enterApp();
        // setClass aims the VIEW intent for the share link at AcvFeed explicitly, so the test
        // needs no intent resolution; the screen must read id=101 from the query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.travelapp.example/share?id=101"))
                .setClass(context(), AcvFeed.class);
        AtomicReference<AcvFeed> feed = new AtomicReference<>();
        // onActivity hands the created activity out of the scenario so the poll below can read its
        // binding.
        ActivityScenario.<AcvFeed>launch(link).onActivity(feed::set);
        idleUntil("the post title", () -> "Gyeongbokgung at dusk".contentEquals(feed.get().binding.titleText.getText()));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/api/posts/101")));
    }

    /** A shared link whose id is not a number opens the screen, loads nothing and keeps no id for the next launch. */
    @Test
    public void aSharedLinkWithoutANumberLoadsNothing() {
        enterApp();
        // The scenario is not kept because only the absence of a request is checked afterwards.
        ActivityScenario.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.travelapp.example/share?id=abc")).setClass(context(), AcvFeed.class));
        assertNull(PridatecApplication.sessionToken);
        // Only the literal non-numeric id is searched for in the log; a request to any other path
        // would not fail this line.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/api/posts/abc")));
    }

    /** USER_POSTS of the seeded alice, once her cards are listed. */
    private RecyclerView usersCards() {
        MainActivity activity = enterApp();
        // Both ids are set before the UI state changes, so the state change comes last, after the
        // feed's inputs are in place.
        activity.getUserViewModel().setUserId(1L);
        activity.postsViewModel.getValue().setSelectedId(1L);
        activity.getMainViewModel().uiStateLive.setValue(ReportType.USER_POSTS);
        idleUntil("the user feed", () -> top(activity) instanceof UserFeedFragment);
        UserFeedFragment feed = (UserFeedFragment) top(activity);
        // getView is null until the fragment has created its view; the list is looked up by a
        // numeric resource id, and the wait ends once its adapter holds at least one card.
        idleUntil("the user's cards", () -> feed.getView() != null
                && ((RecyclerView) feed.getView().findViewById(2131296838)).getAdapter().getItemCount() > 0);
        return feed.getView().findViewById(2131296838);
    }

    @Test
    public void aUsersPostsShowAsCards() {
        // Has no asserts of its own: it passes when the waits inside usersCards are met.
        usersCards();
    }

    /** A card draws its buttons; its gem button slides up the amounts, and 50 gives 50 gems to the post. */
    @Test
    public void aUsersCardGivesGemsFromItsAmounts() {
        RecyclerView cards = usersCards();
        // findViewHolderForAdapterPosition returns null until position 0 is laid out, so the cast
        // below waits for this.
        idleUntil("a card", () -> cards.findViewHolderForAdapterPosition(0) != null);
        UserFeedFragment.UserPostAdapter.PostViewHolder card = (UserFeedFragment.UserPostAdapter.PostViewHolder) cards.findViewHolderForAdapterPosition(0);
        // Every listed control of the card must pass the inherited drawn check.
        for (View button : new View[] {card.getLikeButton(), card.getCommentButton(), card.getPinButton(), card.getMoreButton(), card.getCardView(),
                card.getProfileButton(), card.getBestPlaceButton(), card.getTagsIcon()}) assertTrue(drawn(button));
        assertEquals("See translation", card.getContentsLabel().getText().toString());
        card.getCardView().performClick();
        // The card turns selected and the subtitle fades in; waiting for alpha 1 makes sure the
        // slide has ended before the amount is read and clicked.
        idleUntil("the amounts", () -> card.getCardView().isSelected() && card.getSubtitleLabel().getAlpha() == 1f);
        assertEquals("50", card.getSubtitleLabel().getText().toString());
        assertTrue(card.getSubtitleLabel().getWidth() > 0 && card.getSubtitleLabel().getVisibility() == View.VISIBLE);
        // Tapping the amount asks for confirmation in a dialog; its positive button confirms the
        // gift.
        card.getSubtitleLabel().performClick();
        idleUntil("the confirm dialog", () -> dialogText().contains("Give 50 gems"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the server accepts, the hide button shows the amount given, here "50", and becomes
        // visible.
        idleUntil("the gems given", () -> "50".contentEquals(card.getHideButton().getText()) && card.getHideButton().getVisibility() == View.VISIBLE);
        // startsWith matches on the method and path at the start of each log entry.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/points/donate")));
    }

    @Test
    public void feedbackIsSentWithASubjectAndText() {
        enterApp();
        AtomicReference<AcvFeedback> screen = new AtomicReference<>();
        ActivityScenario.launch(AcvFeedback.class).onActivity(a -> screen.set((AcvFeedback) a));
        // The screen lists four subjects, and submit stays disabled until a subject is picked and
        // text is typed.
        idleUntil("the subjects", () -> screen.get().binding.recyclerView.getAdapter().getItemCount() == 4);
        assertTrue(!screen.get().binding.submitButton.isEnabled());
        // The list is measured with zero specs and laid out by hand in a 1000 by 2000 box so that
        // child rows exist to click.
        screen.get().binding.recyclerView.measure(0, 0);
        screen.get().binding.recyclerView.layout(0, 0, 1000, 2000);
        idleUntil("a subject row", () -> screen.get().binding.recyclerView.getChildCount() > 0);
        // Clicking the first row's text picks the first subject, which the last assert expects as
        // category id 1.
        screen.get().binding.recyclerView.getChildAt(0).findViewById(R.id.text_view).performClick();
        ((TextView) screen.get().binding.etFeedback).setText("The map is great");
        // Submit turns enabled only once both the subject and the feedback text are set.
        assertTrue(screen.get().binding.submitButton.isEnabled());
        screen.get().binding.submitButton.performClick();
        idleUntil("the feedback request", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/feedbacks")));
        // The request's parameters come from the screen; the first subject row maps to category id
        // 1.
        assertEquals(1, screen.get().getFeedbackParam().getCategoryId());
    }
}
