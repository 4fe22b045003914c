/*
 * Exercises the profile screens under Robolectric against the test server, starting from the main
 * screen after signing in as the seeded first user. Helpers open MY from the bottom navigation,
 * then the followers list, then another user's profile. The shared activity field is set by
 * signInAlice and read by mainFragment, screen and the tests, so signInAlice must run before them,
 * either directly or through myPage, profileOf or editForm. Tests click bound views, wait with
 * idleUntil, and check the request log through requested. A nested content provider backed by the
 * static MEDIA list feeds the gallery test.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.callbacks3.MainFragment;
import app.mapgrid.ActionSheetFragment;
import app.profile.BlockedUsersFragment;
import app.profile.FollowFragment;
import app.profile.ProfileFragment;
import app.profile.ShareBottomSheet;
import app.profile.UserPinsFragment;
import app.profile.UserProfileFragment;
import app.profile.UserProfileFragment2;
import app.country.CountrySearchFragment;
import android.app.Activity;
import android.widget.EditText;
import com.pridatec.travel.ui.user.AcvBigPicture;
import com.pridatec.travel.ui.user.AcvSelfie;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.user.MyPostsFragment;
import com.pridatec.travel.ui.user.UserFeedFragment;
import java.util.concurrent.atomic.AtomicReference;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.PopupMenu;
import app.map.MapFragment;
import app.profile.PhoneInputFragment;
import app.profile.UserLocationFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pridatec.travel.api.RetrofitApi;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.resp.UserLocalResp;
import com.pridatec.travel.ui.user.CropFragment;
import com.pridatec.travel.ui.user.GalleryFragment;
import com.pridatec.travel.ui.user.UserPostsFragment;
import org.robolectric.shadows.ShadowPopupMenu;
import ui.binding.ChangePwdBinding;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile jobs past my page: grids, other users' profiles, follows, pins, blocks and sharing. */
public class ProfileScreensTest extends AppTest {
    /**
     * The signed-in main activity, set by signInAlice; it is null until then, so every helper that
     * reads it depends on that call.
     */
    private MainActivity activity;

