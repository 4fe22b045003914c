/*
 * Handles two buttons of the filter screen, chosen by kind. Kind 0 passes the press to the
 * fragment's FilterListener as onApply, and any other kind sets the main view model's UI state to
 * ReportType.REGIONS.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.travel.post.ReportType;

public final class SheetCloseClickListener implements
        View.OnClickListener {
    public final int kind;
    public final MapFilterFragment fragment;

    public SheetCloseClickListener(MapFilterFragment mapFilterFragment, int kind) {
        this.kind = kind;
        this.fragment = mapFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 does nothing when no listener is registered.
        switch (this.kind) {
            case 0:
                MapFilterFragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                MapFilterFragment.FilterListener filterListener = owner.filterListener;
                if (filterListener != null) {
                    filterListener.onApply();
                    return;
                }
                return;
            default:
                MapFilterFragment mapFilterFragment = this.fragment;
                Intrinsics.checkNotNullParameter(mapFilterFragment, "this$0");
                // Kind 0 reaches no view model; only this branch sets uiStateLive.
                mapFilterFragment.getMainViewModel().uiStateLive.setValue(ReportType.REGIONS);
                return;
        }
    }
}
