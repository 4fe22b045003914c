package app.profile;

import android.view.View;

import app.travel.post.ReportType;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.PostDetailAction;
import com.pridatec.travel.ui.user.UserFeedFragment;
import com.pridatec.travel.viewmodel.ViewModelSponsor;

/**
 * Opens the badge editor for one post. It fills the shared sponsor view model, then asks the main
 * view model to navigate.
 */
public final class SponsorBadgeClickListener implements View.OnClickListener {
    public final UserFeedFragment fragment;
    public final PostItem item;
    public final UserFeedFragment.UserPostAdapter adapter;
    public final UserFeedFragment.UserPostAdapter.PostViewHolder holder;

    public SponsorBadgeClickListener(PostItem item, UserFeedFragment.UserPostAdapter.PostViewHolder holder,
            UserFeedFragment.UserPostAdapter adapter, UserFeedFragment fragment) {
        this.fragment = fragment;
        this.item = item;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserFeedFragment fragment = this.fragment;
        ra.l_2.f(fragment, "this$0");
        PostItem item = this.item;
        ra.l_2.f(item, "$item");
        UserFeedFragment.UserPostAdapter adapter = this.adapter;
        ra.l_2.f(adapter, "this$1");
        UserFeedFragment.UserPostAdapter.PostViewHolder holder = this.holder;
        ra.l_2.f(holder, "$holder");
        // Reset first, then set this post and its callback. Each getValue() call goes through the
        // same delegate.
        androidx.lifecycle.O_2 sponsorViewModelDelegate = fragment.sponsorViewModelDelegate;
        ((ViewModelSponsor) sponsorViewModelDelegate.getValue()).clearState();
        ((ViewModelSponsor) sponsorViewModelDelegate.getValue()).currentPost = item;
        ((ViewModelSponsor) sponsorViewModelDelegate.getValue()).callback = new PostDetailAction(item, holder, adapter);
        // The event is posted last, so whatever handles EDIT_BADGE finds the sponsor view model
        // already filled in.
        fragment.getMainViewModel().uiStateLive.k(ReportType.EDIT_BADGE);
    }
}
