/*
 * Inflates or binds layout fragment_comment and exposes its child views. bind casts the root and
 * looks up 26 children by id. The constructor then stores them and fills a second set of alias
 * fields that point at the same views, so several names reach one widget and a change made through
 * one shows through all of them. Both inflate overloads end in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/** Views of layout fragment_comment. */
public final class CommentBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final LinearLayout userLayout;
    public final ImageView userPhotoView;
    public final TextView userNameView;
    /**
     * profileButton and btnMore are typed as plain View, so only View methods are available on
     * them without a cast.
     */
    public final View profileButton;
    public final ImageView optionsButton;
    public final ImageView modifyButton;
    public final ImageView postPhotoView;
    public final TextView titleView;
    public final TextView contentsView;
    public final TextView btnTranslate;
    public final View btnMore;
    public final ImageView likeButton;
    public final ImageView shareButton;
    public final ImageView bookmarkButton;
    public final TextView hintView;
    public final TextView emptyView;
    public final RecyclerView commentRecyclerView;
    public final View loadMoreView;
    public final FrameLayout fragmentLayout;
    public final LinearLayout replyingBar;
    public final TextView replyingText;
    public final View replyIndicator;
    /**
     * replyContainer is a ConstraintLayout and replyingBar is a LinearLayout; the reply-bar alias
     * fields all point at replyingBar, not at this container.
     */
    public final ConstraintLayout replyContainer;
    public final EditText editComment;
    public final ImageView sendButton;
    /**
     * The alias fields from here down hold no views of their own; each repeats one of the fields
     * above, as set in the constructor.
     */
    public final ConstraintLayout rootView;
    public final EditText commentInput;
    public final ImageView postPhoto;
    public final TextView userNameText;
    public final TextView titleText;
    public final TextView contentsText;
    /**
     * tvContents, tvContent, contentView and contentsText all reach contentsView, the same
     * TextView.
     */
    public final TextView tvContents;
    public final TextView tvContent;
    public final TextView contentView;
    /**
     * userPhoto and userPhotoView are one ImageView, and postPhoto and postPhotoView are another.
     */
    public final ImageView userPhoto;
    public final RecyclerView commentRecycler;
    public final TextView replyingToText;
    public final TextView replyingTo;
    /**
     * replyPanel, replyBar, replyLayout and headerView are all the replyingBar LinearLayout, so
     * hiding one hides the bar under every name.
     */
    public final LinearLayout replyPanel;
    public final LinearLayout replyBar;
    public final LinearLayout replyLayout;
    public final LinearLayout headerView;
    /**
     * label is the translate button btnTranslate, not a separate text view.
     */
    public final TextView label;

    /**
     * Arguments follow the order in which bind passes them; swapping two of the same type would
     * compile and silently bind the wrong view.
     */
    public CommentBinding(ConstraintLayout root, ImageView backButton, LinearLayout userLayout, ImageView userPhotoView, TextView userNameView, View profileButton, ImageView optionsButton, ImageView modifyButton, ImageView postPhotoView, TextView titleView, TextView contentsView, TextView btnTranslate, View btnMore, ImageView likeButton, ImageView shareButton, ImageView bookmarkButton, TextView hintView, TextView emptyView, RecyclerView commentRecyclerView, View loadMoreView, FrameLayout fragmentLayout, LinearLayout replyingBar, TextView replyingText, View replyIndicator, ConstraintLayout replyContainer, EditText editComment, ImageView sendButton) {
        this.root = root;
        this.backButton = backButton;
        this.userLayout = userLayout;
        this.userPhotoView = userPhotoView;
        this.userNameView = userNameView;
        this.profileButton = profileButton;
        this.optionsButton = optionsButton;
        this.modifyButton = modifyButton;
        this.postPhotoView = postPhotoView;
        this.titleView = titleView;
        this.contentsView = contentsView;
        this.btnTranslate = btnTranslate;
        this.btnMore = btnMore;
        this.likeButton = likeButton;
        this.shareButton = shareButton;
        this.bookmarkButton = bookmarkButton;
        this.hintView = hintView;
        this.emptyView = emptyView;
        this.commentRecyclerView = commentRecyclerView;
        this.loadMoreView = loadMoreView;
        this.fragmentLayout = fragmentLayout;
        this.replyingBar = replyingBar;
        this.replyingText = replyingText;
        this.replyIndicator = replyIndicator;
        this.replyContainer = replyContainer;
        this.editComment = editComment;
        this.sendButton = sendButton;
        // Aliases are assigned after the main fields, and because all fields are final they stay
        // tied to the same views for the life of the binding.
        this.rootView = root;
        this.commentInput = editComment;
        this.postPhoto = postPhotoView;
        this.userNameText = userNameView;
        this.titleText = titleView;
        this.contentsText = contentsView;
        this.tvContents = contentsView;
        this.tvContent = contentsView;
        this.contentView = contentsView;
        this.userPhoto = userPhotoView;
        this.commentRecycler = commentRecyclerView;
        this.replyingToText = replyingText;
        this.replyingTo = replyingText;
        this.replyPanel = replyingBar;
        this.replyBar = replyingBar;
        this.replyLayout = replyingBar;
        this.headerView = replyingBar;
        this.label = btnTranslate;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent; the caller attaches the returned root.
     */
    public static CommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the new root rather than
        // the parent, and addView attaches it when asked; parent must be non-null in that case.
        View view = inflater.inflate(R.layout.fragment_comment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * No id is checked for presence: a missing child leaves its field and its aliases null, and a
     * view of the wrong type fails the cast with ClassCastException.
     */
    public static CommentBinding bind(View view) {
        // Some fields map to ids with different names: userPhotoView to user_photo, postPhotoView
        // to post_photo, titleView to title_text, contentsView to contents_text and
        // commentRecyclerView to post_comments_recycler.
        return new CommentBinding(
                (ConstraintLayout) view,
                (ImageView) view.findViewById(R.id.back_button),
                (LinearLayout) view.findViewById(R.id.user_layout),
                (ImageView) view.findViewById(R.id.user_photo),
                (TextView) view.findViewById(R.id.user_name),
                (View) view.findViewById(R.id.profile_button),
                (ImageView) view.findViewById(R.id.options_button),
                (ImageView) view.findViewById(R.id.modify_button),
                (ImageView) view.findViewById(R.id.post_photo),
                (TextView) view.findViewById(R.id.title_text),
                (TextView) view.findViewById(R.id.contents_text),
                (TextView) view.findViewById(R.id.btn_translate),
                (View) view.findViewById(R.id.btn_more),
                (ImageView) view.findViewById(R.id.like_button),
                (ImageView) view.findViewById(R.id.share_button),
                (ImageView) view.findViewById(R.id.bookmark_button),
                (TextView) view.findViewById(R.id.hint_view),
                (TextView) view.findViewById(R.id.empty_view),
                (RecyclerView) view.findViewById(R.id.post_comments_recycler),
                (View) view.findViewById(R.id.load_more_view),
                (FrameLayout) view.findViewById(R.id.fragment_layout),
                (LinearLayout) view.findViewById(R.id.replying_bar),
                (TextView) view.findViewById(R.id.replying_text),
                (View) view.findViewById(R.id.reply_indicator),
                (ConstraintLayout) view.findViewById(R.id.reply_container),
                (EditText) view.findViewById(R.id.edit_comment),
                (ImageView) view.findViewById(R.id.send_button));
    }
}
