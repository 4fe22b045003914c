/*
 * Holds the views of one row, filled either by the four-argument constructor or field by field
 * after the empty one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pridatec.travel.R;

/** Views of layout n7f0c0108. */
public final class ClusterRowBinding {
    public ConstraintLayout root;
    public View badge;
    public ImageView photo;
    public TextView name;

    /**
     * Leaves every field null until the caller assigns it; getRoot returns null before root is
     * set.
     */
    public ClusterRowBinding() {
    }

    public ClusterRowBinding(ConstraintLayout root, View badge, ImageView photo, TextView name) {
        this.root = root;
        this.badge = badge;
        this.photo = photo;
        this.name = name;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

}
