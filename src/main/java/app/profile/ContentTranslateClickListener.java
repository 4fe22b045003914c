package app.profile;

import android.view.View;
import android.widget.TextView;

import base.SuccessListenerAdapter;
import com.github.torlevel.naraetextview.NaraeTextView;
import com.google.android.gms.tasks.Task;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.TranslatePostLambda;
import com.pridatec.travel.ui.user.UserFeedFragment;

/**
 * Toggles a post's text between its original and translated form. The label's current text decides
 * the direction.
 */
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
        ra.l_2.f(holder, "$holder");
        UserFeedFragment fragment = this.fragment;
        ra.l_2.f(fragment, "this$0");
        PostItem item = this.item;
        ra.l_2.f(item, "$item");
        UserFeedFragment.UserPostAdapter adapter = this.adapter;
        ra.l_2.f(adapter, "this$1");
        TextView contentsLabel = holder.contentsLabel;
        // The label equals string 2131886282 only after the original was restored below, so a
        // match means "translate now". Otherwise the original is restored and the label is reset
        // to that string.
        if (ra.l_2.a(contentsLabel.getText(), fragment.x(2131886282))) {
            String contents = item.getContents();
            // A post with null contents has nothing to translate, so the click does nothing.
            if (contents != null) {
                // identify the language first, then translate on success
                Task task = W7.a_2.a().a(contents);
                TranslatePostLambda onIdentified = new TranslatePostLambda(fragment, contents, holder, adapter);
                task.addOnSuccessListener(new SuccessListenerAdapter(9, onIdentified))
                        .addOnFailureListener(new D.b0_2(fragment, 9));
            }
        } else {
            contentsLabel.setText(fragment.b0().getString(2131886282));
            String contents = item.getContents();
            NaraeTextView contentsText = holder.contentsText;
            // Null or empty contents clear the text view instead of restyling it.
            if (contents != null && contents.length() != 0) {
                String originalContents = item.getContents();
                contentsText.b.c = originalContents;
                // The restored text is styled again with the adapter's hashtag style before it is
                // redrawn.
                contentsText.a(adapter.hashtagStyle);
                contentsText.b();
            } else {
                contentsText.setText("");
            }
        }
    }
}
