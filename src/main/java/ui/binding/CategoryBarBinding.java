/*
 * Inflates or binds layout_category_bar: a LinearLayout root with one RecyclerView, which bind
 * finds by id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/** Views of layout layout_category_bar. */
public final class CategoryBarBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public CategoryBarBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CategoryBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, so inflate returns the new view itself;
        // the separate addView keeps that result for bind.
        View view = inflater.inflate(R.layout.layout_category_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CategoryBarBinding bind(View view) {
        // The root cast fails if the layout root is not a LinearLayout.
        return new CategoryBarBinding(
                (LinearLayout) view,
                (RecyclerView) view.findViewById(R.id.recycler_view));
    }
}
