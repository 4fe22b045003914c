/*
 * Holds a report list screen's views in mutable fields, with two constructors for two variants:
 * one takes an ImageButton, the other a reportButton View.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/** Views of layout n7f0c006f. */
public final class ReportFragmentBinding2 {
    public ConstraintLayout root;
    public ImageView image;
    public ImageButton button;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public View reportButton;
    public ImageView backButton;
    public TextView textView;

    /**
     * Leaves reportButton null; backButton and textView alias image and emptyText.
     */
    public ReportFragmentBinding2(ConstraintLayout root, ImageView image, ImageButton button, RecyclerView recyclerView, TextView emptyText) {
        this.root = root;
        this.image = image;
        this.button = button;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        // The aliases copy the reference once; because the fields are not final, reassigning image
        // later does not change backButton.
        this.backButton = image;
        this.textView = emptyText;
    }

    /**
     * Leaves button null and sets reportButton instead; the same two aliases are set.
     */
    public ReportFragmentBinding2(ConstraintLayout root, ImageView image, RecyclerView recyclerView, TextView emptyText, View reportButton) {
        this.root = root;
        this.image = image;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.reportButton = reportButton;
        this.backButton = image;
        this.textView = emptyText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

}
