/*
 * Drives the gem and gift screens end to end under Robolectric: each test starts from a signed-in
 * main activity (or the FEED), clicks through the real views and then checks both the UI and the
 * request lines the test server has recorded. The helpers chain together: openMyTab feeds
 * openGiftShop, and fillOrderForm feeds reviewOrder, so order tests reach the review screen in one
 * call. openDonors and firstCard cover the post-card path instead. Fragments are looked up in
 * several fragment managers: the main fragment's child manager, the profile's child manager, the
 * shop's child manager under container_view, and the activity's own manager under container and
 * container_view. Most waits go through idleUntil with a condition that also captures the fragment
 * it finds into an AtomicReference.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import androidx.test.core.app.ActivityScenario;
import app.feed2.FeedFragment;
import app.gift.GiftHelpFragment;
import app.gift.GiftRulesFragment;
import com.pridatec.travel.ui.gems.AcvMyGems;
import java.io.IOException;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.gift.GiftNgoFragment;
import app.profile.ProfileFragment;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.gems.CountryPickerFragment;
import com.pridatec.travel.ui.gems.GemsFragment;
import com.pridatec.travel.ui.gems.GemsTabFragment;
import com.pridatec.travel.ui.gems.GiftDetailFragment;
import com.pridatec.travel.ui.gems.GiftInfoFragment;
import com.pridatec.travel.ui.gems.GiftListFragment;
import com.pridatec.travel.ui.gems.OrderReviewFragment;
import com.pridatec.travel.ui.gems.GiftShopFragment;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import androidx.lifecycle.ViewModelProvider;
import app.feed.HomeFragment;
import app.gift.GiftFragment;
import app.travel.post.ReportType;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.viewmodel.ViewModelSponsor;

/** The gems jobs, from the launcher through MY → gift button or a post card, against the stand-in server. */
public class GiftsTest extends AppTest {
    /** MY tab: the signed-in user's ProfileFragment. */
    private ProfileFragment openMyTab(MainActivity activity) {
        // The main fragment must exist and be resumed before the bottom navigation is clicked, so
        // the MY tab's fragment transaction lands in a live child manager.
        idleUntil("the main content", () -> mainFragment(activity) != null && mainFragment(activity).isResumed());
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_my).performClick();
        AtomicReference<ProfileFragment> profile = new AtomicReference<>();
        idleUntil("the MY tab", () -> {
            // The MY content is not in the activity's manager but in the main fragment's child
            // manager, under activity_content_container; the condition stores the fragment only
            // once it is resumed.
            Fragment content = mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (content instanceof ProfileFragment && content.isResumed()) profile.set((ProfileFragment) content);
            return profile.get() != null;
        });
        return profile.get();
    }

    private GiftShopFragment openGiftShop() {
        // The gift shop opens inside the profile's own child manager under giftContainer, so the
        // profile is kept for the lookup below.
        AtomicReference<ProfileFragment> profile = new AtomicReference<>(openMyTab(signedInMain()));
        profile.get().requireView().findViewById(R.id.profile_gift).performClick();
        AtomicReference<GiftShopFragment> shop = new AtomicReference<>();
        idleUntil("the gift shop", () -> {
            Fragment f = profile.get().getChildFragmentManager().findFragmentById(R.id.giftContainer);
            if (f instanceof GiftShopFragment && f.isResumed()) shop.set((GiftShopFragment) f);
            return shop.get() != null;
        });
        return shop.get();
    }

    /** The shop shows the gem balance and the gifts tab lists the catalogue; buy opens the gift. */
    @Test
    public void giftShopBalanceCatalogueAndDetail() {
        GiftShopFragment shop = openGiftShop();
        GemsTabFragment tabs = shop.getTabs();
        // A non-empty coins text means the balance has been bound; the next assertion then ties it
        // to the userPoints request.
        idleUntil("the balance", () -> tabs.getBinding().getCoins().getText().length() > 0);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/points/userPoints")));

        GiftListFragment list = tabs.getGiftListFragment();
        idleUntil("the gifts", () -> list.getGifts().size() > 0);
        RecyclerView recycler = list.getBinding().getRecyclerView();
        idleUntil("the first gift row", () -> recycler.findViewHolderForAdapterPosition(0) != null);
        // Clicking the row body, not its buy button, starts a browser view intent whose data is
        // the gift's website.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(list.getGifts().get(0).getWebsite(), startedWith(Intent.ACTION_VIEW).getDataString());
        // The buy button on the same row instead pushes a GiftDetailFragment onto the shop's child
        // container_view.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_buy).performClick();
        idleUntil("the gift detail", () -> shop.getChildFragmentManager().findFragmentById(R.id.container_view) instanceof GiftDetailFragment);
        GiftDetailFragment detail = (GiftDetailFragment) shop.getChildFragmentManager().findFragmentById(R.id.container_view);
        assertEquals(list.getGifts().get(0).getName(), detail.getBinding().getNameText().getText().toString());
        // The quantity label is the gift's quantity followed by " gems", e.g. 5 gives "5 gems".
        assertEquals(list.getGifts().get(0).getQuantity() + " gems", detail.getBinding().getQuantityText().getText().toString());
    }


    /**
     * Depth-first search in child order that returns the first RecyclerView found, the view itself
     * if it is one, or null when the tree holds none; it does not look inside a RecyclerView's own
     * children.
     */
    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The country button lists the gift countries; a checked country filters the catalogue by its id. */
    /** The gift shop's country button, up to the listed countries. */
    private CountryPickerFragment openCountryPicker(GiftShopFragment shop) {
        // The picker replaces the shop's child container_view. The wait for at least three
        // countries lets callers index the last row and the row after the "all" entry.
        shop.requireView().findViewById(R.id.gift_shop_country).performClick();
        AtomicReference<CountryPickerFragment> picker = new AtomicReference<>();
        idleUntil("the country picker", () -> {
            Fragment f = shop.getChildFragmentManager().findFragmentById(R.id.container_view);
            if (f instanceof CountryPickerFragment && f.isResumed()) picker.set((CountryPickerFragment) f);
            return picker.get() != null;
        });
        idleUntil("the countries", () -> picker.get().getCountries().size() >= 3);
        return picker.get();
    }

    @Test
    public void giftCountriesFilterTheCatalogue() {
        GiftShopFragment shop = openGiftShop();
        AtomicReference<CountryPickerFragment> picker = new AtomicReference<>(openCountryPicker(shop));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/gifts/countries")));
        RecyclerView recycler = picker.get().getBinding().getRecyclerView();
        // With at least three entries, last is at least 2, so the chosen country is never the
        // leading "all" row at index 0.
        int last = picker.get().getCountries().size() - 1;
        // The id is read before the click so the request check below does not depend on the list
        // after filtering.
        long id = picker.get().getCountries().get(last).getId();
        idleUntil("the country rows", () -> recycler.findViewHolderForAdapterPosition(last) != null);
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(last);
        assertEquals(picker.get().getCountries().get(last).getName(), ((TextView) row.itemView.findViewById(R.id.country_code)).getText().toString());
        row.itemView.findViewById(R.id.country_check).performClick();
        // Popping the picker returns to the shop, which then reloads the catalogue with the
        // checked ids as countryIds.
        shop.getChildFragmentManager().popBackStack();
        idleUntil("the filtered catalogue", () -> server.requests().stream()
                .anyMatch(r -> r.startsWith("GET /api/gifts?") && r.contains("countryIds=" + id)));
        // Exactly one id is selected: the "all" row does not stay in the selection once a country
        // is checked.
        assertEquals(1, shop.getSelectedIds().size());
        assertEquals(Long.valueOf(id), shop.getSelectedIds().get(0));
    }

    /** The NGO tab lists the NGOs with name and memo; the website button opens the browser. */
    @Test
    public void ngosTabListsNgosAndOpensWebsite() {
        GiftShopFragment shop = openGiftShop();
        GemsTabFragment tabs = shop.getTabs();
        // Page 1 of the pager is the NGO tab; false jumps without a smooth scroll, so there is no
        // animation to wait out.
        tabs.getBinding().getPager().setCurrentItem(1, false);
        AtomicReference<GiftNgoFragment> ngo = new AtomicReference<>();
        idleUntil("the NGO tab", () -> {
            // Pager pages have no container id to look up, so every child fragment of the tabs is
            // scanned for a resumed GiftNgoFragment.
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof GiftNgoFragment && f.isResumed()) ngo.set((GiftNgoFragment) f);
            }
            return ngo.get() != null && ngo.get().getGifts().size() > 0;
        });
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/ngos")));
        // The NGO fragment exposes no binding accessor here, so its list is found by walking its
        // view tree.
        RecyclerView recycler = recyclerIn(ngo.get().requireView());
        assertNotNull(recycler);
        idleUntil("the first NGO row", () -> recycler.findViewHolderForAdapterPosition(0) != null);
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Green Earth", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Plants trees where travellers go", ((TextView) row.findViewById(R.id.memo)).getText().toString());
        // The website button starts a browser view intent for that NGO's site.
        row.findViewById(R.id.button_website).performClick();
        assertEquals("https://ngo.example/green", startedWith(Intent.ACTION_VIEW).getDataString());
    }

    /** Redeems the first gift, fills the order form with this address, confirms it and returns the order review. */
    private OrderReviewFragment reviewOrder(GiftShopFragment shop, String address) {
        // Order matters: the agree box is checked before buy, because buy without it shows a toast
        // instead of the confirm dialog.
        GemsFragment form = fillOrderForm(shop, address);
        form.getBinding().cbAgree.setChecked(true);
        form.getBinding().buyButton.performClick();
        // The positive button of the latest AlertDialog confirms the order form, which then pushes
        // the review onto the shop's container_view.
        idleUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the order review", () -> top(shop) instanceof OrderReviewFragment && top(shop).isResumed());
        return (OrderReviewFragment) top(shop);
    }

    /** Redeems the first gift and fills the order form (buyer Ann, recipient Bob) with this address. */
    private GemsFragment fillOrderForm(GiftShopFragment shop, String address) {
        GiftListFragment list = shop.getTabs().getGiftListFragment();
        idleUntil("the gifts", () -> list.getGifts().size() > 0);
        RecyclerView gifts = list.getBinding().getRecyclerView();
        idleUntil("the first gift row", () -> gifts.findViewHolderForAdapterPosition(0) != null);
        gifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_buy).performClick();
        idleUntil("the gift detail", () -> top(shop) instanceof GiftDetailFragment && top(shop).isResumed());
        // Redeem on the gift detail replaces it with the order form (GemsFragment) in the same
        // container.
        top(shop).requireView().findViewById(R.id.redeem_button).performClick();
        idleUntil("the order form", () -> top(shop) instanceof GemsFragment && top(shop).isResumed());
        GemsFragment form = (GemsFragment) top(shop);
        // Name, email, postal code and address use setContent, while the two phone fields use
        // setText on their number inputs; the address is the only field callers vary.
        form.getBinding().inputUserName.setContent("Ann");
        form.getBinding().inputUserEmail.setContent("ann@example.com");
        form.getBinding().inputUserPhone.setText("1012345678");
        form.getBinding().inputName.setContent("Bob");
        form.getBinding().inputPhone.setText("1098765432");
        form.getBinding().inputPostalCode.setContent("03000");
        form.getBinding().inputAddress.setContent(address);
        return form;
    }

    /** Confirming the review posts the order; result 1 shows "order confirmed" and the info page. */
    @Test
    public void placeAnOrderConfirmed() {
        GiftShopFragment shop = openGiftShop();
        OrderReviewFragment review = reviewOrder(shop, "1 Sejong-daero, Seoul");
        // The review's request carries the address exactly as typed in the form.
        assertEquals("1 Sejong-daero, Seoul", review.getBuyingRequest().getAddress());
        review.requireView().findViewById(R.id.btn_confirm).performClick();
        idleUntil("the info page", () -> top(shop) instanceof GiftInfoFragment);
        // The gift id is read from the first catalogue entry, the one redeemed, to build the
        // expected order path.
        long giftId = shop.getTabs().getGiftListFragment().getGifts().get(0).getId();
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/gifts/" + giftId + "/order")));
        assertEquals(context().getString(R.string.order_confirmed), ShadowToast.getTextOfLatestToast());
    }

    /** A blank address is refused by the server with result -2: the review stays and shows "address error". */
    @Test
    public void placeAnOrderAddressError() {
        GiftShopFragment shop = openGiftShop();
        // An address of spaces only passes the form (it is not empty) but is refused by the server
        // at confirmation.
        OrderReviewFragment review = reviewOrder(shop, "   ");
        review.requireView().findViewById(R.id.btn_confirm).performClick();
        String expected = context().getString(R.string.address_error);
        idleUntil("the address error", () -> dialogText().contains(expected));
        // The gift id is not read here, so any POST under /api/gifts/ that contains /order counts.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/gifts/") && r.contains("/order")));
        assertTrue(top(shop) instanceof OrderReviewFragment);
    }

    /**
     * The top of the shop's child container_view, which holds in turn the detail, the order form,
     * the review, the info page or the country picker.
     */
    private static Fragment top(GiftShopFragment shop) {
        return shop.getChildFragmentManager().findFragmentById(R.id.container_view);
    }

    /** The donors screen of the first FEED post (DONATED_USERS, as the card's "more" posts it). */
    private GiftFragment openDonors() {
        MainActivity activity = signedInMain();
        AtomicReference<HomeFragment> home = new AtomicReference<>(openFeed(activity));
        idleUntil("the posts", () -> home.get().posts.size() > 0);
        PostItem post = home.get().posts.get(0);
        // ViewModelProvider with the activity as owner returns the activity-scoped instance, the
        // same one the donors screen reads its post from.
        ViewModelSponsor sponsor = new ViewModelProvider(activity).get(ViewModelSponsor.class);
        // State is cleared before the post is set so nothing from an earlier sponsor flow carries
        // into this screen.
        sponsor.clearState();
        sponsor.setSponsorPost(post);
        // Setting DONATED_USERS on the main view model makes the activity show GiftFragment in its
        // container, the same path the card's "more" takes.
        activity.getMainViewModel().uiStateLive.setValue(ReportType.DONATED_USERS);
        AtomicReference<GiftFragment> gift = new AtomicReference<>();
        idleUntil("the donors screen", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (f instanceof GiftFragment && f.isResumed()) gift.set((GiftFragment) f);
            return gift.get() != null;
        });
        return gift.get();
    }

    /** Giving 10 asks to confirm, posts the gift and lists "ann gave 10 gems!". */
    @Test
    public void donorsOfAPostGive10() {
        AtomicReference<GiftFragment> gift = new AtomicReference<>(openDonors());
        PostItem post = gift.get().getSponsorViewModel().getSponsorPost();
        // Opening the donors screen loads both the donor list for the post and what the user has
        // given it.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/points/donated") && r.contains("postId=" + post.getId())));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/posts/" + post.getId() + "/donated")));

        gift.get().getBinding().getDonate10().performClick();
        idleUntil("the confirm dialog", () -> dialogText().contains("Give 10 gems"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the gift posted", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/points/donate")));
        // The condition waits for the refreshed list whose first entry is the new donor, not just
        // for any non-empty list.
        idleUntil("the donor row", () -> gift.get().getPointedUsers().size() > 0 && "ann".equals(gift.get().getPointedUsers().get(0).getOfferName()));
        assertEquals("ann", gift.get().getPointedUsers().get(0).getOfferName());
        assertEquals(10L, (long) gift.get().getPointedUsers().get(0).getPoints());
        // The 10 button stays selected after the gift, marking the amount given.
        assertTrue(gift.get().getBinding().getDonate10().isSelected());
        RecyclerView donors = gift.get().getBinding().getPointedUsersList();
        idleUntil("the donor row view", () -> donors.findViewHolderForAdapterPosition(0) != null);
        assertEquals("ann gave 10 gems!", ((TextView) donors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.offerUserName)).getText().toString());
    }

    /** Redeeming a gift that costs more than the balance (200 against 100) checks the points and shows "not enough gems". */
    @Test
    public void redeemWithoutEnoughGems() {
        GiftShopFragment shop = openGiftShop();
        GiftListFragment list = shop.getTabs().getGiftListFragment();
        idleUntil("the gifts", () -> list.getGifts().size() > 1);
        // The loop keeps the last index whose price is 200; the comment above gives the balance as
        // 100, so redeeming that gift must fail.
        int museum = -1;
        for (int i = 0; i < list.getGifts().size(); i++) if (list.getGifts().get(i).getPrice() == 200) museum = i;
        final int row = museum;
        RecyclerView gifts = list.getBinding().getRecyclerView();
        idleUntil("the gift row", () -> gifts.findViewHolderForAdapterPosition(row) != null);
        gifts.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_buy).performClick();
        idleUntil("the gift detail", () -> top(shop) instanceof GiftDetailFragment && top(shop).isResumed());
        // Requests are cleared here so the userPoints check below proves that redeem itself asked
        // for the balance, not the shop's opening.
        server.clearRequests();
        top(shop).requireView().findViewById(R.id.redeem_button).performClick();
        String expected = context().getString(R.string.not_enough_gems);
        idleUntil("the message", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/points/userPoints")));
        // The detail stays on top: no order form is pushed when the balance is too low.
        assertTrue(top(shop) instanceof GiftDetailFragment);
    }

    /** The donors screen's 50 and 100 buttons each ask to give their own amount. */
    @Test
    public void donorsFiftyAndHundredAskTheirOwnAmount() {
        GiftFragment gift = openDonors();
        // The 50 dialog is dismissed with the negative button before 100 is clicked, so the next
        // dialog found is the new one.
        gift.getBinding().getDonate50().performClick();
        idleUntil("the 50 gems dialog", () -> dialogText().contains("Give 50 gems"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        gift.getBinding().getDonate100().performClick();
        idleUntil("the 100 gems dialog", () -> dialogText().contains("Give 100 gems"));
    }

    /** FEED → first cell → FeedFragment: its first card. */
    private FeedFragment.PostAdapter.PostViewHolder firstCard(MainActivity activity, HomeFragment home) {
        // The FEED grid's first cell opens a FeedFragment in the activity's container; the wait
        // also needs its first card bound.
        RecyclerView grid = home.getBinding().postList;
        idleUntil("the first cell", () -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        AtomicReference<FeedFragment> feed = new AtomicReference<>();
        idleUntil("the post cards", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (f instanceof FeedFragment && f.isResumed()) feed.set((FeedFragment) f);
            return feed.get() != null && feed.get().binding.getList().findViewHolderForAdapterPosition(0) != null;
        });
        return (FeedFragment.PostAdapter.PostViewHolder) feed.get().binding.getList().findViewHolderForAdapterPosition(0);
    }

    /** The gem button asks what this user gave the post: nothing slides up the amount buttons; after giving 100 it shows 100. */
    @Test
    public void gemsAlreadyGivenShowTheAmountOrSlideUpTheButtons() {
        MainActivity activity = signedInMain();
        AtomicReference<HomeFragment> home = new AtomicReference<>(openFeed(activity));
        idleUntil("the posts", () -> home.get().posts.size() > 0);
        // The post id is read before opening the card to match the donated-amount request path.
        long id = home.get().posts.get(0).getId();
        FeedFragment.PostAdapter.PostViewHolder card = firstCard(activity, home.get());
        card.getSponsorButton().performClick();
        // Before anything is given, the sponsor button becomes selected (the amount buttons slide
        // up) and the hint with the amount stays invisible.
        idleUntil("the amount buttons", () -> card.getSponsorButton().isSelected());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/posts/" + id + "/donated")));
        assertEquals(View.INVISIBLE, card.getHintText().getVisibility());
        // The like label acts as the 100-gem button here; its confirm dialog asks for 100.
        card.getLikeLabel().performClick();
        idleUntil("the confirm dialog", () -> dialogText().contains("Give 100 gems"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the gift posted", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/points/donate")));

        // Back closes the FeedFragment; the wait accepts an empty container or any other fragment
        // in it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idleUntil("back on FEED", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) == null
                || !(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedFragment));
        // A fresh card starts with the hint hidden. Clicking it now shows the given amount, 100,
        // and leaves the button unselected instead of sliding up the buttons.
        FeedFragment.PostAdapter.PostViewHolder again = firstCard(activity, home.get());
        assertEquals(View.INVISIBLE, again.getHintText().getVisibility());
        again.getSponsorButton().performClick();
        idleUntil("the amount given", () -> again.getHintText().getVisibility() == View.VISIBLE);
        assertEquals("100", again.getHintText().getText().toString());
        assertFalse(again.getSponsorButton().isSelected());
    }

    /** Buy needs the agree box, then every field; confirming saves the form to prefs and continues to the review. */
    @Test
    public void orderFormNeedsAgreementAndEveryFieldThenSavesIt() {
        GiftShopFragment shop = openGiftShop();
        // An empty address makes the form incomplete, so the second buy shows the form-error
        // dialog rather than the confirm dialog.
        GemsFragment form = fillOrderForm(shop, "");
        form.getBinding().buyButton.performClick();
        // Without the agree box the first buy shows a toast at once.
        assertEquals(context().getString(R.string.msg_check_agree), ShadowToast.getTextOfLatestToast());
        form.getBinding().cbAgree.setChecked(true);
        form.getBinding().buyButton.performClick();
        idleUntil("the form error", () -> dialogText().contains(context().getString(R.string.msg_buy_form_error)));
        // The error dialog is dismissed so the confirm dialog that follows is the latest one.
        ShadowDialog.getLatestDialog().dismiss();
        form.getBinding().inputAddress.setContent("1 Sejong-daero, Seoul");
        form.getBinding().buyButton.performClick();
        idleUntil("the confirm dialog", () -> dialogText().contains(context().getString(R.string.msg_confirm)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the order review", () -> top(shop) instanceof OrderReviewFragment && top(shop).isResumed());
        // Mode 0 is MODE_PRIVATE; the file name and GIFT_ keys are where the form is saved on
        // confirm.
        SharedPreferences prefs = context().getSharedPreferences("pridatec", 0);
        assertEquals("Ann", prefs.getString("GIFT_USER_NAME", null));
        assertEquals("Bob", prefs.getString("GIFT_NAME", null));
        assertEquals("1098765432", prefs.getString("GIFT_PHONE", null));
        assertEquals("1 Sejong-daero, Seoul", prefs.getString("GIFT_ADDR", null));
    }

    /** ann's gems, spent on another device while the review is open: the server answers -1 and the review shows "need order". */
    @Test
    public void placeAnOrderNeedOrder() throws IOException {
        GiftShopFragment shop = openGiftShop();
        OrderReviewFragment review = reviewOrder(shop, "1 Sejong-daero, Seoul");
        // Giving 100 from the same account outside the app, after the review is open, spends the
        // balance the order needs.
        callServer("POST", "/api/points/donate?postId=201&points=100", "ann@example.com", "secret1");
        review.requireView().findViewById(R.id.btn_confirm).performClick();
        String expected = context().getString(R.string.need_order);
        idleUntil("need order", () -> dialogText().contains(expected));
        // As with the address error, the review stays on top after a refused order.
        assertTrue(top(shop) instanceof OrderReviewFragment);
    }

    /** MY → toolbar gems button → AcvMyGems, whose link opens in the browser. */
    @Test
    public void myGemsPageOpensItsLink() {
        ProfileFragment profile = openMyTab(signedInMain());
        profile.requireView().findViewById(R.id.profile_gems).performClick();
        // startedActivity is called repeatedly, skipping intents without a component or for other
        // activities, until AcvMyGems's intent or null.
        Intent next = startedActivity();
        while (next != null && !AcvMyGems.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) next = startedActivity();
        assertNotNull(next);
        AtomicReference<AcvMyGems> gems = new AtomicReference<>();
        // onActivity captures the launched activity so its fragment manager and binding can be
        // reached.
        ActivityScenario.<AcvMyGems>launch(next).onActivity(gems::set);
        idleUntil("the gift shop on the gems page", () -> gems.get().getSupportFragmentManager().findFragmentById(R.id.my_gems_container) instanceof GiftShopFragment);
        gems.get().binding.getUrlText().performClick();
        // The link is the server's URL with /gems appended.
        assertEquals(server.url() + "/gems", startedWith(Intent.ACTION_VIEW).getDataString());
    }

    /** The gift shop's help and rules buttons open their static pages; Back closes each onto the shop. */
    @Test
    public void giftHelpAndRulesPages() {
        GiftShopFragment shop = openGiftShop();
        shop.requireView().findViewById(R.id.gift_shop_help).performClick();
        idleUntil("the help page", () -> page(shop) instanceof GiftHelpFragment && page(shop).isResumed());
        assertTrue(textsOf(page(shop).requireView()).contains(context().getString(R.string.h4_gift_help)));
        // Back goes to the help page, which the activity's manager holds, so the wait ends once
        // container_view there is empty.
        shop.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        idleUntil("the help page closed", () -> page(shop) == null);
        shop.requireView().findViewById(R.id.gift_shop_rules).performClick();
        idleUntil("the rules page", () -> page(shop) instanceof GiftRulesFragment && page(shop).isResumed());
        assertTrue(textsOf(page(shop).requireView()).contains(context().getString(R.string.h4_gift_rules)));
        shop.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        idleUntil("the rules page closed", () -> page(shop) == null);
        assertTrue(shop.isResumed());
        // Neither Back reached the exit prompt, so both were consumed by the pages.
        assertFalse(context().getString(R.string.press_back_to_exit).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page over the shop on the activity's back stack, or null. */
    private static Fragment page(GiftShopFragment shop) {
        // The same container_view id as in top, but looked up in the activity's manager, where the
        // help and rules pages are placed above the shop.
        return shop.requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_view);
    }

    /**
     * Concatenates every TextView's text depth-first with no separators; other leaf views add
     * nothing. Callers only test containment of one string in the result.
     */
    private static String textsOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textsOf(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** The picker leads with a checked "all" row (id 0); the first country below it is a country like the others. */
    @Test
    public void countryPickerLeadsWithAllCountries() {
        GiftShopFragment shop = openGiftShop();
        CountryPickerFragment picker = openCountryPicker(shop);
        // Index 0 is the "all" entry with id 0, checked by default; real countries start at index
        // 1.
        assertEquals(0L, picker.getCountries().get(0).getId());
        assertTrue(picker.getCountries().get(0).isChecked());
        long first = picker.getCountries().get(1).getId();
        RecyclerView recycler = picker.getBinding().getRecyclerView();
        idleUntil("the first country's row", () -> recycler.findViewHolderForAdapterPosition(1) != null);
        assertEquals("All countries", ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.country_code)).getText().toString());
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.country_check).performClick();
        shop.getChildFragmentManager().popBackStack();
        idleUntil("the filtered catalogue", () -> server.requests().stream()
                .anyMatch(r -> r.startsWith("GET /api/gifts?") && r.contains("countryIds=" + first)));
    }

    /** Each phone of the order form takes its country from its picker: the order carries "+code" and the number. */
    @Test
    public void orderFormPhonesCarryThePickedCountryCodes() {
        GiftShopFragment shop = openGiftShop();
        GemsFragment form = fillOrderForm(shop, "1 Sejong-daero, Seoul");
        // The phone country list must hold more than one entry so index 1 exists for the
        // recipient's picker.
        idleUntil("the phone countries", () -> form.getBinding().phoneCode.getSpinnerRecyclerView().getAdapter().getItemCount() > 1);
        // The two pickers get different indices, so each phone in the review shows its own country
        // code.
        form.getBinding().userPhoneCode.selectItemByIndex(0);
        form.getBinding().phoneCode.selectItemByIndex(1);
        form.getBinding().cbAgree.setChecked(true);
        form.getBinding().buyButton.performClick();
        idleUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the order review", () -> top(shop) instanceof OrderReviewFragment && top(shop).isResumed());
        OrderReviewFragment review = (OrderReviewFragment) top(shop);
        // Both phone strings are compared exactly, spacing included, as the review's request
        // builds them from code and number.
        assertEquals("+KR  1012345678", review.getBuyingRequest().getUserPhone());
        assertEquals("+JP 1098765432", review.getBuyingRequest().getPhone());
    }

    /** 14 donors (13 gifts and the seeded one): the first 10 show, and the rest load as the next page (start=10). */
    @Test
    public void donorsPageInTens() throws IOException {
        // A second registered user makes the donations come from another account.
        server.registerUser("dan@example.com", "secret9", "dan");
        // Gson parses the first post of the list returned for that user and reads its id.
        long postId = com.google.gson.JsonParser.parseString(callServer("GET", "/api/posts?type=0&start=0&limit=30", "dan@example.com", "secret9"))
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        // Thirteen gifts of 1 point each plus the seeded donor make 14 rows: 10 on the first page
        // and 4 on the page starting at 10.
        for (int i = 0; i < 13; i++) callServer("POST", "/api/points/donate?postId=" + postId + "&points=1", "dan@example.com", "secret9");
        GiftFragment gift = openDonors();
        assertEquals(postId, gift.getSponsorViewModel().getSponsorPost().getId());
        // Only the second page can bring the count from 10 to 14, which the start=10 request check
        // confirms.
        idleUntil("the second page", () -> gift.getPointedUsers().size() == 14);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/points/donated") && r.contains("start=10")));
    }
}
