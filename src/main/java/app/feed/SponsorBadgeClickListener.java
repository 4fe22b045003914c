package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.viewmodel.ViewModelSponsor;
import com.pridatec.travel.ui.user.PostIdAction;
import com.pridatec.travel.ui.user.UserPostsFragment;

import app.callbacks3.PostsFragment;
import app.travel.post.ReportType;

/**
 * The mode fixes the concrete types. Mode 0 needs PostDetailFragment2 with its own adapter and
 * holder. Any other mode needs UserPostsFragment with its own adapter and holder. A mismatch
 * throws ClassCastException on click.
 */
public final class SponsorBadgeClickListener implements View.OnClickListener {
    public final RecyclerView.e_2 adapter;
    public final RecyclerView.B_2 holder;
    public final int mode;
    public final PostsFragment owner;
    public final PostItem post;

    public SponsorBadgeClickListener(PostsFragment postsFragment, PostItem postItem, RecyclerView.e_2 recyclerAdapter, RecyclerView.B_2 viewHolder, int i) {
        this.mode = i;
        this.owner = postsFragment;
        this.post = postItem;
        this.adapter = recyclerAdapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PostDetailFragment2 postDetailFragment2 = (PostDetailFragment2) this.owner;
                ra.l_2.f(postDetailFragment2, "this$0");
                PostItem postItem = this.post;
                ra.l_2.f(postItem, "$item");
                PostDetailFragment2.PostAdapter postAdapter = (PostDetailFragment2.PostAdapter) this.adapter;
                ra.l_2.f(postAdapter, "this$1");
                PostDetailFragment2.PostAdapter.PostViewHolder postViewHolder = (PostDetailFragment2.PostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(postViewHolder, "$holder");
                // The sponsor view model is reset, then given the post and a callback that holds
                // the holder and adapter.
                androidx.lifecycle.O_2 sponsorViewModel = postDetailFragment2.sponsorViewModelProvider;
                ((ViewModelSponsor) sponsorViewModel.getValue()).clearState();
                ((ViewModelSponsor) sponsorViewModel.getValue()).sponsorPost = postItem;
                ((ViewModelSponsor) sponsorViewModel.getValue()).consentUpdate = new ConsentUpdate(postViewHolder, postAdapter, postItem);
                // EDIT_BADGE is sent only after the sponsor state is in place, so whatever reacts
                // to it finds the post already stored.
                postDetailFragment2.getMainViewModel().uiStateLive.k(ReportType.EDIT_BADGE);
                return;
            default:
                UserPostsFragment userPostsFragment = (UserPostsFragment) this.owner;
                ra.l_2.f(userPostsFragment, "this$0");
                PostItem postItem2 = this.post;
                ra.l_2.f(postItem2, "$item");
                UserPostsFragment.PostAdapter postAdapter2 = (UserPostsFragment.PostAdapter) this.adapter;
                ra.l_2.f(postAdapter2, "this$1");
                UserPostsFragment.PostAdapter.PostViewHolder postViewHolder2 = (UserPostsFragment.PostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(postViewHolder2, "$holder");
                // Same order as mode 0, but the callback goes into dismissAction as a PostIdAction
                // instead of into consentUpdate.
                androidx.lifecycle.O_2 sponsorViewModel2 = userPostsFragment.sponsorViewModelLazy;
                ((ViewModelSponsor) sponsorViewModel2.getValue()).clearState();
                ((ViewModelSponsor) sponsorViewModel2.getValue()).sponsorPost = postItem2;
                ((ViewModelSponsor) sponsorViewModel2.getValue()).dismissAction = new PostIdAction(postItem2, postViewHolder2, postAdapter2);
                userPostsFragment.getMainViewModel().uiStateLive.k(ReportType.EDIT_BADGE);
                return;
        }
    }
}
