package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks3.MainFragment;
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
    private GiftShopFragment openGiftShop() {
        MainActivity activity = signedInMain();
        idleUntil("the main content", () -> mainFragment(activity) != null && mainFragment(activity).isResumed());
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_my).performClick();
        AtomicReference<ProfileFragment> profile = new AtomicReference<>();
        idleUntil("the MY tab", () -> {
            Fragment content = mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (content instanceof ProfileFragment && content.isResumed()) profile.set((ProfileFragment) content);
            return profile.get() != null;
        });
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
        idleUntil("the balance", () -> tabs.getBinding().getCoins().getText().length() > 0);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/points/userPoints")));

        GiftListFragment list = tabs.getGiftListFragment();
        idleUntil("the gifts", () -> list.getGifts().size() > 0);
        RecyclerView recycler = list.getBinding().getRecyclerView();
        idleUntil("the first gift row", () -> recycler.findViewHolderForAdapterPosition(0) != null);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_buy).performClick();
        idleUntil("the gift detail", () -> shop.getChildFragmentManager().findFragmentById(R.id.container_view) instanceof GiftDetailFragment);
        GiftDetailFragment detail = (GiftDetailFragment) shop.getChildFragmentManager().findFragmentById(R.id.container_view);
        assertEquals(list.getGifts().get(0).getName(), detail.getBinding().getNameText().getText().toString());
    }

    private static MainFragment mainFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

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
    @Test
    public void giftCountriesFilterTheCatalogue() {
        GiftShopFragment shop = openGiftShop();
        shop.requireView().findViewById(R.id.gift_shop_country).performClick();
        AtomicReference<CountryPickerFragment> picker = new AtomicReference<>();
        idleUntil("the country picker", () -> {
            Fragment f = shop.getChildFragmentManager().findFragmentById(R.id.container_view);
            if (f instanceof CountryPickerFragment && f.isResumed()) picker.set((CountryPickerFragment) f);
            return picker.get() != null;
        });
        idleUntil("the countries", () -> picker.get().getCountries().size() >= 3);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/gifts/countries")));
        RecyclerView recycler = picker.get().getBinding().getRecyclerView();
        int last = picker.get().getCountries().size() - 1;
        long id = picker.get().getCountries().get(last).getId();
        idleUntil("the country rows", () -> recycler.findViewHolderForAdapterPosition(last) != null);
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(last);
        assertEquals(picker.get().getCountries().get(last).getName(), ((TextView) row.itemView.findViewById(R.id.country_code)).getText().toString());
        row.itemView.findViewById(R.id.country_check).performClick();
        shop.getChildFragmentManager().popBackStack();
        idleUntil("the filtered catalogue", () -> server.requests().stream()
                .anyMatch(r -> r.startsWith("GET /api/gifts?") && r.contains("countryIds=" + id)));
        assertEquals(1, shop.getSelectedIds().size());
        assertEquals(Long.valueOf(id), shop.getSelectedIds().get(0));
    }

    /** The NGO tab lists the NGOs with name and memo; the website button opens the browser. */
    @Test
    public void ngosTabListsNgosAndOpensWebsite() {
        GiftShopFragment shop = openGiftShop();
        GemsTabFragment tabs = shop.getTabs();
        tabs.getBinding().getPager().setCurrentItem(1, false);
        AtomicReference<GiftNgoFragment> ngo = new AtomicReference<>();
        idleUntil("the NGO tab", () -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof GiftNgoFragment && f.isResumed()) ngo.set((GiftNgoFragment) f);
            }
            return ngo.get() != null && ngo.get().getGifts().size() > 0;
        });
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/ngos")));
        RecyclerView recycler = recyclerIn(ngo.get().requireView());
        assertNotNull(recycler);
        idleUntil("the first NGO row", () -> recycler.findViewHolderForAdapterPosition(0) != null);
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Green Earth", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Plants trees where travellers go", ((TextView) row.findViewById(R.id.memo)).getText().toString());
        row.findViewById(R.id.button_website).performClick();
        AtomicReference<Intent> view = new AtomicReference<>();
        idleUntil("the browser", () -> {
            Intent i = startedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) view.set(i);
            return view.get() != null;
        });
        assertEquals("https://ngo.example/green", view.get().getDataString());
    }

    /** Redeems the first gift, fills the order form with this address, confirms it and returns the order review. */
    private OrderReviewFragment reviewOrder(GiftShopFragment shop, String address) {
        GiftListFragment list = shop.getTabs().getGiftListFragment();
        idleUntil("the gifts", () -> list.getGifts().size() > 0);
        RecyclerView gifts = list.getBinding().getRecyclerView();
        idleUntil("the first gift row", () -> gifts.findViewHolderForAdapterPosition(0) != null);
        gifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_buy).performClick();
        idleUntil("the gift detail", () -> top(shop) instanceof GiftDetailFragment && top(shop).isResumed());
        top(shop).requireView().findViewById(R.id.redeem_button).performClick();
        idleUntil("the order form", () -> top(shop) instanceof GemsFragment && top(shop).isResumed());
        GemsFragment form = (GemsFragment) top(shop);
        form.getBinding().inputUserName.setContent("Ann");
        form.getBinding().inputUserEmail.setContent("ann@example.com");
        form.getBinding().inputUserPhone.setText("1012345678");
        form.getBinding().inputName.setContent("Bob");
        form.getBinding().inputPhone.setText("1098765432");
        form.getBinding().inputPostalCode.setContent("03000");
        form.getBinding().inputAddress.setContent(address);
        form.getBinding().cbAgree.setChecked(true);
        form.getBinding().buyButton.performClick();
        idleUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the order review", () -> top(shop) instanceof OrderReviewFragment && top(shop).isResumed());
        return (OrderReviewFragment) top(shop);
    }

    /** Confirming the review posts the order; result 1 shows "order confirmed" and the info page. */
    @Test
    public void placeAnOrderConfirmed() {
        GiftShopFragment shop = openGiftShop();
        OrderReviewFragment review = reviewOrder(shop, "1 Sejong-daero, Seoul");
        assertEquals("1 Sejong-daero, Seoul", review.getBuyingRequest().getAddress());
        review.requireView().findViewById(R.id.btn_confirm).performClick();
        idleUntil("the info page", () -> top(shop) instanceof GiftInfoFragment);
        long giftId = shop.getTabs().getGiftListFragment().getGifts().get(0).getId();
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/gifts/" + giftId + "/order")));
        assertEquals(context().getString(R.string.order_confirmed), ShadowToast.getTextOfLatestToast());
    }

    /** A blank address is refused by the server with result -2: the review stays and shows "address error". */
    @Test
    public void placeAnOrderAddressError() {
        GiftShopFragment shop = openGiftShop();
        OrderReviewFragment review = reviewOrder(shop, "   ");
        review.requireView().findViewById(R.id.btn_confirm).performClick();
        String expected = context().getString(R.string.address_error);
        idleUntil("the address error", () -> dialogText().contains(expected));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/gifts/") && r.contains("/order")));
        assertTrue(top(shop) instanceof OrderReviewFragment);
    }

    private static Fragment top(GiftShopFragment shop) {
        return shop.getChildFragmentManager().findFragmentById(R.id.container_view);
    }

    /** A post's donors (DONATED_USERS, as the card's "more" posts it): giving 10 asks to confirm, posts the gift and lists "ann gave 10 gems!". */
    @Test
    public void donorsOfAPostGive10() {
        MainActivity activity = signedInMain();
        idleUntil("the main content", () -> mainFragment(activity) != null && mainFragment(activity).isResumed());
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        AtomicReference<HomeFragment> home = new AtomicReference<>();
        idleUntil("the FEED tab", () -> {
            Fragment content = mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (content instanceof HomeFragment && content.isResumed()) home.set((HomeFragment) content);
            return home.get() != null && home.get().posts.size() > 0;
        });
        PostItem post = home.get().posts.get(0);
        ViewModelSponsor sponsor = new ViewModelProvider(activity).get(ViewModelSponsor.class);
        sponsor.clearState();
        sponsor.setSponsorPost(post);
        activity.getMainViewModel().uiStateLive.setValue(ReportType.DONATED_USERS);
        AtomicReference<GiftFragment> gift = new AtomicReference<>();
        idleUntil("the donors screen", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (f instanceof GiftFragment && f.isResumed()) gift.set((GiftFragment) f);
            return gift.get() != null;
        });
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/points/donated") && r.contains("postId=" + post.getId())));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/posts/" + post.getId() + "/donated")));

        gift.get().getBinding().getDonate10().performClick();
        idleUntil("the confirm dialog", () -> dialogText().contains("Give 10 gems"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the gift posted", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/points/donate")));
        idleUntil("the donor row", () -> gift.get().getPointedUsers().size() > 0 && "ann".equals(gift.get().getPointedUsers().get(0).getOfferName()));
        assertEquals("ann", gift.get().getPointedUsers().get(0).getOfferName());
        assertEquals(10L, (long) gift.get().getPointedUsers().get(0).getPoints());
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
        int museum = -1;
        for (int i = 0; i < list.getGifts().size(); i++) if (list.getGifts().get(i).getPrice() == 200) museum = i;
        final int row = museum;
        RecyclerView gifts = list.getBinding().getRecyclerView();
        idleUntil("the gift row", () -> gifts.findViewHolderForAdapterPosition(row) != null);
        gifts.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_buy).performClick();
        idleUntil("the gift detail", () -> top(shop) instanceof GiftDetailFragment && top(shop).isResumed());
        server.clearRequests();
        top(shop).requireView().findViewById(R.id.redeem_button).performClick();
        String expected = context().getString(R.string.not_enough_gems);
        idleUntil("the message", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/points/userPoints")));
        assertTrue(top(shop) instanceof GiftDetailFragment);
    }
}
