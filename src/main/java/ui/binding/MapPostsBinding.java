/*
 * Holds the map post grid's views as passed to the constructor, with no lookup, no null check and
 * no getRoot accessor, so callers read root directly.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The map sheet's post grid (mapgrid.MapPostsFragment, layout map_posts). */
public final class MapPostsBinding {
    public final ConstraintLayout root;
    public final ImageView closeButton;
    public final RecyclerView recyclerView;
    public final TextView countText;

    /**
     * Arguments are positional: root, close button, list, then count text.
     */
    public MapPostsBinding(ConstraintLayout root, ImageView closeButton, RecyclerView recyclerView, TextView countText) {
        this.root = root;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.countText = countText;
    }
}
