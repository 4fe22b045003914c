/*
 * Behaves the same as CommentUserClickListener: the flag given at construction chooses between
 * opening a ProfileFragment over the post detail screen and asking that fragment to observe the
 * comment author's user id.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pridatec.travel.R;
import com.pridatec.travel.api.model.CommentItem;

public final class CommentUserClickListener2 implements View.OnClickListener {
    public final CommentItem comment;
    public final PostDetailFragment fragment;
    /**
     * True opens ProfileFragment; false routes to observeUser.
     */
    public final boolean showFragment;

    public CommentUserClickListener2(boolean showFragment, PostDetailFragment fragment, CommentItem comment) {
        this.showFragment = showFragment;
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        PostDetailFragment postDetailFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(postDetailFragment, "this$0");
        if (this.showFragment) {
            ProfileFragment profileFragment = new ProfileFragment();
            FragmentManager childFragmentManager = postDetailFragment.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            // Added to the child manager's fragment_layout container and the back stack, so Back
            // closes only the profile.
            fragmentTransaction.add(R.id.fragment_layout, profileFragment, null);
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.commit();
        } else {
            // The comment is used only here, for its user id.
            postDetailFragment.observeUser(this.comment.getUserId());
        }
    }
}
