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
        // Cleared first so nothing from an earlier selection carries over before the post and
        // comment are set.
        fragment.commentViewModel.clear()
        fragment.commentViewModel.post = item
        fragment.commentViewModel.comment = commentItem
        fragment.mainViewModel.uiStateLive.k(ReportType.COMMENT)
    }

    /**
     * A long press starts the sponsor flow for the comment author, with no post attached.
     */
    override fun onItemLongClick(item: CommentItem) {
        fragment.startSponsorFlow(item.userId, null)
    }
}
