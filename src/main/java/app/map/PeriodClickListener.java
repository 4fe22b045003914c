/*
 * Handles a tap on one period tab in the filter sheet. It selects that tab alone and sets
 * recentFilter from a fixed table; FilterApplyClickListener later saves that value under
 * FILTER_RECENT.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

public final class PeriodClickListener implements View.OnClickListener {

    public final int index;

    public final MapFilterFragment fragment;
    public final TextView tab;

    public PeriodClickListener(MapFilterFragment mapFilterFragment, TextView textView, int index) {
        this.fragment = mapFilterFragment;
        this.tab = textView;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        MapFilterFragment mapFilterFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mapFilterFragment, "this$0");
        TextView textView = this.tab;
        Intrinsics.checkNotNullParameter(textView, "$t");
        // Tabs are matched by view id, so two tabs sharing an id would both be selected.
        for (TextView textView2 : mapFilterFragment.monthViews) {
            textView2.setSelected(textView2.getId() == textView.getId());
        }
        // The index picks from {1, 3, 6, 12, 36, 0}: index 2 gives 6 and index 5 gives 0. An index
        // of 6 or more throws ArrayIndexOutOfBoundsException.
        mapFilterFragment.recentFilter = new Integer[]{1, 3, 6, 12, 36, 0}[this.index];
    }
}
