/*
 * Handles two filter-sheet buttons, chosen by the constructor's kind. Kind 0 applies the filter:
 * it saves the fragment's recent, type, category and month fields to preferences, passes the
 * category to the main view model, closes both bottom sheets and the panel, updates the filter
 * button, and requests markers again. Any other kind marks the clicked view as the chosen sort
 * option and resets filterType to 0, which the apply button saves later.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.ui.AppPreferences;
import ui.binding.FilterPanelBinding;

public final class FilterApplyClickListener implements
        View.OnClickListener {

    public final MapFilterFragment fragment;
    public final int kind;

    public FilterApplyClickListener(MapFilterFragment mapFilterFragment, int kind) {
        this.kind = kind;
        this.fragment = mapFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        MapFilterFragment mapFilterFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mapFilterFragment, "this$0");
                int recent = mapFilterFragment.recentFilter;
                // Each value is written through its own editor and apply() call, so the four keys
                // are written one at a time rather than as one batch.
                SharedPreferences.Editor edit = AppPreferences.getPreferences().edit();
                edit.putInt("FILTER_RECENT", recent);
                edit.apply();
                int type = mapFilterFragment.filterType;
                SharedPreferences.Editor edit2 = AppPreferences.getPreferences().edit();
                edit2.putInt("FILTER_TYPE", type);
                edit2.apply();
                long category = mapFilterFragment.categoryFilter;
                SharedPreferences.Editor edit3 = AppPreferences.getPreferences().edit();
                edit3.putLong("FILTER_CATEGORY", category);
                edit3.apply();
                int month = mapFilterFragment.monthFilter;
                SharedPreferences.Editor edit4 = AppPreferences.getPreferences().edit();
                edit4.putInt("FILTER_MONTH", month);
                edit4.apply();
                // All four values are stored before hasActiveFilter and requestMapMarkers run, and
                // neither of those calls takes a filter value as an argument.
                mapFilterFragment.getMainViewModel().setCategoryId(mapFilterFragment.categoryFilter);
                BottomSheetBehavior<View> bottomSheetBehavior = mapFilterFragment.bottomSheet;
                if (bottomSheetBehavior != null) {
                    // State 5 is BottomSheetBehavior's hidden state; a null behavior is skipped.
                    bottomSheetBehavior.setState(5);
                }
                BottomSheetBehavior<View> bottomSheetBehavior2 = mapFilterFragment.getMainActivity().sheetBehavior;
                if (bottomSheetBehavior2 != null) {
                    // The main activity's sheet is collapsed (state 4) rather than hidden.
                    bottomSheetBehavior2.setState(4);
                }
                View view2 = ((FilterPanelBinding) mapFilterFragment.getBinding().panel).sheetView;
                if (view2 != null) {
                    // 8 is View.GONE, so the panel also stops taking up layout space.
                    view2.setVisibility(8);
                }
                ((ImageButton) mapFilterFragment.getBinding().filterButton).setSelected(MapFilterFragment.hasActiveFilter());
                // Markers are requested last, after the selected state of the filter button has
                // been updated.
                mapFilterFragment.requestMapMarkers();
                return;
            default:
                Intrinsics.checkNotNullParameter(mapFilterFragment, "this$0");
                // The clicked view is selected after resetSortSelection runs, so it ends up
                // selected whatever that call changed.
                mapFilterFragment.resetSortSelection();
                view.setSelected(true);
                mapFilterFragment.filterType = 0;
                return;
        }
    }
}
