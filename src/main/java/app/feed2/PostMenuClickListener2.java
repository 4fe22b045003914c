/*
 * Builds and shows a popup menu for a post when its menu control is tapped. The owner's own post
 * gets one menu resource and a PostMenuListener holding the holder, adapter, fragment and post.
 * Any other post gets a different menu and a PostMenuClickListener holding only the fragment and
 * post.
 */
package app.feed2;

import android.view.View;
import android.widget.PopupMenu;

import com.pridatec.travel.api.model.PostItem;


/**
 * Shows a popup menu anchored to the holder's profile button. Which menu and handler are used
 * depends on isMine.
 */
public final class PostMenuClickListener2 implements View.OnClickListener {
    public final PostItem post;
    public final FeedFragment.PostAdapter.PostViewHolder holder;
    public final FeedFragment.PostAdapter parentHolder;
    public final FeedFragment owner;
    public final boolean isMine;

    public PostMenuClickListener2(FeedFragment.PostAdapter.PostViewHolder holder, FeedFragment.PostAdapter parentHolder, FeedFragment owner, PostItem post, boolean isMine) {
        this.owner = owner;
        this.holder = holder;
        this.isMine = isMine;
        this.parentHolder = parentHolder;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        FeedFragment owner = this.owner;
        FeedFragment.PostAdapter.PostViewHolder holder = this.holder;
        boolean isMine = this.isMine;
        FeedFragment.PostAdapter parentHolder = this.parentHolder;
        PostItem item = this.post;

        // The view argument is not used; the anchor comes from the holder's profile button.
        var popupMenu = new PopupMenu(owner.requireContext(), holder.getProfileButton());
        if (isMine) {
            popupMenu.getMenuInflater().inflate(2131623937, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PostMenuListener(holder, parentHolder, owner, item));
        }
        else {
            popupMenu.getMenuInflater().inflate(2131623941, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PostMenuClickListener(owner, item));
        }

        // show is called only after the menu is inflated and its listener is set, so the first
        // item tap is already handled.
        popupMenu.show();
    }


}
