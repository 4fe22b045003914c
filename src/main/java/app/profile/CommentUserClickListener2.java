package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pridatec.travel.R;
import com.pridatec.travel.api.model.CommentItem;

/**
 * Click handler for a comment's user. showFragment chooses between opening a profile screen and
 * observing the commenter.
 */
public final class CommentUserClickListener2 implements View.OnClickListener {
    public final CommentItem comment;
    public final PostDetailFragment fragment;
    public final boolean showFragment;

    public CommentUserClickListener2(boolean showFragment, PostDetailFragment fragment, CommentItem comment) {
        this.showFragment = showFragment;
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        PostDetailFragment postDetailFragment = this.fragment;
        ra.l_2.f(postDetailFragment, "this$0");
        // Only the else branch reads the comment. The profile branch builds a ProfileFragment with
        // no arguments.
        if (this.showFragment) {
            ProfileFragment profileFragment = new ProfileFragment();
            FragmentManager childFragmentManager = postDetailFragment.getChildFragmentManager();
            androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(childFragmentManager);
            fragmentTransaction.d(R.id.fragment_layout, profileFragment, null, 1);
            fragmentTransaction.c("");
            fragmentTransaction.g(false);
        } else {
            // The comment is read at click time, not when the listener is built.
            postDetailFragment.observeUser(this.comment.getUserId());
        }
    }
}
