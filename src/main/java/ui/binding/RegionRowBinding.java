/*
 * Holds a region cell's root, selection mark, icon and name as passed in; there is no lookup and
 * no getRoot, so callers read the fields directly.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A region cell of the map filter's region strip (layout row_region). */
public final class RegionRowBinding {
    public final ConstraintLayout root;
    public final View selectedMark;
    public final ImageView iconView;
    public final TextView nameView;

    public RegionRowBinding(ConstraintLayout root, View selectedMark, ImageView iconView, TextView nameView) {
        this.root = root;
        this.selectedMark = selectedMark;
        this.iconView = iconView;
        this.nameView = nameView;
    }
}
