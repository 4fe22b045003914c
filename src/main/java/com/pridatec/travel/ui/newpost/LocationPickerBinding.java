/*
 * Holds the location picker's views as final public fields, all set once in the constructor and
 * reached through one object; getRoot returns the root view.
 */
package com.pridatec.travel.ui.newpost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View holder of LocationPickerFragment's layout.
 */
public final class LocationPickerBinding {
    public final ConstraintLayout root;
    public final ImageView ivClose;
    public final ImageView ivFlag;
    public final ImageView ivPrivate;
    public final ImageButton ibAction;
    public final MaterialButton btnAction;
    public final ImageView ivUsers;
    public final EditText etTitle;
    public final EditText etDescription;
    public final EditText etSearch;
    public final RoundedImageView ivPhoto;
    public final RecyclerView rvPlaces;
    public final TextView tvAction;
    public final View viewBottom;
    public final ImageView tagButton;
    public final EditText searchInput;
    public final EditText scrollableInput;
    public final EditText etContent;

    /**
     * Takes fourteen views; the last four fields get no parameter of their own and reuse views
     * passed here.
     */
    public LocationPickerBinding(ConstraintLayout root, ImageView ivClose, ImageView ivFlag, ImageView ivPrivate, ImageButton ibAction, MaterialButton btnAction, ImageView ivUsers, EditText etTitle, EditText etDescription, EditText etSearch, RoundedImageView ivPhoto, RecyclerView rvPlaces, TextView tvAction, View viewBottom) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivFlag = ivFlag;
        this.ivPrivate = ivPrivate;
        this.ibAction = ibAction;
        this.btnAction = btnAction;
        this.ivUsers = ivUsers;
        this.etTitle = etTitle;
        this.etDescription = etDescription;
        this.etSearch = etSearch;
        this.ivPhoto = ivPhoto;
        this.rvPlaces = rvPlaces;
        this.tvAction = tvAction;
        this.viewBottom = viewBottom;
        // tagButton and searchInput are second names for ivUsers and etSearch, not separate views.
        this.tagButton = ivUsers;
        this.searchInput = etSearch;
        // scrollableInput and etContent both point at etDescription, so the three names share one
        // field: setting etContent to "Old town" makes etDescription read "Old town" as well.
        this.scrollableInput = etDescription;
        this.etContent = etDescription;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
