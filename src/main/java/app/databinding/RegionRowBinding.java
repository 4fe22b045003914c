/*
 * Wraps the inflated fragment_root layout, a single FrameLayout; no child views are bound, so only
 * the root is reachable through this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.pridatec.travel.R;

/**
 * View holder of RootFragment's placeholder layout (fragment_root).
 */
public final class RegionRowBinding {
    public final FrameLayout root;

    public RegionRowBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static RegionRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the view is added to it only when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_root, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RegionRowBinding bind(View view) {
        // A root that is not a FrameLayout throws ClassCastException here.
        return new RegionRowBinding((FrameLayout) view);
    }
}
