/*
 * Inflates or binds the profile footer and holds its root and label. The three-argument inflate
 * attaches through addView after inflating. bind does no null check, so a missing footer_label
 * leaves footerLabel null, while a root that is not a LinearLayout throws ClassCastException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatec.travel.R;

/** Views of layout layout_profile_footer. */
public final class FooterBinding {
    public final LinearLayout root;
    public final TextView footerLabel;

    public FooterBinding(LinearLayout root, TextView footerLabel) {
        this.root = root;
        this.footerLabel = footerLabel;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_profile_footer, parent, false);
        // A non-null parent is needed whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FooterBinding bind(View view) {
        return new FooterBinding(
                (LinearLayout) view,
                (TextView) view.findViewById(R.id.footer_label));
    }
}
