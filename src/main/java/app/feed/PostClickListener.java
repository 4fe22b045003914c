package app.feed;

import android.view.View;

import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.viewmodel.ViewModelPosts;

import app.mapgrid.UserListFragment;

/**
 * Mode 0 opens the poster's profile by user id. Any other mode opens a UserListFragment for the
 * post's user tags.
 */
public final class PostClickListener implements View.OnClickListener {
    public final int mode;
    public final PostListFragment owner;
    public final PostItem post;

    public PostClickListener(PostListFragment postDetailFragment2, PostItem postItem, int i) {
        this.mode = i;
        this.owner = postDetailFragment2;
        this.post = postItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PostListFragment postDetailFragment2 = this.owner;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postDetailFragment2, "this$0");
                */
                PostItem postItem = this.post;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postItem, "$item");
                */
                postDetailFragment2.observeUserProfile(postItem.getUserId());
                return;
            default:
                PostListFragment postDetailFragment22 = this.owner;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postDetailFragment22, "this$0");
                */
                PostItem postItem2 = this.post;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postItem2, "$item");
                */
                UserListFragment userListFragment = new UserListFragment();
                // State is cleared first. The tag string and tap listener are then set on the
                // cleared state before the dialog is shown.
                postDetailFragment22.getPostsViewModel().clearState();
                ViewModelPosts postsViewModel = postDetailFragment22.getPostsViewModel();
                String userTags = postItem2.getUserTags();
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(userTags, "<set-?>");
                */
                /* left out: a Kotlin property written as a Java field
                postsViewModel.sortOrder = userTags;
                */
                postsViewModel.setSortOrder(userTags);
                // The listener holds both the new list fragment and this detail fragment, so taps
                // in the list can reach back to both.
                /* left out: a Kotlin property written as a Java field
                postDetailFragment22.getPostsViewModel().categoryTapListener = new CategoryTapListener(userListFragment, postDetailFragment22);
                */
                postDetailFragment22.getPostsViewModel().setOnUserSelected(new CategoryTapListener(userListFragment, postDetailFragment22));
                userListFragment.show(postDetailFragment22.getChildFragmentManager(), "");
                return;
        }
    }
}
