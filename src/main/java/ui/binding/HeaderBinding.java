/*
 * Groups the views of one header layout, including a nested CategoryRowBinding, into final fields
 * set once by the constructor; getRoot hands back the outer ConstraintLayout. It performs no
 * lookups itself, so the caller must supply every view already found, and nothing here checks for
 * null.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import rows.CategoryRowBinding;

public final class HeaderBinding {
    public final ConstraintLayout container;
    public final ImageView logoImage;
    public final ImageButton menuButton;
    public final RecyclerView listView;
    public final CategoryRowBinding rowBinding;
    public final TextView titleLabel;
    public final View dividerView;

    public HeaderBinding(ConstraintLayout container, ImageView logoImage, ImageButton menuButton, RecyclerView listView, CategoryRowBinding rowBinding, TextView titleLabel, View dividerView) {
        this.container = container;
        this.logoImage = logoImage;
        this.menuButton = menuButton;
        this.listView = listView;
        this.rowBinding = rowBinding;
        this.titleLabel = titleLabel;
        this.dividerView = dividerView;
    }

    public ConstraintLayout getRoot() {
        return container;
    }
}
