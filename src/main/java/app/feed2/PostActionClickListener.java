/*
 * Handles one of two actions on a post, chosen by caseVal. Case 0 loads the post into the sponsor
 * view model and sets the main UI state to DONATED_USERS. Any other value resets the posts view
 * model, passes it the post's user tags, registers a share callback and shows a UserListFragment
 * dialog.
 */
package app.feed2;

import android.view.View;

import app.mapgrid.UserListFragment;
import app.travel.post.ReportType;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.viewmodel.ViewModelPosts;
import com.pridatec.travel.viewmodel.ViewModelSponsor;


public final class PostActionClickListener implements View.OnClickListener {
    public final int caseVal;
    public final FeedFragment owner;
    public final PostItem post;

    public PostActionClickListener(FeedFragment owner, PostItem post, int caseVal) {
        this.caseVal = caseVal;
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        switch (caseVal) {
            case 0: {
                FeedFragment owner = this.owner;
                PostItem post = this.post;

                // Clearing before setSponsorPost keeps earlier sponsor state out of the
                // donated-users view.
                Object value2 = owner.getSponsorViewModel();
                ((ViewModelSponsor) value2).clearState();
                Object vm = owner.getSponsorViewModel();
                ((ViewModelSponsor) vm).setSponsorPost(post);
                owner.getMainViewModel().uiStateLive.setValue(ReportType.DONATED_USERS);
                return;
            }
            default: {
                FeedFragment owner = this.owner;
                PostItem post = this.post;
                // The dialog is created before the callback so that ShareToUserLambda can hold
                // this same dialog instance.
                var fragment = new UserListFragment();

                owner.getPostsViewModel().clearState();
                ViewModelPosts vmPosts = owner.getPostsViewModel();
                vmPosts.setSortOrder(post.getUserTags());
                ViewModelPosts callback = owner.getPostsViewModel();
                ShareToUserLambda clickAction = new ShareToUserLambda(owner, post, fragment);
                callback.setOnUserSelected(clickAction);
                // The callback is registered before show, so a selection made in the dialog
                // already reaches it.
                fragment.show(owner.getParentFragmentManager(), "");
                return;
            }
        }

    }


}
