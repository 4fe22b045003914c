/*
 * Inflates or binds the map post grid layout and keeps its root, back button, title and list.
 * inflate(inflater) uses a null parent without attaching. The three-argument form attaches with
 * addView when asked, and both forms then go through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/** Views of layout fragment_map_post_grid. */
public final class FragmentMapPostGridBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final RecyclerView recyclerView;

    public FragmentMapPostGridBinding(LinearLayout root, ImageView backButton, TextView titleText, RecyclerView recyclerView) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentMapPostGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMapPostGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_map_post_grid, parent, false);
        // addView needs a non-null parent here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * No lookup is checked: an absent id gives a null field. Only a wrong view type, including a
     * root that is not a LinearLayout, stops the call with ClassCastException.
     */
    public static FragmentMapPostGridBinding bind(View view) {
        return new FragmentMapPostGridBinding(
                (LinearLayout) view,
                (ImageView) view.findViewById(R.id.back_button),
                (TextView) view.findViewById(R.id.title_text),
                (RecyclerView) view.findViewById(R.id.recycler_view));
    }
}
