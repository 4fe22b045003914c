/*
 * Holds an item_user row's root and three text views; both inflate overloads end in bind, which
 * casts the root to LinearLayout and looks each text view up by id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatec.travel.R;

/** Views of layout item_user. */
public final class ItemUserBinding {
    public final LinearLayout root;
    public final TextView name;
    public final TextView region;
    public final TextView intro;

    public ItemUserBinding(LinearLayout root, TextView name, TextView region, TextView intro) {
        this.root = root;
        this.name = name;
        this.region = region;
        this.intro = intro;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it;
     * inflating with attach false first keeps view as the row root rather than the parent.
     */
    public static ItemUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Region is read from the tvOrigin id; an id absent from the layout gives a null field, not an
     * exception.
     */
    public static ItemUserBinding bind(View view) {
        return new ItemUserBinding(
                (LinearLayout) view,
                (TextView) view.findViewById(R.id.tvName),
                (TextView) view.findViewById(R.id.tvOrigin),
                (TextView) view.findViewById(R.id.tvIntro));
    }
}
