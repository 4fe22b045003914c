/*
 * Turns taps on a post's comments into actions: a tap picks the comment for the COMMENT UI state,
 * and a long press opens the sponsor flow for the comment's author.
 */
package app.feed2

import app.travel.post.ReportType
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.ItemComments

class CommentActionListener(
    private val fragment: FeedFragment,
    private val item: PostItem
) : ItemComments.OnItemClickListener {

    override fun onItemClick(commentItem: CommentItem) {
        // The post and comment are set before the state change, so observers of COMMENT read this
        // post and comment, not an earlier one.
        fragment.commentViewModel.clearState()
        fragment.commentViewModel.post = item
        fragment.commentViewModel.selectedComment = commentItem
        fragment.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)
    }

    override fun onItemLongClick(item: CommentItem) {
        FeedFragment.startSponsorFlow(fragment, item.userId, null)
    }
}
