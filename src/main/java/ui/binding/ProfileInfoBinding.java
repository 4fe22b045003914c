/*
 * Holds the layout_profile_info views: a LinearLayout root and five text views for e-mail,
 * website, followings, followers and pins. Both inflate overloads inflate without attaching and
 * then call bind, which does all the lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatec.travel.R;

/** Views of layout layout_profile_info. */
public final class ProfileInfoBinding {
    public final LinearLayout root;
    public final TextView tvEmail;
    public final TextView tvWebsite;
    public final TextView tvFollowings;
    public final TextView tvFollowers;
    public final TextView tvPins;

    public ProfileInfoBinding(LinearLayout root, TextView tvEmail, TextView tvWebsite, TextView tvFollowings, TextView tvFollowers, TextView tvPins) {
        this.root = root;
        this.tvEmail = tvEmail;
        this.tvWebsite = tvWebsite;
        this.tvFollowings = tvFollowings;
        this.tvFollowers = tvFollowers;
        this.tvPins = tvPins;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent for addView; the one-argument overload passes
     * null and false, so it returns a detached view.
     */
    public static ProfileInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_profile_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * No null check: an id missing from the layout leaves that field null, and a root other than a
     * LinearLayout throws ClassCastException.
     */
    public static ProfileInfoBinding bind(View view) {
        return new ProfileInfoBinding(
                (LinearLayout) view,
                (TextView) view.findViewById(R.id.tvEmail),
                (TextView) view.findViewById(R.id.tvWebsite),
                (TextView) view.findViewById(R.id.tvFollowings),
                (TextView) view.findViewById(R.id.tvFollowers),
                (TextView) view.findViewById(R.id.tvPins));
    }
}
