package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import app.callbacks3.MainFragment;
import app.nearby.AroundSettingActivity;
import app.nearby.NearbyFragment;
import com.pridatec.travel.ui.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The nearby jobs: the map's visit-menu button opens NearbyFragment. */
public class NearbyTest extends AppTest {
    private MainActivity enterApp() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        idleUntil("the map", () -> mainFragment(main.get()) != null && mainFragment(main.get()).getMapFragment() != null
                && mainFragment(main.get()).getMapFragment().isAdded());
        return main.get();
    }

    private static MainFragment mainFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

    private static NearbyFragment nearby(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof NearbyFragment) return (NearbyFragment) f;
        return null;
    }

    private NearbyFragment openNearby(MainActivity activity) {
        mainFragment(activity).getMapFragment().requireView().findViewById(R.id.visit_button).performClick();
        idleUntil("NearbyFragment", () -> nearby(activity) != null && nearby(activity).isResumed());
        return nearby(activity);
    }

    @Test
    public void visitMenuOpensNearbyAndRecordsTheVisit() {
        MainActivity activity = enterApp();
        openNearby(activity);
        idleUntil("the visit recorded", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/my/visitMenu")));
    }

    @Test
    public void categoryLabelLoadsUsersAround() {
        MainActivity activity = enterApp();
        NearbyFragment fragment = openNearby(activity);
        fragment.requireView().findViewById(R.id.text3).performClick();
        assertTrue(fragment.requireView().findViewById(R.id.text3).isSelected());
        assertEquals("3,", fragment.getQuery());
        idleUntil("the users around", () -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/locals/nearUsers")));
    }

    @Test
    public void settingsIconOpensAroundSettings() {
        MainActivity activity = enterApp();
        NearbyFragment fragment = openNearby(activity);
        fragment.requireView().findViewById(R.id.imageView).performClick();
        Intent next = startedActivity();
        while (next != null && !AroundSettingActivity.class.getName().equals(next.getComponent().getClassName())) next = startedActivity();
        assertEquals(AroundSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
