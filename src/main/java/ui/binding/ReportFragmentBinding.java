/*
 * Holds the report screen's five views; inflate creates the layout detached and passes the
 * looked-up views to the constructor, and four getters expose them under other names.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/**
 * Binding of the report screens' layout (R.layout.n7f0c0086): a subject list, a text box, a back
 * button and a submit text.
 */
public final class ReportFragmentBinding {
    public final ConstraintLayout root;
    public final EditText bgContent;
    public final ImageButton button;
    public final TextView text;
    public final RecyclerView recyclerView;

    /**
     * Parameter order differs from field order: root comes fourth, after content, button and
     * action text.
     */
    public ReportFragmentBinding(EditText content, ImageButton button, TextView actionText,
            ConstraintLayout root, RecyclerView recyclerView) {
        this.bgContent = content;
        this.button = button;
        this.text = actionText;
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public ImageButton getIvSend() {
        return button;
    }

    public RecyclerView getRvAction() {
        return recyclerView;
    }

    /**
     * getBtnPost and getTvPost both return the same text view.
     */
    public TextView getBtnPost() {
        return text;
    }

    public TextView getTvPost() {
        return text;
    }

    public static ReportFragmentBinding inflate(LayoutInflater inflater) {
        // With a null parent the root comes back detached, and its layout attributes get no parent
        // LayoutParams until a container adds it.
        View view = inflater.inflate(R.layout.n7f0c0086, null, false);
        // The findViewById results take the parameter types by inference, so a view of the wrong
        // class fails here with ClassCastException rather than later.
        return new ReportFragmentBinding(view.findViewById(R.id.n7f0900ac),
                view.findViewById(R.id.n7f0900c5), view.findViewById(R.id.n7f090106),
                (ConstraintLayout) view, view.findViewById(R.id.n7f090246));
    }
}
