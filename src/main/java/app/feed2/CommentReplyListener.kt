/*
 * Handles comments the same way as CommentActionListener: a tap clears the comment state, selects
 * this post and comment, and switches the UI state to COMMENT; a long press starts the sponsor
 * flow with the author's id and no post.
 */
package app.feed2

import app.travel.post.ReportType
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.ItemComments

class CommentReplyListener(
    private val fragment: FeedFragment,
    private val item: PostItem
) : ItemComments.OnItemClickListener {

    override fun onItemClick(comment: CommentItem) {
        fragment.commentViewModel.clearState()
        fragment.commentViewModel.post = item
        fragment.commentViewModel.selectedComment = comment
        fragment.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)
    }

    override fun onItemLongClick(commentItem: CommentItem) {
        FeedFragment.startSponsorFlow(fragment, commentItem.userId, null)
    }
}
