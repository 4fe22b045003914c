/*
 * Click handler for a post in UserFeedFragment chosen by action. Action 0 passes the post's userId
 * to UserFeedFragment.Companion.observeUserAndLoad. Any other action resets the posts view model
 * and sets its sort order from the post's userTags. It then shows a UserListFragment, with
 * selection handled by a UserLoadedLambda.
 */
package app.profile;

import android.view.View;

import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.UserFeedFragment;
import com.pridatec.travel.ui.user.UserLoadedLambda;
import com.pridatec.travel.viewmodel.ViewModelPosts;

import app.mapgrid.UserListFragment;

public final class PostItemClickListener implements View.OnClickListener {
    public final int action;
    public final UserFeedFragment fragment;
    public final PostItem item;

    public PostItemClickListener(UserFeedFragment fragment, PostItem item, int action) {
        this.action = action;
        this.fragment = fragment;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    UserFeedFragment fragment = this.fragment;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    PostItem item = this.item;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                    UserFeedFragment.Companion.observeUserAndLoad(fragment, item.getUserId());
                    return;
                }
            default:
                {
                    UserFeedFragment fragment = this.fragment;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    PostItem item = this.item;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                    UserListFragment dialog = new UserListFragment();
                    fragment.getPostsViewModel().clearState();
                    ViewModelPosts posts = fragment.getPostsViewModel();
                    String userTags = item.getUserTags();
                    // getUserTags must be non-null. A null throws here, after clearState has
                    // already run but before the dialog is shown.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userTags, "<set-?>");
                    posts.setSortOrder(userTags);
                    // The selection callback is stored on the view model before show() is called,
                    // and it receives both the dialog and the fragment.
                    fragment.getPostsViewModel().setOnUserSelected(new UserLoadedLambda(dialog, fragment));
                    // The dialog is shown through the parent fragment manager with an empty tag.
                    dialog.show(fragment.getParentFragmentManager(), "");
                    return;
                }
        }
    }
}
