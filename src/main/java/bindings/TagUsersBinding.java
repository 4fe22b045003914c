/*
 * Groups the views of the user-tagging screen's layout into one holder that a screen builds once
 * and keeps. Every field is final, so the set of views is fixed for the life of the holder.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of TagUsersFragment's layout.
 */
public final class TagUsersBinding {
    public final ConstraintLayout root;
    public final TextView tvBack;
    public final ImageView ivPhoto;
    public final RecyclerView rvUsers;
    public final TextView tvDone;
    public final TextView tvEmpty;
    public final View divider;

    public TagUsersBinding(ConstraintLayout root, TextView tvBack, ImageView ivPhoto, RecyclerView rvUsers, TextView tvDone, TextView tvEmpty, View divider) {
        this.root = root;
        this.tvBack = tvBack;
        this.ivPhoto = ivPhoto;
        this.rvUsers = rvUsers;
        this.tvDone = tvDone;
        this.tvEmpty = tvEmpty;
        this.divider = divider;
    }

    /**
     * Returns the same ConstraintLayout as the public root field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
