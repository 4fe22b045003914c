package app.databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of MainFragment's layout (fragment_main): the content area over the map.
 */
public final class GiftListBinding {
    public final ConstraintLayout root;
    public final FrameLayout a;
    public final FrameLayout mapContainer;

    public GiftListBinding(ConstraintLayout root, FrameLayout contentContainer, FrameLayout mapContainer) {
        this.root = root;
        this.a = contentContainer;
        this.mapContainer = mapContainer;
    }
}
