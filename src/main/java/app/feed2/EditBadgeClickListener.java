/*
 * Handles a tap on a post's edit-badge control. For the user's own post it loads the post into the
 * sponsor view model, attaches a dismiss callback built from the adapter, post and holder, and
 * then switches the main UI state to EDIT_BADGE.
 */
package app.feed2;

import android.view.View;

import app.travel.post.ReportType;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.viewmodel.ViewModelSponsor;


/**
 * Opens the edit-badge report flow for a post. Does nothing unless isMine is true.
 */
public final class EditBadgeClickListener implements View.OnClickListener {
    public final FeedFragment.PostAdapter.PostViewHolder holder;
    public final FeedFragment.PostAdapter parentHolder;
    public final FeedFragment owner;
    public final PostItem post;
    public final boolean isMine;

    public EditBadgeClickListener(FeedFragment.PostAdapter.PostViewHolder holder, FeedFragment.PostAdapter parentHolder, FeedFragment owner, PostItem post, boolean isMine) {
        this.holder = holder;
        this.parentHolder = parentHolder;
        this.owner = owner;
        this.post = post;
        this.isMine = isMine;
    }

    @Override
    public final void onClick(View view) {
        boolean isMine = this.isMine;
        FeedFragment owner = this.owner;
        PostItem post = this.post;
        FeedFragment.PostAdapter parentHolder = this.parentHolder;
        FeedFragment.PostAdapter.PostViewHolder holder = this.holder;
        // Taps on other users' posts leave both view models untouched.
        if (!isMine) return;
        // Clearing first drops any post or dismiss action left over from an earlier report flow,
        // before the new ones are set.
        Object value2 = owner.getSponsorViewModel();
        ((ViewModelSponsor) value2).clearState();
        Object vm = owner.getSponsorViewModel();
        ViewModelSponsor vmSponsor = (ViewModelSponsor) vm;
        vmSponsor.setSponsorPost(post);
        DismissCallback dismiss = new DismissCallback(parentHolder, post, holder);
        vmSponsor.setDismissAction(dismiss);
        // This is set last, so observers of the UI state find the post and dismiss action already
        // in place when they react.
        owner.getMainViewModel().uiStateLive.setValue(ReportType.EDIT_BADGE);
    }


}
