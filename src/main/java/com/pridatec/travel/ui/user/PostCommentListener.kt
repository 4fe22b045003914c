/*
 * Handles taps on a comment under a user's post. A tap clears the comment view model, fills it
 * with the post, the comment and a refetch action, and then sets the report target to COMMENT. A
 * long press observes the comment author's user.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import app.travel.post.ReportType

internal class PostCommentListener(
    private val post: PostItem,
    private val holder: MyPostsFragment.PostAdapter.PostViewHolder,
    private val owner: MyPostsFragment
) : ItemComments.OnItemClickListener {
    override fun onItemClick(comment: CommentItem) {
        // Clearing first keeps any earlier selection from leaking into the new one.
        owner.commentViewModel.reset()
        owner.commentViewModel.selectedPost = post
        owner.commentViewModel.selectedComment = comment
        // The holder's position is read only when the retry lambda runs, not when it is created.
        owner.commentViewModel.onRetry = { MyPostsFragment.fetchPost(owner, post, holder.bindingAdapterPosition) }
        owner.mainViewModel.reportTarget.value =
            ReportType.COMMENT
    }

    /**
     * The long press uses the id of the comment's author, not the id of the post's author.
     */
    override fun onItemLongClick(item: CommentItem) {
        MyPostsFragment.observeUser(owner, item.userId)
    }

}
