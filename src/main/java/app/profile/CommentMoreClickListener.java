/*
 * Handles a tap on a comment's more button by showing a popup menu anchored to that button, built
 * from the comment menu resource. The adapter supplies the context, and the fragment plus the
 * parent and child comments go to CommentMenuListener2, which receives the chosen menu item.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.pridatec.travel.R;
import com.pridatec.travel.api.model.CommentItem;

public final class CommentMoreClickListener implements View.OnClickListener {
    /**
     * Adapter whose context field backs the popup; that field must be assigned before any click
     * reaches this listener.
     */
    public final PostDetailFragment.CommentAdapter holder;
    public final View moreButton;
    public final PostDetailFragment fragment;
    public final CommentItem parentComment;
    public final CommentItem childComment;

    public CommentMoreClickListener(PostDetailFragment.CommentAdapter commentAdapter, View view, PostDetailFragment postDetailFragment, CommentItem commentItem, CommentItem commentItem2) {
        this.holder = commentAdapter;
        this.moreButton = view;
        this.fragment = postDetailFragment;
        this.parentComment = commentItem;
        this.childComment = commentItem2;
    }

    @Override
    public final void onClick(View view) {
        PostDetailFragment.CommentAdapter commentAdapter = this.holder;
        // Every captured value except parentComment is checked here, and a null one throws before
        // any menu is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
        View view2 = this.moreButton;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "$btnMore");
        PostDetailFragment postDetailFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(postDetailFragment, "this$1");
        CommentItem commentItem = this.childComment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commentItem, "$child");
        Context context2 = commentAdapter.context;
        // An unassigned adapter context throws instead of letting a popup be built with no
        // context.
        if (context2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Anchoring to the more button places the menu next to the tapped comment.
        PopupMenu popupMenu = new PopupMenu(context2, view2);
        popupMenu.getMenuInflater().inflate(R.menu.menu_comment_user, popupMenu.getMenu());
        CommentItem commentItem2 = this.parentComment;
        // The menu listener gets the fragment and both comments so it acts on the comment that was
        // tapped.
        popupMenu.setOnMenuItemClickListener(new CommentMenuListener2(postDetailFragment, commentItem2, commentItem));
        popupMenu.show();
    }
}
