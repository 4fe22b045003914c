/*
 * Holds the layout_profile_panel views: a LinearLayout root, four buttons typed as TextViews and a
 * footer text. Both inflate overloads inflate detached and hand the view to bind, and since bind
 * takes any view it can also wrap a panel inflated elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatec.travel.R;

/** Views of layout layout_profile_panel. */
public final class ProfilePanelBinding {
    public final LinearLayout root;
    public final TextView firstButton;
    public final TextView secondButton;
    public final TextView thirdButton;
    public final TextView fourthButton;
    public final TextView footerText;

    public ProfilePanelBinding(LinearLayout root, TextView firstButton, TextView secondButton, TextView thirdButton, TextView fourthButton, TextView footerText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.footerText = footerText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfilePanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attach false and added by hand only when asked, so the returned
     * root is the panel rather than the parent; parent must then be non-null.
     */
    public static ProfilePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_profile_panel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Buttons map by position, first_button to firstButton through fourth_button to fourthButton,
     * then footer_text; missing ids give null fields rather than an exception.
     */
    public static ProfilePanelBinding bind(View view) {
        return new ProfilePanelBinding(
                (LinearLayout) view,
                (TextView) view.findViewById(R.id.first_button),
                (TextView) view.findViewById(R.id.second_button),
                (TextView) view.findViewById(R.id.third_button),
                (TextView) view.findViewById(R.id.fourth_button),
                (TextView) view.findViewById(R.id.footer_text));
    }
}