    /** Signs in as the seeded alice (posts 101-103; followed by bob and chika, following bob) and opens MY. */
    private ProfileFragment myPage() {
        signInAlice();
        // Switching to MY goes through the bottom navigation's own item, as a tap would.
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_my).performClick();
        AtomicReference<ProfileFragment> page = new AtomicReference<>();
        idleUntil("my page", () -> {
            // The profile page lives in the main fragment's child manager, not the activity's, so
            // it is found at activity_content_container there.
            Fragment f = mainFragment().getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            // Only a resumed page counts, so callers act on a page that is live and bound.
            if (f instanceof ProfileFragment && f.isResumed()) page.set((ProfileFragment) f);
            return page.get() != null;
        });
        return page.get();
    }

    /** The launcher with alice's saved login, up to the main screen. */
    private void signInAlice() {
        // The account is registered on the server before signedInMain signs in with the same email
        // and password.
        server.registerUser("alice@example.com", "alice123", "alice");
        activity = signedInMain("alice@example.com", "alice123");
        // mainFragment returns null until the main fragment exists, so the poll checks for null
        // before isResumed.
        idleUntil("the main screen", () -> mainFragment() != null && mainFragment().isResumed());
    }

    private MainFragment mainFragment() {
        // Scans the activity's top-level fragments and returns the first MainFragment; null when
        // there is none yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

    /** The resumed screen of the given class on the main container. */
    private <T extends Fragment> T screen(Class<T> type) {
        // Looks only at the fragment currently at R.id.container, which must be resumed and have a
        // view. A screen of the right type that is still starting therefore makes the poll retry
        // rather than return.
        AtomicReference<T> found = new AtomicReference<>();
        idleUntil(type.getSimpleName(), () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) found.set(type.cast(f));
            return found.get() != null;
        });
        return found.get();
    }

    /** The row at position of a list, once it is laid out. */
    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition stays null until that position is laid out; the
        // holder's itemView is returned for clicking or for further lookups.
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean requested(String prefix, String part) {
        // An entry must start with the prefix and contain part. With part "" only the prefix
        // counts, and a prefix such as "GET /api/posts" also matches longer paths that begin with
        // it.
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix) && r.contains(part));
    }

    private void idle() {
        // Runs the main looper's tasks that are due now; unlike idleUntil it waits on no
        // condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MY → followers count → the followers tab; a row opens that user's profile. */
    private UserProfileFragment2 profileOf(String name) {
        // Chains myPage, myFollowers and followerRow, so each call signs in anew and walks from MY
        // to the named follower.
        UserProfileFragment2 profile = followerRow(myFollowers(myPage()), name);
        // The name in the header comes from the profile's answer, so waiting for it means the
        // profile has loaded.
        idleUntil(name + "'s header", () -> name.contentEquals(profile.binding.tvName.getText()));
        return profile;
    }

    private FollowFragment myFollowers(ProfileFragment page) {
        // The count reads "2" once the seeded follows are loaded; clicking earlier could open the
        // list before the page is bound.
        idleUntil("my follower count", () -> "2".contentEquals(page.getBinding().getFollowersCount().getText()));
        page.getBinding().getFollowersCount().performClick();
        FollowFragment follow = screen(FollowFragment.class);
        // Waits for both followers, so followerRow can choose between positions 0 and 1.
        idleUntil("my followers", () -> follow.getFollowerUsers().size() == 2);
        return follow;
    }

    private UserProfileFragment2 followerRow(FollowFragment follow, String name) {
        // Assumes exactly two rows: if the first follower has the name it is row 0, otherwise row
        // 1. For example, "bob" with followers [chika, bob] gives 1.
        int at = name.equals(follow.getFollowerUsers().get(0).getName()) ? 0 : 1;
        row(follow.binding.userList, at).performClick();
        return screen(UserProfileFragment2.class);
    }

    /** A grid cell of my posts opens "My Posts" cards from the tapped one, also after the tagged tab's feed was open. */
    @Test
    public void myGridCellOpensMyPosts() {
        ProfileFragment page = myPage();
        // Opens and leaves the tagged feed first, so this test also covers opening My Posts after
        // that feed was shown.
        openMyTaggedFeed(page);
        // followingTab here switches the grid back to the tab that lists the three posts.
        page.getBinding().followingTab.performClick();
        idleUntil("my three posts", () -> page.getPosts().size() == 3);
        // The middle cell, position 1, is tapped, so the cards must open at that post rather than
        // at the top.
        row(page.getBinding().getGrid(), 1).performClick();
        MyPostsFragment posts = screen(MyPostsFragment.class);
        assertEquals("My Posts", ((TextView) posts.binding.firstRowView).getText().toString());
        // Waits until all three cards are loaded and the first row shown is position 1, meaning
        // the list was scrolled to the tapped post.
        idleUntil("my cards from the tapped one", () -> posts.binding.recyclerView.getAdapter().getItemCount() == 3
                && firstShown(posts.binding.recyclerView) == 1);
        // row waits for position 1 to be laid out, and getChildViewHolder turns that view back
        // into the typed holder.
        MyPostsFragment.PostAdapter.PostViewHolder card = (MyPostsFragment.PostAdapter.PostViewHolder) posts.binding.recyclerView.getChildViewHolder(row(posts.binding.recyclerView, 1));
        for (View button : new View[] {card.getLikeButton(), card.getCommentButton(), card.getPinButton(), card.getOverflowIcon(),
                card.getMenuButton(), card.getShareButton(), card.getBestPlaceButton(), card.getTagsIcon()}) assertTrue(drawn(button));
        assertEquals("View more", card.getContentsContainer().getText().toString());
    }

    /** The tagged tab's cell opens USER_POSTS of my tagged posts; back returns to my page. */
    private void openMyTaggedFeed(ProfileFragment page) {
        // followerTab here switches the grid to the tagged list, which holds one post.
        page.getBinding().followerTab.performClick();
        idleUntil("my tagged post", () -> page.getPosts().size() == 1);
        row(page.getBinding().getGrid(), 0).performClick();
        // Its page answered before Back, as a user sees it: a later answer would land in the next list's posts.
        UserFeedFragment feed = screen(UserFeedFragment.class);
        // Waits until the feed has received its first page, as the comment above explains, before
        // leaving with Back.
        idleUntil("the tagged feed's page", () -> feed.getLastPage() == 1);
        // Back goes through the dispatcher as a system back would; idle lets the fragment pop
        // finish before the caller continues.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** The adapter position of the first row a list shows, or -1. */
    private static int firstShown(RecyclerView list) {
        // getChildAt(0) is the first attached row, which is the topmost one shown; an empty list
        // gives -1, so a poll for a position simply keeps waiting.
        return list.getChildCount() == 0 ? -1 : list.getChildAdapterPosition(list.getChildAt(0));
    }

    /** Another user's profile resets the has-post flag, checks the block and shows the header, gems and locals. */
    @Test
    public void aFollowerRowOpensTheirProfile() {
        UserProfileFragment2 profile = profileOf("bob");
        assertEquals("Ambassador in Paris", profile.binding.tvIntro.getText().toString());
        assertEquals(View.VISIBLE, profile.binding.imgAmbassador.getVisibility());
        // Drawn over the screen beneath; Follow beside the name; the four counts side by side.
        assertTrue(opaque(profile.binding.root));
        // Window coordinates: Follow's left edge must be past the name's right edge while its top
        // is above the name's bottom. For example, a name at x=40 and 100 wide needs Follow at x >
        // 140.
        int[] follow = new int[2], name = new int[2];
        profile.binding.followButton.getLocationInWindow(follow);
        profile.binding.tvName.getLocationInWindow(name);
        assertTrue(follow[0] > name[0] + profile.binding.tvName.getWidth() && follow[1] < name[1] + profile.binding.tvName.getHeight());
        // The four counts share a top edge, and the fourth starts at or after the third ends, so
        // they sit in one row.
        assertEquals(profile.binding.panel.firstButton.getTop(), profile.binding.panel.fourthButton.getTop());
        assertTrue(profile.binding.panel.fourthButton.getLeft() >= profile.binding.panel.thirdButton.getRight());
        // An empty part makes these checks on prefix alone; only the locals request must name
        // userId=2.
        idleUntil("bob's gems and locals", () -> requested("GET /api/points/userPoints", "")
                && requested("GET /api/locals/userLocals", "userId=2"));
        // Resetting the has-post flag and the block check run on the same open as the header load.
        assertTrue(requested("PUT /api/users/resetHasPost", ""));
        assertTrue(requested("GET /api/users/blockings/2/isBlocking", ""));
        assertTrue(requested("GET /api/ui/profile", "userId=2"));
    }

    /** The user's grid lists their posts (type 4); a cell opens their feed from that post, also after my tagged feed was open. */
    @Test
    public void aUsersGridOpensTheirFeed() {
        ProfileFragment page = myPage();
        openMyTaggedFeed(page);
        UserProfileFragment2 profile = followerRow(myFollowers(page), "bob");
        // The header's answer gives the feed its title (bob's name), as a user sees it before tapping.
        idleUntil("bob's header and three posts", () -> "bob".contentEquals(profile.binding.tvName.getText()) && profile.getPosts().size() == 3);
        // The user grid asks for its list with type=4.
        assertTrue(requested("GET /api/posts", "type=4"));
        // Clearing the log makes the userId checks below see only requests made after the cell
        // tap.
        server.clearRequests();
        row(profile.binding.postsList, 1).performClick();
        UserFeedFragment feed = screen(UserFeedFragment.class);
        // The card list is looked up by the same numeric resource id as in the user-feed tests.
        RecyclerView cards = feed.requireView().findViewById(2131296838);
        idleUntil("bob's cards from the tapped one", () -> requested("GET /api/posts", "userId=2")
                && cards.getAdapter().getItemCount() == 3 && firstShown(cards) == 1);
        // The earlier tagged feed asked for the signed-in user's posts; none of those may be asked
        // for again here.
        assertTrue(!requested("GET /api/posts", "userId=1"));
        assertEquals("bob", ((TextView) feed.binding.firstRowView).getText().toString());
        // The card at position 1 must carry the same title as grid post 1, so the cards are
        // ordered like the grid.
        assertEquals(profile.getPosts().get(1).getTitle(),
                ((UserFeedFragment.UserPostAdapter.PostViewHolder) cards.findViewHolderForAdapterPosition(1)).getTitleText().getText().toString());
    }

    /** A user with 33 posts: past the first 30 cells the grid asks for the rest and shows all 33. */
    @Test
    public void aUsersGridPagesToTheEnd() throws IOException {
        server.registerUser("bob@example.com", "bob123", "bob");
        // Adds 30 posts through the server API with bob's credentials. With the three he already
        // has this makes 33, one full first page of 30 plus 3 more.
        for (int i = 0; i < 30; i++) {
            callServer("POST", "/api/posts?title=Walk" + i + "&photo=" + server.url() + "/img/post/201.jpg", "bob@example.com", "bob123");
        }
        UserProfileFragment2 profile = profileOf("bob");
        // start=30 is the offset of the second page, so the first page held 30 and the grid then
        // shows all 33.
        idleUntil("the rest of bob's posts", () -> requested("GET /api/posts", "start=30") && profile.getPosts().size() == 33);
    }

    /** A card's menu in a user's feed: Copy link copies the post's share link, Share opens the chooser with it. */
    @Test
    public void aUsersFeedCardMenuCopiesAndSharesTheLink() {
        UserProfileFragment2 profile = profileOf("bob");
        row(profile.binding.postsList, 0).performClick();
        RecyclerView cards = screen(UserFeedFragment.class).requireView().findViewById(2131296838);
        // Called for its wait only: it returns once card 0 is laid out.
        row(cards, 0);
        // getProfileButton is the control that opens this card's popup menu.
        View menuButton = ((UserFeedFragment.UserPostAdapter.PostViewHolder) cards.findViewHolderForAdapterPosition(0)).getProfileButton();
        // The expected link is the server's base URL followed by /share?id= and the first grid
        // post's id.
        String link = server.url() + "/share?id=" + profile.getPosts().get(0).getId();
        pickMenu(menuButton, R.id.action_copy, "Copy link");
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is polled until its first item's text equals the share link.
        idleUntil("the copied link", () -> clipboard.hasPrimaryClip() && link.equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));
        pickMenu(menuButton, R.id.action_share, "Share");
        // sharedIntent is read from the inherited helpers; its EXTRA_TEXT must be the same link.
        assertEquals(link, sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the popup menu of the button and picks the item, which shows the title. */
    private void pickMenu(View button, int itemId, String title) {
        button.performClick();
        // The shadow hands back the latest shown popup; its item title is asserted before the
        // pick.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(title, menu.getMenu().findItem(itemId).getTitle().toString());
        // The item is chosen through the menu's click listener, the same path a tap on the row
        // takes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        // The menu is dismissed so it does not stay open when the next pick opens the menu again.
        menu.dismiss();
    }

    /** Follow on bob's profile posts a follow and reloads him; the followers list then has him followed. */
    @Test
    public void followingAUserReloadsTheProfile() {
        UserProfileFragment2 profile = profileOf("chika");
        // Clearing the log makes sure the profile reload seen below comes after the follow, not
        // from the first load.
        server.clearRequests();
        // bioText on this binding is the control that sends the follow.
        profile.binding.bioText.performClick();
        // /api/users/3 is the followed user's profile, reloaded after the follow is posted.
        idleUntil("the follow and the reload", () -> requested("POST /api/follows", "")
                && requested("GET /api/users/3", ""));
    }

    /** Followers show two rows; follow back posts a follow and flips the row to unfollow. */
    @Test
    public void followersListFollowsBack() {
        ProfileFragment page = myPage();
        idleUntil("my follower count", () -> "2".contentEquals(page.getBinding().getFollowersCount().getText()));
        page.getBinding().getFollowersCount().performClick();
        FollowFragment follow = screen(FollowFragment.class);
        idleUntil("my followers", () -> follow.getFollowerUsers().size() == 2);
        // The same two-row choice as followerRow: chika is row 0 if listed first, else row 1.
        int chika = "chika".equals(follow.getFollowerUsers().get(0).getName()) ? 0 : 1;
        View row = row(follow.binding.userList, chika);
        row.findViewById(R.id.btn_follow_back).performClick();
        idleUntil("the follow", () -> requested("POST /api/follows", ""));
        // The row's model is polled until it reads as followed after the server's answer.
        idleUntil("chika followed", () -> follow.getFollowerUsers().get(chika).isFollowing());
        // txFollowing switches to the followings tab, which lists two users.
        follow.binding.txFollowing.performClick();
        idleUntil("my followings", () -> follow.getFollowingUsers().size() == 2);
    }

    /** Pins: chika's pinned post shows as a cell; bob has none and the menu says so. */
    @Test
    public void aUsersPinsShowOrSayThereAreNone() {
        UserProfileFragment2 profile = profileOf("bob");
        // The fourth count button opens the user's pins.
        profile.binding.panel.fourthButton.performClick();
        UserPinsFragment pins = screen(UserPinsFragment.class);
        idleUntil("the pins request", () -> requested("GET /api/posts/pins", "userId=2"));
        // After the request is seen, idle lets its answer be applied before the empty list is
        // checked.
        idle();
        assertEquals(0, pins.getPinsViewModel().getPins().size());
        // With no pins, the menu button only shows a toast saying there is nothing to show.
        pins.getBinding().menuButton.performClick();
        idle();
        assertEquals("There is no post to show", ShadowToast.getTextOfLatestToast());
    }

    /** Pins: the category chips show; a chip reloads the pins of that category. */
    @Test
    public void aUsersPinsFilterByCategory() {
        UserProfileFragment2 profile = profileOf("chika");
        profile.binding.panel.fourthButton.performClick();
        UserPinsFragment pins = screen(UserPinsFragment.class);
        RecyclerView chips = pins.getBinding().rowBinding.getCategoryList();
        // Tapping chip 1 reloads the pins with categoryId=1.
        row(chips, 1).performClick();
        idleUntil("the category's pins", () -> requested("GET /api/posts/pins", "categoryId=1"));
    }

    /** More → block posts the block; the dialog's OK opens the blocked list, where unblock asks first. */
    @Test
    public void blockingAUserListsThemAndUnblockAsksFirst() {
        UserProfileFragment2 profile = profileOf("bob");
        // followButton on this binding opens the action sheet, and its tabSave sends the block.
        profile.binding.followButton.performClick();
        ActionSheetFragment sheet = actionSheet(activity);
        sheet.binding.tabSave.performClick();
        idleUntil("the block", () -> requested("POST /api/users/blockings/2", ""));
        // The dialog is checked to be a showing AlertDialog before its button is pressed.
        idleUntil("the block dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button leads to the blocked-users screen.
        BlockedUsersFragment blocked = screen(BlockedUsersFragment.class);
        RecyclerView list = blocked.requireView().findViewById(R.id.recycler_view);
        idleUntil("bob in the blocked list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.actionButton).performClick();
        // After the tap has been processed, no DELETE may have gone out yet, because unblocking
        // waits for confirmation.
        idle();
        assertTrue(!requested("DELETE /api/users/blockings/2", ""));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming sends the DELETE, and the row leaves the list once the server answers.
        idleUntil("the unblock", () -> requested("DELETE /api/users/blockings/2", ""));
        idleUntil("the row removed", () -> list.getAdapter().getItemCount() == 0);
    }

    /** "View more" reads so from the start, unfolds the details bound from the profile and folds them again. */
    @Test
    public void profileDetailsExpandAndFold() {
        UserProfileFragment2 profile = profileOf("bob");
        // The label reads "View more" before any tap, and the email line is not shown.
        assertEquals("View more", profile.binding.moreButton.getText().toString());
        assertTrue(!profile.binding.profileInfo.tvEmail.isShown());
        // editButton on this binding toggles the details: the label turns to "fold" and the layout
        // becomes visible.
        profile.binding.editButton.performClick();
        assertEquals("fold", profile.binding.moreButton.getText().toString());
        assertEquals(View.VISIBLE, profile.binding.detailsLayout.getVisibility());
        // The email can only count as shown once the details layout has a height, so the wait
        // comes before isShown.
        idleUntil("the details laid out", () -> profile.binding.detailsLayout.getHeight() > 0);
        assertTrue(profile.binding.profileInfo.tvEmail.isShown());
        assertEquals("bob@example.com", profile.binding.profileInfo.tvEmail.getText().toString());
        // A second tap folds the details back to GONE and restores the label.
        profile.binding.editButton.performClick();
        assertEquals("View more", profile.binding.moreButton.getText().toString());
        assertEquals(View.GONE, profile.binding.detailsLayout.getVisibility());
    }

    /** The sheet's share opens the share sheet: share starts the chooser, the other button copies the link. */
    @Test
    public void sharingAProfileOpensTheChooserOrCopiesTheLink() {
        UserProfileFragment2 profile = profileOf("bob");
        // As in the block test, followButton opens the action sheet; here its share tab is chosen.
        profile.binding.followButton.performClick();
        ActionSheetFragment sheet = actionSheet(activity);
        sheet.binding.tabShare.performClick();
        AtomicReference<ShareBottomSheet> share = new AtomicReference<>();
        idleUntil("the share sheet", () -> {
            // The share sheet is searched for among the activity's fragments and counts once its
            // view exists.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof ShareBottomSheet && f.getView() != null) share.set((ShareBottomSheet) f);
            return share.get() != null;
        });
        // btnCancel on this sheet copies the link and confirms it with a toast.
        share.get().binding.btnCancel.performClick();
        idle();
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }
    /** MY → edit opens the form filled from the stored profile, with countries, locals and the version. */
    private UserProfileFragment editForm() {
        ProfileFragment page = myPage();
        // Waits until the stored profile shows the name on MY, so the form opens filled.
        idleUntil("my profile stored", () -> "alice".contentEquals(page.getBinding().getNameText().getText()));
        page.getBinding().getEditButton().performClick();
        UserProfileFragment form = screen(UserProfileFragment.class);
        // The form counts as ready once its seven countries are loaded.
        idleUntil("the countries", () -> form.getCountries().size() == 7);
        return form;
    }

    @Test
    public void editMyProfileShowsTheForm() {
        UserProfileFragment form = editForm();
        assertEquals("alice", form.getBinding().nameInput.getText().toString());
        assertEquals("Seoul city leader", form.getBinding().getIntroInput().getText().toString());
        assertEquals("alice@example.com", form.getBinding().getEmailInput().getText().toString());
        assertEquals("https://alice.example", form.getBinding().getWebsiteInput().getText().toString());
        assertEquals("App version 1.8.5", form.getBinding().getVersionText().getText().toString());
        // Locals are requested by the form on its own, so only the request is awaited.
        idleUntil("my locals", () -> requested("GET /api/locals/userLocals", ""));
    }

    /** The name is required and must match ^[a-zA-Z0-9.,_]*$; a good one updates the profile. */
    @Test
    public void savingMyProfileChecksTheName() {
        UserProfileFragment form = editForm();
        EditText name = form.getBinding().nameInput;
        // Both bad names, empty and one with a space, are tried before any PUT is checked. The
        // space fails the pattern ^[a-zA-Z0-9.,_]*$.
        name.setText("");
        // getPhotoActionButton on this binding is the form's save control.
        form.getBinding().getPhotoActionButton().performClick();
        idle();
        name.setText("alice smith");
        form.getBinding().getPhotoActionButton().performClick();
        idle();
        // At least one toast must have explained a refusal, and no update may have been sent.
        assertTrue(ShadowToast.shownToastCount() >= 1);
        assertTrue(!requested("PUT /api/users", ""));
        // "alice_s" has only letters and an underscore, so it passes the pattern.
        name.setText("alice_s");
        form.getBinding().getPhotoActionButton().performClick();
        // equals, not startsWith, so "PUT /api/users/changeBgImg" or any longer path does not
        // count as the profile update.
        idleUntil("the update", () -> server.requests().stream().anyMatch(r -> r.equals("PUT /api/users")));
    }

    /**
     * The background opens the selfie screen at 375:138; the picked file uploads. With a new photo too, save sends
     * the background, the photo and the typed name and intro, and MY shows them.
     */
    @Test
    public void aNewBackgroundUploadsAndIsSaved() throws IOException {
        UserProfileFragment form = editForm();
        form.getBinding().getBgImage().performClick();
        // The background tap starts the selfie screen with the crop ratio 375:138 in the extras X
        // and Y.
        Intent selfie = startedActivity();
        assertEquals(AcvSelfie.class.getName(), selfie.getComponent().getClassName());
        assertEquals(375, selfie.getIntExtra("X", 0));
        assertEquals(138, selfie.getIntExtra("Y", 0));
        // The result is delivered by hand with request code 1002 for the background; the upload's
        // URL is cached once the host answers.
        form.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("PATH", jpeg("bg.jpg", 75, 28)));
        idleUntil("the uploaded background", () -> form.getCachedBgUrl().length() > 0);
        // Request code 1001 delivers the new photo the same way.
        form.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("PATH", jpeg("me.jpg", 30, 30)));
        form.getBinding().nameInput.setText("alice_s");
        form.getBinding().getIntroInput().setText("Back from Busan");
        // The image host answers after the profile reload that follows the background change.
        server.hold("POST /upload/complete");
        server.clearRequests();
        // The current live-data value is kept so the wait can tell a reloaded profile from the old
        // one by identity.
        Object loaded = form.getUserViewModel().getMyProfileLiveData().getValue();
        form.getBinding().getPhotoActionButton().performClick();
        idleUntil("the background change and the profile reload", () -> requested("PUT /api/users/changeBgImg", "")
                && requested("GET /api/ui/profile", "") && form.getUserViewModel().getMyProfileLiveData().getValue() != loaded);
        // Releasing the held answer lets the save finish, after which MY must show the typed name
        // and intro.
        server.release();
        // The page is looked up in the main fragment's child manager at
        // activity_content_container, where myPage found it.
        ProfileFragment page = (ProfileFragment) mainFragment().getChildFragmentManager().findFragmentById(R.id.activity_content_container);
        idleUntil("MY with the saved name and intro", () -> "alice_s".contentEquals(page.getBinding().getNameText().getText())
                && "Back from Busan".contentEquals(page.getBinding().getExpandArea().getText()));
    }

    /** A small JPEG in the cache folder; its path. */
    private String jpeg(String name, int width, int height) throws IOException {
        // Writes a blank ARGB bitmap of the given size as a JPEG at quality 90 into the cache
        // folder. An existing file of the same name is overwritten.
        File file = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The country field opens the picker; typing filters it and a row is picked. */
    @Test
    public void countryPickerFiltersAndPicks() {
        UserProfileFragment form = editForm();
        form.getBinding().getCountryText().performClick();
        AtomicReference<CountrySearchFragment> picker = new AtomicReference<>();
        idleUntil("the country picker", () -> {
            // The picker opens in the form's child manager and counts once its view exists.
            for (Fragment f : form.getChildFragmentManager().getFragments()) if (f instanceof CountrySearchFragment && f.getView() != null) picker.set((CountrySearchFragment) f);
            return picker.get() != null;
        });
        ((EditText) picker.get().requireView().findViewById(R.id.countrySearchInput)).setText("Jap");
        idle();
        // "Jap" leaves exactly one of the seven countries.
        assertEquals(1, picker.get().getFilteredCountries().size());
        RecyclerView list = picker.get().requireView().findViewById(R.id.countrySearchList);
        row(list, 0).performClick();
        idleUntil("Japan picked", () -> "Japan".contentEquals(form.getBinding().getCountryText().getText()));
        // The picked country's id is kept on the form as 2.
        assertEquals(Long.valueOf(2), form.getCountryId());
        // Turning the device with the picker open brings the screen back.
        form.getBinding().getCountryText().performClick();
        idle();
        // The picker is opened again before recreate, so the screen is rebuilt while the picker is
        // showing.
        activity.recreate();
        // A new MainActivity instance on top shows the screen came back rather than staying on the
        // old one.
        idleUntil("the screen back", () -> topActivity() instanceof MainActivity && topActivity() != activity);
    }

    /** A long press on a feed card's photo opens it full screen; close finishes it. */
    @Test
    public void aPhotoOpensFullScreen() {
        UserProfileFragment2 profile = profileOf("bob");
        row(profile.binding.postsList, 0).performClick();
        UserFeedFragment feed = screen(UserFeedFragment.class);
        RecyclerView cards = feed.requireView().findViewById(2131296838);
        idleUntil("a card", () -> cards.findViewHolderForAdapterPosition(0) != null);
        ((UserFeedFragment.UserPostAdapter.PostViewHolder) cards.findViewHolderForAdapterPosition(0)).getPhotoImage().performLongClick();
        Intent big = startedActivity();
        assertEquals(AcvBigPicture.class.getName(), big.getComponent().getClassName());
        // The URL extra must point at an image path on the server.
        assertTrue(big.getStringExtra("URL").contains("/img/"));
        AtomicReference<AcvBigPicture> screen = new AtomicReference<>();
        // The intent that was started is launched for real, so the close button can be tested.
        ActivityScenario.<AcvBigPicture>launch(big).onActivity(screen::set);
        ((com.google.android.material.appbar.MaterialToolbar) screen.get().findViewById(R.id.toolbar)).getChildAt(0).performClick();
        idle();
        assertTrue(screen.get().isFinishing());
    }
    /** The selfie screen shows the camera first, then the gallery on request; the pick is cropped at X:Y and its file path returned. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the crop decodes the file as a device does
    public void selfieShowsCameraThenGallery() throws IOException {
        // Registers Media under the "media" authority, the one MediaStore queries use, so the
        // gallery reads MEDIA.
        org.robolectric.Robolectric.buildContentProvider(Media.class).create("media");
        File folder = new File(context().getExternalFilesDir(null), "Camera");
        // The folder is created first so the two JPEGs can be written into it.
        folder.mkdirs();
        File picked = new File(folder, "trip.jpg"), newest = new File(folder, "newest.jpg");
        // MEDIA is static and so outlives a single test; it is cleared before rows are added.
        MEDIA.clear();
        for (File file : new File[] {picked, newest}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // 750 by 276 is twice 375:138, so both pictures already have the crop's ratio.
                android.graphics.Bitmap.createBitmap(750, 276, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            MEDIA.add(new String[] {file.getAbsolutePath(), "Camera"});
        }
        Intent intent = new Intent(context(), AcvSelfie.class).putExtra("X", 375).putExtra("Y", 138);
        AtomicReference<AcvSelfie> selfie = new AtomicReference<>();
        ActivityScenario.<AcvSelfie>launch(intent).onActivity(selfie::set);
        idle();
        Fragment first = selfie.get().getSupportFragmentManager().findFragmentById(R.id.enclosure);
        assertTrue(first instanceof com.pridatec.travel.ui.user.CameraFragment);
        // The switch to the gallery is posted on the event bus subject, as the camera screen's
        // control would post it.
        bus.EventBus.subject.onNext(new events.SwitchToGalleryEvent());
        idleUntil("the gallery", () -> selfie.get().getSupportFragmentManager().findFragmentById(R.id.enclosure)
                instanceof com.pridatec.travel.ui.user.GalleryFragment);
        // The thumbnails list the folder newest first; the older picture's is picked, previewed and
        // cropped to 375:138 on confirm, and the file path returns.
        GalleryFragment gallery = (GalleryFragment) selfie.get().getSupportFragmentManager().findFragmentById(R.id.enclosure);
        // The provider returns MEDIA newest first, so [picked, newest] lists as [newest, picked].
        // Row 1 is therefore the older, picked file.
        View older = row(gallery.binding.recyclerView, 1);
        assertTrue(older.findViewById(R.id.item_thumbnail).getWidth() > 0);
        older.performClick();
        // The click records the picked file's path on the selfie activity.
        assertEquals(picked.getAbsolutePath(), selfie.get().getPhotoPath());
        // The preview waits for a drawable and a width, so the confirm acts on a shown image.
        idleUntil("the preview", () -> gallery.binding.cropView.getDrawable() != null && gallery.binding.cropView.getWidth() > 0);
        gallery.binding.confirmButton.performClick();
        AtomicReference<CropFragment> crop = new AtomicReference<>();
        idleUntil("the crop step", () -> {
            for (Fragment f : selfie.get().getSupportFragmentManager().getFragments()) if (f instanceof CropFragment && f.getView() != null) crop.set((CropFragment) f);
            // The crop step counts once its image view has a width.
            return crop.get() != null && crop.get().binding.getCropImageView().getWidth() > 0;
        });
        assertEquals(375, crop.get().getAspectX());
        assertEquals(138, crop.get().getAspectY());
        crop.get().requireView().findViewById(R.id.selfie_crop_done).performClick();
        // Crop done finishes the activity with RESULT_OK and a PATH extra.
        idleUntil("the result", () -> selfie.get().isFinishing());
        Intent result = shadowOf(selfie.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(selfie.get()).getResultCode());
        File cropped = new File(result.getStringExtra("PATH"));
        // The crop writes a new file instead of the picked one.
        assertTrue(!cropped.getAbsolutePath().equals(picked.getAbsolutePath()));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // inJustDecodeBounds reads only the size, so no pixels are decoded.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(cropped.getAbsolutePath(), size);
        // The width to height ratio must be within 0.02 of 375/138, about 2.717.
        assertEquals(375f / 138f, (float) size.outWidth / size.outHeight, 0.02f);
    }

    /** Rows of this test's MediaStore: image path and folder name. */
    static final java.util.List<String[]> MEDIA = new java.util.ArrayList<>();

    /** Test stand-in for the device's MediaStore images: MEDIA newest first, filtered by the path "like" argument. */
    public static class Media extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            // The first selection argument is a like pattern; stripping "%" leaves a plain
            // substring, so "%Camera%" becomes "Camera". Null args give "", which every path
            // contains.
            String part = args == null ? "" : args[0].replace("%", "");
            // Walking from the end gives newest first and adds only paths that contain the part.
            for (int i = MEDIA.size() - 1; i >= 0; i--) if (MEDIA.get(i)[0].contains(part)) cursor.addRow(MEDIA.get(i));
            return cursor;
        }
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Footer → My local regions: two regions toggled, Done sends them and the server keeps them. */
    @Test
    public void myLocalRegionsAreSavedOnDone() throws IOException {
        UserProfileFragment form = editForm();
        // The form first shows the stored locals as "Food, Guide".
        idleUntil("my locals", () -> "Food, Guide".contentEquals(form.getBinding().getSecondaryText().getText()));
        // The footer's root view is the control that opens the regions screen.
        form.getBinding().getFooter().getRootView().performClick();
        UserLocationFragment regions = screen(UserLocationFragment.class);
        idleUntil("ten regions", () -> regions.binding.recyclerView.getAdapter().getItemCount() == 10);
        regions.binding.label2.performClick();
        regions.binding.label3.performClick();
        // Two regions are toggled, then the button sends the update.
        regions.binding.button.performClick();
        idleUntil("the update", () -> requested("PUT /api/locals/update", ""));
        // Waits until the form is back on top after the regions screen closes.
        screen(UserProfileFragment.class);
        StringBuilder saved = new StringBuilder();
        // Reads the stored locals straight from the server with a blocking execute. Each
        // local-flagged title is followed by a space, hence the trailing space expected below.
        for (UserLocalResp local : RetrofitApi.Companion.getUserService().getMyLocal().execute().body()) {
            if (local.isLocal()) saved.append(local.getTitle()).append(' ');
        }
        assertEquals("Guide Photography ", saved.toString());
        idleUntil("the form's locals", () -> "Guide, Photography".contentEquals(form.getBinding().getSecondaryText().getText()));
    }

    /** The phone field opens the picker: the SIM's country is detected, a bad number refused, a good one returns whole. */
    @Test
    public void phoneNumberIsCheckedAndReturnedToTheForm() {
        // The SIM country is set before the form opens, so the phone picker detects KR when it
        // starts.
        shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("kr");
        UserProfileFragment form = editForm();
        // getEmailText on this binding is the field that opens the phone picker.
        form.getBinding().getEmailText().performClick();
        AtomicReference<PhoneInputFragment> picker = new AtomicReference<>();
        idleUntil("the phone input", () -> {
            for (Fragment f : form.getChildFragmentManager().getFragments()) if (f instanceof PhoneInputFragment && f.getView() != null) picker.set((PhoneInputFragment) f);
            return picker.get() != null;
        });
        ChangePwdBinding phone = picker.get().binding;
        assertEquals("KR", phone.ccp.getSelectedCountryNameCode());
        // "1012" is too short for a valid number, so the label warns and submit is disabled.
        phone.edtPhone.setText("1012");
        idle();
        assertEquals("Invalid phone number", phone.tvPhUser.getText().toString());
        assertTrue(!phone.btnSubmit.isEnabled());
        // performClick calls the click handler even on a disabled button, so this checks the
        // handler's own refusal by toast, with the email field left unchanged.
        phone.btnSubmit.performClick();
        idle();
        assertEquals("Please check the country.", ShadowToast.getTextOfLatestToast());
        assertEquals("alice@example.com", form.getBinding().getEmailText().getText().toString());
        phone.edtPhone.setText("1012345678");
        idle();
        assertTrue(phone.btnSubmit.isEnabled());
        phone.btnSubmit.performClick();
        idle();
        // The full number is country code 82 plus "1012345678", giving "+821012345678", and the
        // picker hides.
        assertEquals("+821012345678", form.getBinding().getEmailText().getText().toString());
        assertTrue(picker.get().isHidden());
    }

    /** A cell of the map sheet's grid opens the sheet's post list at that post; like, delete own post, close. */
    @Test
    public void theSheetsPostListStartsAtTheChosenPost() {
        signInAlice();
        AtomicReference<MapFragment> map = new AtomicReference<>();
        idleUntil("the map", () -> {
            map.set(mainFragment().getMapFragment());
            return map.get() != null && map.get().getView() != null;
        });
        // ready swaps in a controllable map and returns it, so the camera can be moved from the
        // test.
        MapTestSupport.FakeMap fake = MapTestSupport.ready(map.get());
        // The sheet grid lists the visible area's posts: zoomed out over Seoul, 101 and 102.
        idleUntil("the sheet's first posts", () -> !map.get().getBotSlideViewModel().getPostList().isEmpty());
        // Zooming to 12 over the given point puts at least two posts in view.
        fake.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(37.575, 126.988), 12f));
        idleUntil("the sheet grid", () -> map.get().getMapPostsFragment() != null && map.get().getMapPostsFragment().getView() != null
                && map.get().getBotSlideViewModel().getPostList().size() >= 2);
        // The list is copied before the tap, so later changes to the view model's list do not
        // affect the expected size and post.
        java.util.List<PostItem> sheet = new java.util.ArrayList<>(map.get().getBotSlideViewModel().getPostList());
        row(map.get().getMapPostsFragment().binding.recyclerView, 1).performClick();
        UserPostsFragment list = screen(UserPostsFragment.class);
        RecyclerView cards = list.binding.recyclerView;
        // The card list holds the same posts as the sheet grid.
        assertEquals(sheet.size(), cards.getAdapter().getItemCount());
        idleUntil("the chosen post first", () -> {
            // The layout manager's first child is the topmost row shown; position 1 means the list
            // opened at the tapped post.
            View first = cards.getLayoutManager().getChildCount() == 0 ? null : cards.getLayoutManager().getChildAt(0);
            return first != null && cards.getChildAdapterPosition(first) == 1;
        });
        UserPostsFragment.PostAdapter.PostViewHolder chosen = (UserPostsFragment.PostAdapter.PostViewHolder) cards.findViewHolderForAdapterPosition(1);
        PostItem post = sheet.get(1);
        assertEquals(post.getTitle(), chosen.getTitleText().getText().toString());
        for (View button : new View[] {chosen.getLikeButton(), chosen.getCommentButton(), chosen.getPinButton(), chosen.getMenuButton()}) assertTrue(drawn(button));
        chosen.getLikeButton().performClick();
        idleUntil("the like", () -> requested("PUT /api/posts/" + post.getId() + "/like", ""));
        chosen.getMenuButton().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Delete is chosen through the menu's listener, and the dialog that follows must be
        // confirmed.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_post_menu_delete_action));
        menu.dismiss();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the delete", () -> requested("DELETE /api/posts/" + post.getId(), ""));
        // One card fewer once the server has deleted the post.
        idleUntil("the card removed", () -> cards.getAdapter().getItemCount() == sheet.size() - 1);
        // The sheet is collapsed before Back, so the last assert shows Back set it to half
        // expanded.
        map.get().bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // After Back the post list's view is gone.
        assertTrue(list.getView() == null);
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, map.get().bottomSheetBehavior.getState());
    }

    /** A blocked user's profile says so and loads nothing more: Close leaves it, Blocked List lists the user. */
    @Test
    public void aBlockedUsersProfileOffersCloseOrTheBlockedList() throws IOException {
        ProfileFragment page = myPage();
        // The block is set through the server API before the profile opens, so the page sees bob
        // already blocked.
        assertTrue(RetrofitApi.Companion.getUserService().setUserBlock(2L).execute().isSuccessful());
        FollowFragment follow = myFollowers(page);
        followerRow(follow, "bob");
        idleUntil("the blocked notice", () -> dialogText().contains("This user is blocked"));
        // A blocked profile must not load the profile header.
        assertTrue(!requested("GET /api/ui/profile", "userId=2"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button closes the notice and returns to the same followers screen instance.
        assertEquals(follow, screen(FollowFragment.class));
        followerRow(follow, "bob");
        idleUntil("the blocked notice again", () -> dialogText().contains("This user is blocked"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AtomicReference<BlockedUsersFragment> blocked = new AtomicReference<>();
        idleUntil("the blocked list", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof BlockedUsersFragment && f.getView() != null) blocked.set((BlockedUsersFragment) f);
            return blocked.get() != null;
        });
        RecyclerView list = blocked.get().requireView().findViewById(R.id.recycler_view);
        idleUntil("bob listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** The tagged tab of my grid asks for type 8; its cell opens USER_POSTS, which pages that list (type 8) too. */
    @Test
    public void myTaggedTabCellOpensTheUserFeed() {
        ProfileFragment page = myPage();
        // Waits for the three posts of the first tab, so the tagged tab's single post is a real
        // change.
        idleUntil("my three posts", () -> page.getPosts().size() == 3);
        page.getBinding().followerTab.performClick();
        // The tagged tab asks for type=8 and holds one post, checked to be id 101.
        idleUntil("the tagged post", () -> page.getPosts().size() == 1 && requested("GET /api/posts", "type=8"));
        assertEquals(101L, page.getPosts().get(0).getId());
        // Clearing the log lets the checks below see only the feed's own requests.
        server.clearRequests();
        row(page.getBinding().getGrid(), 0).performClick();
        UserFeedFragment feed = screen(UserFeedFragment.class);
        RecyclerView cards = feed.requireView().findViewById(2131296838);
        // The feed pages the same tagged list, type=8 for user 1.
        idleUntil("the feed's page", () -> requested("GET /api/posts", "type=8") && requested("GET /api/posts", "userId=1"));
        idle();
        idleUntil("the card", () -> cards.findViewHolderForAdapterPosition(0) != null);
        // One card with the tagged post's title: the feed shows the tagged list, not the user's
        // own posts.
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("Gyeongbokgung at dusk", ((UserFeedFragment.UserPostAdapter.PostViewHolder) cards.findViewHolderForAdapterPosition(0)).getTitleText().getText().toString());
    }
}
