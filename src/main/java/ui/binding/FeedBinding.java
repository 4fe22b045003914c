/*
 * Carries the views of one post card as final fields, all taken as they are from the constructor.
 * There is no inflate or bind here, so the caller must find each view first, and the constructor
 * checks none of them. Several fields are second names for a view already held: the menu button,
 * the like button, the add-comment text and the contents text each appear under more than one
 * field. Writing through any of those names changes the one shared view, so text or listeners set
 * through one alias replace those set through another.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.torlevel.naraetextview.NaraeTextView;
import com.pridatec.travel.ui.user.ItemComments;
import com.pridatec.travel.util.RatioFixedImageView;

/**
 * Holds the views of the single-post card of AcvFeed. Every view it holds is required.
 */
public final class FeedBinding {
    public final ConstraintLayout rootView;
    public final ImageView badgeImage;
    public final ImageView navButton;
    public final View menuButton;
    public final ImageView bestPlaceButton;
    public final View headerAction;
    public final View likeButton;
    public final View pinButton;
    public final ItemComments firstComment;
    public final ItemComments secondComment;
    public final RatioFixedImageView photoImage;
    public final ImageView userPhotoImage;
    public final FrameLayout frameContainer;
    public final TextView commentCountText;
    public final NaraeTextView contentsText;
    public final TextView addressText;
    public final TextView likeCountText;
    public final TextView moreCommentsText;
    public final TextView userNameText;
    public final TextView pinCountText;
    public final TextView dateText;
    public final TextView titleText;
    public final AppCompatTextView addCommentText;
    public final View bottomView;

    // Other names the click hubs read for the same views.
    public final View btnMore;
    /**
     * btnLike is the likeButton view, just as btnMore is menuButton.
     */
    public final View btnLike;
    /**
     * translateButton and likeText both hold the addCommentText view, so a setText through any of
     * the three overwrites what the others wrote.
     */
    public final AppCompatTextView translateButton;
    public final AppCompatTextView likeText;
    /**
     * contentView, hashtagView and contentText all hold contentsText, so the one NaraeTextView
     * shows whatever was written last through any of these names.
     */
    public final NaraeTextView contentView;
    public final NaraeTextView hashtagView;
    public final NaraeTextView contentText;

    /**
     * Parameters follow field order. Passing two same-typed TextViews in swapped places still
     * compiles but puts text in the wrong spot on the card.
     */
    public FeedBinding(ConstraintLayout rootView, ImageView badgeImage, ImageView navButton, View menuButton,
            ImageView bestPlaceButton, View headerAction, View likeButton, View pinButton,
            ItemComments firstComment, ItemComments secondComment, RatioFixedImageView photoImage,
            ImageView userPhotoImage, FrameLayout frameContainer, TextView commentCountText,
            NaraeTextView contentsText, TextView addressText, TextView likeCountText,
            TextView moreCommentsText, TextView userNameText, TextView pinCountText, TextView dateText,
            TextView titleText, AppCompatTextView addCommentText, View bottomView) {
        this.rootView = rootView;
        this.badgeImage = badgeImage;
        this.navButton = navButton;
        this.menuButton = menuButton;
        this.bestPlaceButton = bestPlaceButton;
        this.headerAction = headerAction;
        this.likeButton = likeButton;
        this.pinButton = pinButton;
        this.firstComment = firstComment;
        this.secondComment = secondComment;
        this.photoImage = photoImage;
        this.userPhotoImage = userPhotoImage;
        this.frameContainer = frameContainer;
        this.commentCountText = commentCountText;
        this.contentsText = contentsText;
        this.addressText = addressText;
        this.likeCountText = likeCountText;
        this.moreCommentsText = moreCommentsText;
        this.userNameText = userNameText;
        this.pinCountText = pinCountText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.addCommentText = addCommentText;
        this.bottomView = bottomView;
        // Aliases are filled from the constructor arguments, not by lookups, so they always match
        // the fields they copy, including being null together.
        this.btnMore = menuButton;
        this.btnLike = likeButton;
        this.translateButton = addCommentText;
        this.likeText = addCommentText;
        this.contentView = contentsText;
        this.hashtagView = contentsText;
        this.contentText = contentsText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
