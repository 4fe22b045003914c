/*
 * Holds the email input dialog's views. inflate builds dialog_email_input unattached, adds it to
 * the parent on request and hands the root to bind. bind requires both the edit field and the text
 * view to exist and fails at once if either is missing.
 */
package ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatec.travel.R;

/**
 * View holder of EmailInputDialog's layout (dialog_email_input).
 */
public final class EmailDialogBinding {
    public final LinearLayout root;
    public final EditText editEmail;
    public final TextView emailText;

    public EmailDialogBinding(LinearLayout root, EditText editEmail, TextView emailText) {
        this.root = root;
        this.editEmail = editEmail;
        this.emailText = emailText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static EmailDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmailDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_email_input, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static EmailDialogBinding bind(View view) {
        // Each required view is checked right after its lookup, editEmail first, so a layout
        // lacking both reports editEmail.
        EditText editEmail = view.findViewById(R.id.editEmail);
        if (editEmail == null) {
            // getResourceName gives the id's full resource name, so the message names the missing
            // view.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editEmail));
        }
        TextView emailText = view.findViewById(R.id.emailText);
        if (emailText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.emailText));
        }
        return new EmailDialogBinding((LinearLayout) view, editEmail, emailText);
    }
}
