/*
 * Click handler on a feed post that loads the post into the sponsor view model and then switches
 * the main UI state to EDIT_BADGE. The sponsor view model is reset with clearState, given the
 * post, and given a PostDetailAction built from the post, view holder and adapter. The UI-state
 * change comes last, so whatever reacts to EDIT_BADGE finds the view model already filled.
 */
package app.profile;

import android.view.View;

import app.travel.post.ReportType;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.PostDetailAction;
import com.pridatec.travel.ui.user.UserFeedFragment;
import com.pridatec.travel.viewmodel.ViewModelSponsor;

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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        PostItem item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        UserFeedFragment.UserPostAdapter adapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$1");
        UserFeedFragment.UserPostAdapter.PostViewHolder holder = this.holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
        // This is a delegate rather than the view model itself; each use below goes through
        // getValue() and a cast to ViewModelSponsor.
        var sponsorViewModelDelegate = fragment.getSponsorViewModel();
        ((ViewModelSponsor) sponsorViewModelDelegate.getValue()).clearState();
        ((ViewModelSponsor) sponsorViewModelDelegate.getValue()).setSponsorPost(item);
        ((ViewModelSponsor) sponsorViewModelDelegate.getValue()).setDismissAction(new PostDetailAction(item, holder, adapter));
        fragment.getMainViewModel().uiStateLive.setValue(ReportType.EDIT_BADGE);
    }
}
