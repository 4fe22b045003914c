/*
 * Handles clicks on a comment shown under one of the user's posts. A tap resets the comment view
 * model and loads it with the post, the comment and a retry action that refetches the post. It
 * then sets the report target to COMMENT. A long press opens the commenter's user.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import app.travel.post.ReportType

internal class PostCommentActionListener(
    private val post: PostItem,
    private val holder: MyPostsFragment.PostAdapter.PostViewHolder,
    private val owner: MyPostsFragment
) : ItemComments.OnItemClickListener {
    override fun onItemClick(comment: CommentItem) {
        // The reset comes first so that no state from an earlier selection survives before the new
        // one is set.
        owner.commentViewModel.reset()
        owner.commentViewModel.selectedPost = post
        owner.commentViewModel.selectedComment = comment
        // The lambda reads bindingAdapterPosition only when the retry runs, so it uses the
        // holder's position at that time.
        owner.commentViewModel.onRetry = { MyPostsFragment.fetchPost(owner, post, holder.bindingAdapterPosition) }
        // The report target is set last, after the selection and retry action are in place.
        owner.mainViewModel.reportTarget.value =
            ReportType.COMMENT
    }

    override fun onItemLongClick(item: CommentItem) {
        MyPostsFragment.observeUser(owner, item.userId)
    }

}
