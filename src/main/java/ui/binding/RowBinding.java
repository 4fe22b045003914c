/*
 * Binds a row of three required child views and keeps two of them again under step aliases.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import util.CoreUtils;

public final class RowBinding {
    public final ViewGroup rootLayout;
    public final View labelView;
    public final View valueView;
    public final View actionView;
    public final View stepFirst;
    public final View stepSecond;

    public RowBinding(ViewGroup rootLayout, View labelView, View valueView, View actionView) {
        this.rootLayout = rootLayout;
        this.labelView = labelView;
        this.valueView = valueView;
        this.actionView = actionView;
        // stepFirst and stepSecond are the same objects as labelView and valueView.
        this.stepFirst = labelView;
        this.stepSecond = valueView;
    }

    public static RowBinding bind(View view) {
        // id is set ahead of each lookup, so the throw below names the first of the three IDs
        // whose view is absent.
        int id = 2131297188;
        View firstTextView = CoreUtils.findViewByIdRecursive(view, 2131297188);
        if (firstTextView != null) {
            id = 2131297189;
            View secondTextView = CoreUtils.findViewByIdRecursive(view, 2131297189);
            if (secondTextView != null) {
                id = 2131297190;
                View trailingView = CoreUtils.findViewByIdRecursive(view, 2131297190);
                if (trailingView != null) {
                    // Casting to LinearLayout means a row whose root is another ViewGroup fails
                    // with ClassCastException before any instance is made.
                    return new RowBinding((LinearLayout)view, firstTextView, secondTextView, trailingView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
