/*
 * Inflates the feedback layout and collects its close button, subject list, text box and submit
 * button in one step; there is no separate bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatec.travel.R;

/**
 * Holds the views of the feedback screen. Every view it holds is required.
 */
public final class FeedbackBinding {
    public final ConstraintLayout root;
    public final View closeButton;
    public final RecyclerView recyclerView;
    public final EditText etFeedback;
    public final View submitButton;

    public FeedbackBinding(ConstraintLayout root, View closeButton, RecyclerView recyclerView, EditText etFeedback, View submitButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.etFeedback = etFeedback;
        this.submitButton = submitButton;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes are not turned into layout params,
        // so whoever adds the view decides its size.
        View view = inflater.inflate(R.layout.acv_feedback, null, false);
        // Lookups are not checked: a missing id leaves its field null, and a view of the wrong
        // type fails the cast with ClassCastException.
        return new FeedbackBinding((ConstraintLayout) view, view.findViewById(R.id.feedback_close),
                (RecyclerView) view.findViewById(R.id.feedback_subjects), (EditText) view.findViewById(R.id.feedback_text),
                view.findViewById(R.id.feedback_submit));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
