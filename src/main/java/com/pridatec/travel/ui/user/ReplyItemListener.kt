/*
 * Handles taps on a feed post's comment list. A tap prepares the shared comment view model for
 * this post and switches the main UI state to comments; a long press loads the commenter's user.
 */
package com.pridatec.travel.ui.user

import app.travel.post.ReportType
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem

class ReplyItemListener(private val fragment: UserFeedFragment, private val item: PostItem, private val listener: UserFeedFragment.UserPostAdapter.PostViewHolder) : ItemComments.OnItemClickListener {
    override fun onItemClick(comment: CommentItem) {
        fragment.run {
            commentViewModel.reset()
            commentViewModel.selectedPost = item
            // The holder position is read when the retry runs, not when the lambda is set, so the
            // row the post holds at that moment is refetched.
            commentViewModel.onRetry = { adapter.fetchPost(listener.bindingAdapterPosition, item) }
            mainViewModel.uiStateLive.value = ReportType.COMMENT
        }
    }

    override fun onItemLongClick(item: CommentItem) {
        UserFeedFragment.observeUserAndLoad(fragment, item.userId)
    }
}
