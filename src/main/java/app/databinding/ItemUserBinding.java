/*
 * Wraps one inflated item_user row and keeps typed references to its child views, so callers do
 * not look them up again. Both inflate overloads create the row and then pass it to bind, which
 * casts the root and finds each child by id once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatec.travel.R;

/** Views of layout item_user. */
public final class ItemUserBinding {
    /**
     * The row itself: bind casts the given view to LinearLayout, so a layout whose root has
     * another type fails there with ClassCastException.
     */
    public final LinearLayout root;
    public final TextView tvName;
    public final TextView tvOrigin;
    public final TextView tvIntro;
    /**
     * Declared as a plain View, so any view type may carry this id; callers must cast it before
     * using ImageView methods.
     */
    public final View ivLeader;
    public final ImageView ivCountry;
    public final ImageView ivUserPhoto;
    /**
     * Four post thumbnail slots, one field each; a fifth slot needs a new field, a constructor
     * argument and a lookup in bind.
     */
    public final ImageView ivPost1;
    public final ImageView ivPost2;
    public final ImageView ivPost3;
    public final ImageView ivPost4;

    public ItemUserBinding(LinearLayout root, TextView tvName, TextView tvOrigin, TextView tvIntro, View ivLeader, ImageView ivCountry, ImageView ivUserPhoto, ImageView ivPost1, ImageView ivPost2, ImageView ivPost3, ImageView ivPost4) {
        this.root = root;
        this.tvName = tvName;
        this.tvOrigin = tvOrigin;
        this.tvIntro = tvIntro;
        this.ivLeader = ivLeader;
        this.ivCountry = ivCountry;
        this.ivUserPhoto = ivUserPhoto;
        this.ivPost1 = ivPost1;
        this.ivPost2 = ivPost2;
        this.ivPost3 = ivPost3;
        this.ivPost4 = ivPost4;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets false so the parent only supplies layout params, and the row is added by
     * hand afterwards; the one-argument overload passes a null parent, so no params are applied.
     */
    public static ItemUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * findViewById returns null for an id the layout lacks, so such a field is left null here
     * instead of failing.
     */
    public static ItemUserBinding bind(View view) {
        return new ItemUserBinding(
                (LinearLayout) view,
                (TextView) view.findViewById(R.id.tvName),
                (TextView) view.findViewById(R.id.tvOrigin),
                (TextView) view.findViewById(R.id.tvIntro),
                (View) view.findViewById(R.id.ivLeader),
                (ImageView) view.findViewById(R.id.ivCountry),
                (ImageView) view.findViewById(R.id.ivUserPhoto),
                (ImageView) view.findViewById(R.id.ivPost1),
                (ImageView) view.findViewById(R.id.ivPost2),
                (ImageView) view.findViewById(R.id.ivPost3),
                (ImageView) view.findViewById(R.id.ivPost4));
    }
}
