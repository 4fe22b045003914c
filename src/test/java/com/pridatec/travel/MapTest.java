package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.callbacks3.MainFragment;
import app.map.MapFilterFragment;
import app.map.MapFragment;
import app.map.RegionListFragment;
import app.map.RegionPickerFragment;
import app.mapgrid.MapPostsFragment;
import app.travel.post.ReportType;
import com.pridatec.travel.ui.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The map jobs, from the manifest's launcher against the stand-in server. */
public class MapTest extends AppTest {
    private MainActivity enterApp() {
        AtomicReference<MainActivity> main = new AtomicReference<>(signedInMain());
        idleUntil("the map screen", () -> map(main.get()) != null && map(main.get()).isAdded() && map(main.get()).getView() != null);
        return main.get();
    }

    private static MapFragment map(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) return ((MainFragment) f).getMapFragment();
        }
        return null;
    }

    private static Fragment screen(MainActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    @Test
    public void mapScreenShowsTheFilterPanelAndTheSheetGrid() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        idleUntil("the filter panel and the sheet grid", () -> map.getFilterView() != null && map.getMapPostsFragment() != null
                && map.getMapPostsFragment().getView() != null);
        MapFilterFragment filter = map.getFilterView();
        assertTrue(filter.isAdded());
        MapPostsFragment grid = map.getMapPostsFragment();
        idleUntil("the grid's posts", () -> grid.getBotSlideViewModel().getPostList().size() > 0);
        RecyclerView list = grid.requireView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        boolean asked = false;
        for (String r : server.requests()) if (r.startsWith("GET /api/posts")) asked = true;
        assertTrue(asked);
    }

    @Test
    public void zoomBarUpdatesItsLabel() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        SeekBar bar = map.requireView().findViewById(R.id.zoom_bar);
        bar.setProgress(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", ((TextView) map.requireView().findViewById(R.id.zoom_label)).getText().toString());
    }

    @Test
    public void filterApplySavesThePreferences() {
        MainActivity activity = enterApp();
        MapFragment map = map(activity);
        idleUntil("the filter panel", () -> map.getFilterView() != null && map.getFilterView().getView() != null);
        MapFilterFragment filter = map.getFilterView();
        filter.filterType = 1;
        filter.recentFilter = 6;
        filter.monthFilter = 3;
        filter.getBinding().searchSheet.categoryApplyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.SharedPreferences prefs = context().getSharedPreferences("pridatec", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("FILTER_TYPE", -1));
        assertEquals(6, prefs.getInt("FILTER_RECENT", -1));
        assertEquals(3, prefs.getInt("FILTER_MONTH", -1));
        assertTrue(MapFilterFragment.Companion.hasActiveFilter());
    }

    @Test
    public void bookmarkedRegionsAndAddRegionOpen() {
        MainActivity activity = enterApp();
        activity.getMainViewModel().uiStateLive.setValue(ReportType.REGIONS);
        idleUntil("the bookmarked regions", () -> screen(activity, RegionListFragment.class) != null
                && screen(activity, RegionListFragment.class).getView() != null);
        activity.getMainViewModel().uiStateLive.setValue(ReportType.REGIONS_ADD);
        idleUntil("the city list", () -> {
            RegionPickerFragment picker = (RegionPickerFragment) screen(activity, RegionPickerFragment.class);
            return picker != null && picker.getCities().size() > 0;
        });
        RegionPickerFragment picker = (RegionPickerFragment) screen(activity, RegionPickerFragment.class);
        assertTrue(picker.getCities().get(0).isHeader());
        assertFalse(picker.getCities().get(1).isHeader());
        boolean asked = false;
        for (String r : server.requests()) if (r.startsWith("GET /api/regions")) asked = true;
        assertTrue(asked);
        assertNotNull(picker.getView());
    }
}
