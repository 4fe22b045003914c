package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.callbacks3.MainFragment;
import app.profile.ProfileFragment;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.gems.GemsTabFragment;
import com.pridatec.travel.ui.gems.GiftDetailFragment;
import com.pridatec.travel.ui.gems.GiftListFragment;
import com.pridatec.travel.ui.gems.GiftShopFragment;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The gift shop jobs, from the launcher through MY → gift button, against the stand-in server. */
public class GemsTest extends AppTest {
    private GiftShopFragment openGiftShop() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        MainActivity activity = main.get();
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

    private static MainFragment mainFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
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
}
