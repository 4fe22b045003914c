/*
 * Handles two more filter-sheet buttons, chosen by kind. Kind 0 sends a reset to the fragment's
 * registered FilterListener. Any other kind closes the sheet without applying it: it hides the
 * sheet and its panel, reloads monthFilter from the stored FILTER_MONTH value, and redraws the
 * month list and the filter button so the screen matches what was last applied.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pridatec.travel.PridatecApplication;
import app.util.FragmentTransactions;
import ui.binding.FilterPanelBinding;

public final class FilterSheetClickListener implements
        View.OnClickListener {
    public final MapFilterFragment fragment;
    public final int kind;

    public FilterSheetClickListener(MapFilterFragment mapFilterFragment, int kind) {
        this.kind = kind;
        this.fragment = mapFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        MapFilterFragment mapFilterFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mapFilterFragment, "this$0");
                MapFilterFragment.FilterListener filterListener = mapFilterFragment.filterListener;
                // With no listener registered, the reset button does nothing.
                if (filterListener != null) {
                    filterListener.onReset();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(mapFilterFragment, "this$0");
                BottomSheetBehavior<View> bottomSheetBehavior = mapFilterFragment.bottomSheet;
                if (bottomSheetBehavior != null) {
                    // Unlike the apply path, this does not touch the main activity's sheet; only
                    // the filter sheet is hidden (state 5).
                    bottomSheetBehavior.setState(5);
                }
                ((FilterPanelBinding) mapFilterFragment.getBinding().panel).sheetView.setVisibility(8);
                int activityCount = PridatecApplication.activityCount;
                // The key passed here is FILTER_MONTH, the same one FilterApplyClickListener
                // writes on apply, so a month picked but not applied is discarded.
                mapFilterFragment.monthFilter = FragmentTransactions.readIntPreference(0, 0, "pridatec", "getSharedPreferences(...)", "FILTER_MONTH");
                RecyclerView.Adapter<?> adapter = mapFilterFragment.monthAdapter;
                if (adapter != null) {
                    // The adapter is told its whole data set changed, so every month cell is
                    // redrawn with the restored value.
                    adapter.notifyDataSetChanged();
                }
                ((ImageButton) mapFilterFragment.getBinding().filterButton).setSelected(MapFilterFragment.hasActiveFilter());
                return;
        }
    }
}
