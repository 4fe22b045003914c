/*
 * Toggles how a feed post's contents are shown, using the contents label's text as the state. When
 * the label reads string 2131886282, the contents go to ML Kit language identification, and a
 * success is handed to TranslatePostLambda together with the fragment, text, holder and adapter.
 * Otherwise the label is reset to that string and the NaraeTextView is refilled with the post's
 * own contents.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import app.callbacks3.TaskSuccessListener;
import app.listeners.TaskFailureListener;
import com.github.torlevel.naraetextview.NaraeTextView;
import com.google.android.gms.tasks.Task;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.TranslatePostLambda;
import com.pridatec.travel.ui.user.UserFeedFragment;

public final class ContentTranslateClickListener implements View.OnClickListener {
    public final UserFeedFragment.UserPostAdapter.PostViewHolder holder;
    public final UserFeedFragment fragment;
    public final PostItem item;
    public final UserFeedFragment.UserPostAdapter adapter;

    public ContentTranslateClickListener(PostItem item, UserFeedFragment.UserPostAdapter.PostViewHolder holder,
            UserFeedFragment.UserPostAdapter adapter, UserFeedFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
        this.item = item;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserFeedFragment.UserPostAdapter.PostViewHolder holder = this.holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
        UserFeedFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        PostItem item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        UserFeedFragment.UserPostAdapter adapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$1");
        TextView contentsLabel = holder.getContentsLabel();
        // Compared by content with areEqual. The else branch sets the label back to this same
        // string, so the click after a reset takes this branch again.
        if (kotlin.jvm.internal.Intrinsics.areEqual(contentsLabel.getText(), fragment.getString(2131886282))) {
            String contents = item.getContents();
            // With null contents nothing is identified, and the click has no effect.
            if (contents != null) {
                // identify the language first, then translate on success
                Task task = com.google.mlkit.nl.languageid.LanguageIdentification.getClient().identifyLanguage(contents);
                TranslatePostLambda onIdentified = new TranslatePostLambda(fragment, contents, holder, adapter);
                // Both listeners are attached to the same identification task; only one of them
                // runs, depending on whether the task succeeds or fails.
                task.addOnSuccessListener(new TaskSuccessListener(9, onIdentified))
                        .addOnFailureListener(new TaskFailureListener(fragment, 9));
            }
        } else {
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the click arrives.
            contentsLabel.setText(fragment.requireContext().getString(2131886282));
            String contents = item.getContents();
            NaraeTextView contentsText = holder.getContentsText();
            // Null or empty contents clear the text view with setText(""). Any other contents are
            // restored with the adapter's hashtag style applied.
            if (contents != null && contents.length() != 0) {
                String originalContents = item.getContents();
                // The text is placed through state.text and then addHighlight and applyHighlights.
                // The empty branch uses plain setText with no highlighting.
                contentsText.state.text = originalContents;
                contentsText.addHighlight(adapter.getHashtagStyle());
                contentsText.applyHighlights();
            } else {
                contentsText.setText("");
            }
        }
    }
}
