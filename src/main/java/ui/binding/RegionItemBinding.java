/*
 * Holds the selfie gallery's seven views as handed to the constructor: a mode button, crop view,
 * photo list, spinner, confirm text and search icon under a ConstraintLayout root.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lyft.android.scissors.CropView;

import org.angmarch.views.NiceSpinner;

/**
 * Holds the views of the selfie gallery (fragment_photo). Every view it holds is required.
 */
public final class RegionItemBinding {
    public final ConstraintLayout root;
    public final Button modeButton;
    public final CropView cropView;
    public final RecyclerView recyclerView;
    public final NiceSpinner spinner;
    public final TextView confirmButton;
    public final View searchIcon;

    /**
     * Stores each argument unchanged with no null check, so whether each view is present depends
     * on what the caller passes.
     */
    public RegionItemBinding(ConstraintLayout root, Button modeButton, CropView cropView, RecyclerView recyclerView,
            NiceSpinner spinner, TextView confirmButton, View searchIcon) {
        this.root = root;
        this.modeButton = modeButton;
        this.cropView = cropView;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.confirmButton = confirmButton;
        this.searchIcon = searchIcon;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
