/*
 * Wraps one inflated posts_menu view and keeps its ten category TextViews as fields, so callers
 * can reach each entry without searching the tree. Both inflate overloads go through bind, which
 * casts the root and looks up every entry by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatec.travel.R;

/** Views of layout posts_menu. */
public final class PostsMenuBinding {
    /**
     * The menu itself: bind casts the view to LinearLayout, and a root of another type throws
     * ClassCastException.
     */
    public final LinearLayout root;
    /**
     * Ten separate fields, not a list, so code that handles every entry must name each one; adding
     * an eleventh needs a field, a constructor argument and a lookup.
     */
    public final TextView category1;
    public final TextView category2;
    public final TextView category3;
    public final TextView category4;
    public final TextView category5;
    public final TextView category6;
    public final TextView category7;
    public final TextView category8;
    public final TextView category9;
    public final TextView category10;

    public PostsMenuBinding(LinearLayout root, TextView category1, TextView category2, TextView category3, TextView category4, TextView category5, TextView category6, TextView category7, TextView category8, TextView category9, TextView category10) {
        this.root = root;
        this.category1 = category1;
        this.category2 = category2;
        this.category3 = category3;
        this.category4 = category4;
        this.category5 = category5;
        this.category6 = category6;
        this.category7 = category7;
        this.category8 = category8;
        this.category9 = category9;
        this.category10 = category10;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PostsMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false lets the parent's layout params apply without adding the view;
     * it is added only when attachToParent is true.
     */
    public static PostsMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.posts_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * An id missing from the layout makes findViewById return null, so that category field is null
     * and nothing fails here.
     */
    public static PostsMenuBinding bind(View view) {
        return new PostsMenuBinding(
                (LinearLayout) view,
                (TextView) view.findViewById(R.id.category1),
                (TextView) view.findViewById(R.id.category2),
                (TextView) view.findViewById(R.id.category3),
                (TextView) view.findViewById(R.id.category4),
                (TextView) view.findViewById(R.id.category5),
                (TextView) view.findViewById(R.id.category6),
                (TextView) view.findViewById(R.id.category7),
                (TextView) view.findViewById(R.id.category8),
                (TextView) view.findViewById(R.id.category9),
                (TextView) view.findViewById(R.id.category10));
    }
}
