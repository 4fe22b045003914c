/*
 * Inflates or binds the user location layout and keeps a title, ten labels, a list and a button.
 * Each label is also exposed as a chip field, chipOne through chipTen, holding the same TextView.
 * bind looks up thirteen ids and casts them without checking for null, so missing views become
 * null fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/** Views of layout fragment_user_location. */
public final class FragmentUserLocationBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView label9;
    public final TextView label10;
    public final RecyclerView recyclerView;
    public final Button button;
    /**
     * chipOne to chipTen are filled one to one from label1 to label10 in the constructor, so
     * chipFive is label5. None of them has a lookup of its own.
     */
    public final TextView chipOne;
    public final TextView chipTwo;
    public final TextView chipThree;
    public final TextView chipFour;
    public final TextView chipFive;
    public final TextView chipSix;
    public final TextView chipSeven;
    public final TextView chipEight;
    public final TextView chipNine;
    public final TextView chipTen;

    /**
     * The ten label parameters follow the title in number order, so the call in bind must keep
     * label1 to label10 in sequence.
     */
    public FragmentUserLocationBinding(LinearLayout root, TextView title, TextView label1, TextView label2, TextView label3, TextView label4, TextView label5, TextView label6, TextView label7, TextView label8, TextView label9, TextView label10, RecyclerView recyclerView, Button button) {
        this.root = root;
        this.title = title;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.recyclerView = recyclerView;
        this.button = button;
        // Setting text or visibility through a chip field acts on the same label, and both names
        // are null together when a label id is missing.
        this.chipOne = label1;
        this.chipTwo = label2;
        this.chipThree = label3;
        this.chipFour = label4;
        this.chipFive = label5;
        this.chipSix = label6;
        this.chipSeven = label7;
        this.chipEight = label8;
        this.chipNine = label9;
        this.chipTen = label10;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentUserLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches on its own; addView runs afterwards, which needs a non-null parent
     * when attachToParent is true.
     */
    public static FragmentUserLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_user_location, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentUserLocationBinding bind(View view) {
        // The root is cast to LinearLayout and each child to its field type, so a type mismatch
        // throws ClassCastException before the constructor runs.
        return new FragmentUserLocationBinding(
                (LinearLayout) view,
                (TextView) view.findViewById(R.id.title),
                (TextView) view.findViewById(R.id.label1),
                (TextView) view.findViewById(R.id.label2),
                (TextView) view.findViewById(R.id.label3),
                (TextView) view.findViewById(R.id.label4),
                (TextView) view.findViewById(R.id.label5),
                (TextView) view.findViewById(R.id.label6),
                (TextView) view.findViewById(R.id.label7),
                (TextView) view.findViewById(R.id.label8),
                (TextView) view.findViewById(R.id.label9),
                (TextView) view.findViewById(R.id.label10),
                (RecyclerView) view.findViewById(R.id.recycler_view),
                (Button) view.findViewById(R.id.button));
    }
}
