/*
 * Holds one post page's views from a long positional constructor and derives the remaining fields
 * inside it: headerCard, bottomCard, actionBar and donateButton all hold the bottomBar object,
 * donateCount is dismissButton, moreButton is actionButton, and translateButton is found under
 * root by id. Callers use getRoot or the public final fields; nothing here inflates a layout or
 * checks for null.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.torlevel.naraetextview.NaraeTextView;
import com.pridatec.travel.ui.user.ItemComments;
import com.pridatec.travel.util.AutofitTextView;
import com.pridatec.travel.util.RatioFixedImageView;

/** One post page of the map pager (mapgrid.PostDetailFragment, layout 0x7f0c00df). */
public final class PostDetailBinding {
    public final ConstraintLayout root;
    /**
     * These four get no argument of their own; the constructor points each at another passed view.
     */
    public final View headerCard, bottomCard, actionBar, moreButton;
    public final ImageView donateButton;
    public final TextView donateCount;
    public final TextView translateButton;
    public final ImageView thumbnail1;
    public final ImageView thumbnail2;
    public final ImageView thumbnail3;
    public final ImageView thumbnail4;
    public final ImageView thumbnail5;
    public final ImageView editButton;
    public final View actionButton;
    public final AutofitTextView dismissButton;
    public final ImageView authorButton;
    public final ImageView bottomBar;
    public final TextView routeButton;
    public final TextView mapButton;
    public final TextView shareButton;
    public final RatioFixedImageView bestPlaceButton;
    public final View reportButton;
    public final View likeButton;
    public final ImageView pinButton;
    public final ItemComments comment1;
    public final ItemComments comment2;
    public final View separator1;
    public final View separator2;
    public final ImageView ambassadorBadge;
    public final ImageView photo;
    public final ImageButton userPhoto;
    public final TextView address;
    public final TextView commentCount;
    public final NaraeTextView contentText;
    public final TextView likeCount;
    public final TextView moreCommentsButton;
    public final TextView userName;
    public final TextView statsText;
    public final TextView pinsCount;
    public final TextView createdAt;
    public final TextView updatedAt;
    public final TextView title;
    public final AppCompatTextView commentButton;

    /**
     * Arguments are positional and many share a type (ImageView, TextView, View), so swapping two
     * of them, such as likeCount and commentCount, compiles and simply binds the wrong view.
     */
    public PostDetailBinding(ConstraintLayout root, ImageView thumbnail1, ImageView thumbnail2, ImageView thumbnail3, ImageView thumbnail4, ImageView thumbnail5, ImageView editButton, View actionButton, AutofitTextView dismissButton, ImageView authorButton, ImageView bottomBar, TextView routeButton, TextView mapButton, TextView shareButton, RatioFixedImageView bestPlaceButton, View reportButton, View likeButton, ImageView pinButton, ItemComments comment1, ItemComments comment2, View separator1, View separator2, ImageView ambassadorBadge, ImageView photo, ImageButton userPhoto, TextView address, TextView commentCount, NaraeTextView contentText, TextView likeCount, TextView moreCommentsButton, TextView userName, TextView statsText, TextView pinsCount, TextView createdAt, TextView updatedAt, TextView title, AppCompatTextView commentButton) {
        this.root = root;
        // Chained assignment: all four fields refer to the one bottomBar ImageView, so hiding
        // headerCard also hides bottomBar, bottomCard, actionBar and donateButton.
        this.headerCard = this.bottomCard = this.actionBar = this.donateButton = bottomBar;
        // donateCount is the dismissButton object, so text written through either name shows in
        // the same view.
        this.donateCount = dismissButton;
        // moreButton and actionButton are the same view; a click listener set through one replaces
        // a listener set through the other.
        this.moreButton = actionButton;
        // The only field found by lookup rather than passed in; it is searched under root, so the
        // id must lie inside this page or the field stays null, and a view that is not a TextView
        // fails the cast during construction.
        this.translateButton = (TextView) root.findViewById(com.pridatec.travel.R.id.translate_button);
        this.thumbnail1 = thumbnail1;
        this.thumbnail2 = thumbnail2;
        this.thumbnail3 = thumbnail3;
        this.thumbnail4 = thumbnail4;
        this.thumbnail5 = thumbnail5;
        this.editButton = editButton;
        this.actionButton = actionButton;
        this.dismissButton = dismissButton;
        this.authorButton = authorButton;
        this.bottomBar = bottomBar;
        this.routeButton = routeButton;
        this.mapButton = mapButton;
        this.shareButton = shareButton;
        this.bestPlaceButton = bestPlaceButton;
        this.reportButton = reportButton;
        this.likeButton = likeButton;
        this.pinButton = pinButton;
        this.comment1 = comment1;
        this.comment2 = comment2;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.ambassadorBadge = ambassadorBadge;
        this.photo = photo;
        this.userPhoto = userPhoto;
        this.address = address;
        this.commentCount = commentCount;
        this.contentText = contentText;
        this.likeCount = likeCount;
        this.moreCommentsButton = moreCommentsButton;
        this.userName = userName;
        this.statsText = statsText;
        this.pinsCount = pinsCount;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.title = title;
        this.commentButton = commentButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
