/*
 * Holds the views of the category dialog layout as final public fields; the constructor stores
 * each view it is given and getRoot returns the root, so the dialog code reaches the close icon,
 * the done button, the category radio group and the list through one object.
 */
package com.pridatec.travel.ui.newpost;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import io.github.mrherintsoahasina.flextools.FlexRadioGroup;

/**
 * View holder of PostCategoryFragment's category dialog layout.
 */
public final class CategoryDialogBinding {
    public final ConstraintLayout root;
    public final ImageView ivClose;
    public final MaterialButton btnDone;
    public final FlexRadioGroup rgCategory;
    public final RecyclerView rvCategory;
    public final ImageView ivPhoto;
    public final View viewBottom;

    /**
     * Stores the views as given; nothing here checks them for null.
     */
    public CategoryDialogBinding(ConstraintLayout root, ImageView ivClose, MaterialButton btnDone, FlexRadioGroup rgCategory, RecyclerView rvCategory, ImageView ivPhoto, View viewBottom) {
        this.root = root;
        this.ivClose = ivClose;
        this.btnDone = btnDone;
        this.rgCategory = rgCategory;
        this.rvCategory = rvCategory;
        this.ivPhoto = ivPhoto;
        this.viewBottom = viewBottom;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
