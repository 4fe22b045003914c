/*
 * Holds the fragment_signup form views: a terms text and checkbox, an id field, a password and its
 * confirmation, and a submit button under a LinearLayout root. Both inflate overloads inflate
 * detached, attach on request and hand the view to bind, which is the only place views are looked
 * up and checked.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import com.pridatec.travel.R;

/**
 * View holder of SignupFragment's layout (fragment_signup).
 */
public final class SignupBinding {
    public final LinearLayout root;
    public final TextView termsText;
    public final AppCompatButton submitButton;
    public final EditText editId;
    public final EditText editPassword;
    public final EditText editPasswordConfirm;
    public final CheckBox checkTerms;

    public SignupBinding(LinearLayout root, TextView termsText, AppCompatButton submitButton, EditText editId, EditText editPassword, EditText editPasswordConfirm, CheckBox checkTerms) {
        this.root = root;
        this.termsText = termsText;
        this.submitButton = submitButton;
        this.editId = editId;
        this.editPassword = editPassword;
        this.editPasswordConfirm = editPasswordConfirm;
        this.checkTerms = checkTerms;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SignupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; adding by hand after inflating with attach
     * false keeps view as the form root instead of the parent.
     */
    public static SignupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each of the six ids is looked up in turn, and the first one missing throws
     * NullPointerException carrying its resource name; if editId and checkTerms are both absent,
     * the message names only editId and no binding is built.
     */
    public static SignupBinding bind(View view) {
        // A view of the wrong type under a checked id fails with ClassCastException at its
        // assignment, before its null check runs.
        TextView termsText = view.findViewById(R.id.termsText);
        if (termsText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.termsText));
        }
        AppCompatButton submitButton = view.findViewById(R.id.submitButton);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.submitButton));
        }
        EditText editId = view.findViewById(R.id.editId);
        if (editId == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editId));
        }
        EditText editPassword = view.findViewById(R.id.editPassword);
        if (editPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editPassword));
        }
        EditText editPasswordConfirm = view.findViewById(R.id.editPasswordConfirm);
        if (editPasswordConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editPasswordConfirm));
        }
        CheckBox checkTerms = view.findViewById(R.id.checkTerms);
        if (checkTerms == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.checkTerms));
        }
        // Only the root is left unchecked: a root that is not a LinearLayout throws
        // ClassCastException after all six lookups have passed.
        return new SignupBinding((LinearLayout) view, termsText, submitButton, editId, editPassword, editPasswordConfirm, checkTerms);
    }
}
