/*
 * Handles clicks in a post's comment list. A tap points the shared comment view model at this post
 * and sets the main UI state to ReportType.COMMENT, and a long tap opens the commenter's profile.
 */
package app.feed

import app.travel.post.ReportType
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.ItemComments

class CommentActionListener(
    private val holder: PostListFragment.PostAdapter.PostViewHolder,
    private val fragment: PostListFragment,
    private val item: PostItem
) : ItemComments.OnItemClickListener {


    override fun onItemClick(comment: CommentItem) {

        val holder = holder
        val fragment = fragment

        // Reset runs first so that the selected post and the change callback set next are not
        // wiped out.
        fragment.commentViewModel.reset()
        fragment.commentViewModel.selectedPost = item
        // bindingAdapterPosition is read when comments change, not now, so the reload uses the
        // row's position at that later time.
        fragment.commentViewModel.onCommentsChanged = {
            fragment.adapter.loadPost(holder.bindingAdapterPosition, item)
        }
        fragment.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)

    }

    override fun onItemLongClick(item: CommentItem) {

        val fragment = fragment

        fragment.observeUserProfile(item.userId)


    }
}
