/*
 * Holds views for two layouts in one type. Each constructor fills its own group of fields and sets
 * the other group to null, so callers must read only the fields their layout supplies.
 */
package ui.binding;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.util.SpinnerAdvance;

/**
 * View holder of two layouts: NearbyUsersFragment's list with its distance spinner, and the map action sheet's tabs.
 */
public final class ActionSheetBinding {
    public final ViewGroup root;
    public final RecyclerView recyclerView;
    public final SpinnerAdvance spinner;
    public final LinearLayout tabSave;
    public final LinearLayout tabComment;
    public final LinearLayout tabShare;

    /**
     * List layout: the three tab fields stay null.
     */
    public ActionSheetBinding(ViewGroup root, RecyclerView recyclerView, SpinnerAdvance spinner) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.tabSave = null;
        this.tabComment = null;
        this.tabShare = null;
    }

    /**
     * Tab layout: recyclerView and spinner stay null.
     */
    public ActionSheetBinding(ViewGroup root, LinearLayout tabSave, LinearLayout tabComment, LinearLayout tabShare) {
        this.root = root;
        this.recyclerView = null;
        this.spinner = null;
        this.tabSave = tabSave;
        this.tabComment = tabComment;
        this.tabShare = tabShare;
    }

    /**
     * Root view of whichever layout was bound.
     */
    public ViewGroup getRoot() {
        return root;
    }
}
