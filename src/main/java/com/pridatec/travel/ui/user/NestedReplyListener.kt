/*
 * Handles taps on a post's comment list in the user posts screen. A tap resets the comment view
 * model to this post and sets a retry that refreshes it. A long press loads the commenter's posts.
 * The main UI state is not changed.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem

class NestedReplyListener(private val item: PostItem, private val replyListener: UserPostsFragment.PostAdapter.PostViewHolder, private val listener: UserPostsFragment.PostAdapter, private val fragment: UserPostsFragment) : ItemComments.OnItemClickListener {
    override fun onItemClick(comment: CommentItem) {
        fragment.run {
            commentViewModel.reset()
            commentViewModel.selectedPost = item
            // The holder position is read when the retry runs, so the post's row at that moment is
            // refreshed.
            commentViewModel.onRetry = { listener.refreshPost(replyListener.bindingAdapterPosition, item) }
        }
    }

    override fun onItemLongClick(item: CommentItem) {
        UserPostsFragment.loadUserPosts(fragment, item.userId)
    }
}
