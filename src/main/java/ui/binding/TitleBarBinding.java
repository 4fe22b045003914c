/*
 * Holds the title bar layout's views. inflate builds the layout, adds it to a parent only when
 * asked, and hands the root to bind, which casts it and looks up the title text.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatec.travel.R;

/** Views of layout layout_title_bar. */
public final class TitleBarBinding {
    public final LinearLayout root;
    public final TextView titleText;

    public TitleBarBinding(LinearLayout root, TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static TitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root instead of the
        // parent, which is what bind needs. A given parent still supplies the root's layout
        // params, and addView below attaches it.
        View view = inflater.inflate(R.layout.layout_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TitleBarBinding bind(View view) {
        return new TitleBarBinding(
                (LinearLayout) view,
                (TextView) view.findViewById(R.id.title_text));
    }
}
