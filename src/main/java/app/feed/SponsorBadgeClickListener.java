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
 * The mode fixes the concrete types. Mode 0 needs PostListFragment with its own adapter and
 * holder. Any other mode needs UserPostsFragment with its own adapter and holder. A mismatch
 * throws ClassCastException on click.
 */
public final class SponsorBadgeClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int mode;
    public final PostsFragment owner;
    public final PostItem post;

    public SponsorBadgeClickListener(PostsFragment postsFragment, PostItem postItem, RecyclerView.Adapter recyclerAdapter, RecyclerView.ViewHolder viewHolder, int i) {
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
                PostListFragment postDetailFragment2 = (PostListFragment) this.owner;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postDetailFragment2, "this$0");
                */
                PostItem postItem = this.post;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postItem, "$item");
                */
                PostListFragment.PostAdapter postAdapter = (PostListFragment.PostAdapter) this.adapter;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postAdapter, "this$1");
                */
                PostListFragment.PostAdapter.PostViewHolder postViewHolder = (PostListFragment.PostAdapter.PostViewHolder) this.holder;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postViewHolder, "$holder");
                */
                // The sponsor view model is reset, then given the post and a callback that holds
                // the holder and adapter.
                kotlin.Lazy sponsorViewModel = postDetailFragment2.sponsorViewModelProvider;
                ((ViewModelSponsor) sponsorViewModel.getValue()).clearState();
                /* left out: Kotlin properties written as Java fields
                ((ViewModelSponsor) sponsorViewModel.getValue()).sponsorPost = postItem;
                */
                ((ViewModelSponsor) sponsorViewModel.getValue()).setSponsorPost(postItem);
                /* left out: Kotlin properties written as Java fields
                ((ViewModelSponsor) sponsorViewModel.getValue()).consentUpdate = new ConsentUpdate(postViewHolder, postAdapter, postItem);
                */
                ((ViewModelSponsor) sponsorViewModel.getValue()).setDismissAction(new LikeRefreshAction(postViewHolder, postAdapter, postItem));
                // EDIT_BADGE is sent only after the sponsor state is in place, so whatever reacts
                // to it finds the post already stored.
                postDetailFragment2.getMainViewModel().uiStateLive.setValue(ReportType.EDIT_BADGE);
                return;
            default:
                UserPostsFragment userPostsFragment = (UserPostsFragment) this.owner;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(userPostsFragment, "this$0");
                */
                PostItem postItem2 = this.post;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postItem2, "$item");
                */
                UserPostsFragment.PostAdapter postAdapter2 = (UserPostsFragment.PostAdapter) this.adapter;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postAdapter2, "this$1");
                */
                UserPostsFragment.PostAdapter.PostViewHolder postViewHolder2 = (UserPostsFragment.PostAdapter.PostViewHolder) this.holder;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(postViewHolder2, "$holder");
                */
                // Same order as mode 0, but the callback goes into dismissAction as a PostIdAction
                // instead of into consentUpdate.
                /* left out: Kotlin properties written as Java fields
                kotlin.Lazy sponsorViewModel2 = userPostsFragment.sponsorViewModelLazy;
                */
                kotlin.Lazy sponsorViewModel2 = kotlin.LazyKt.lazyOf(userPostsFragment.getSponsorViewModel());
                ((ViewModelSponsor) sponsorViewModel2.getValue()).clearState();
                /* left out: Kotlin properties written as Java fields
                ((ViewModelSponsor) sponsorViewModel2.getValue()).sponsorPost = postItem2;
                */
                ((ViewModelSponsor) sponsorViewModel2.getValue()).setSponsorPost(postItem2);
                /* left out: Kotlin properties written as Java fields
                ((ViewModelSponsor) sponsorViewModel2.getValue()).dismissAction = new PostIdAction(postItem2, postViewHolder2, postAdapter2);
                */
                ((ViewModelSponsor) sponsorViewModel2.getValue()).setDismissAction(new PostIdAction(postItem2, postViewHolder2, postAdapter2));
                userPostsFragment.getMainViewModel().uiStateLive.setValue(ReportType.EDIT_BADGE);
                return;
        }
    }
}
