package app.feed

import app.travel.post.ReportType
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.ItemComments

/**
 * Handles comment actions of a post row: opens the comment screen for the post and
 * opens the profile of a comment's author.
 */
final class CommentListener(
    private val holder: PostListFragment.PostAdapter.PostViewHolder,
    private val adapter: PostListFragment,
    private val item: PostItem
) : ItemComments.OnItemClickListener {

    override fun onItemClick(comment: CommentItem) {
        val adapter = this.adapter
        val vm = adapter.commentViewModel
        // Cleared before the post and callback are set, so no state from an earlier post survives.
        vm.clearState()
        vm.selectedPost = item

        // Reload this post's row once the comment screen is done
        vm.onCommentsChanged = {
            adapter.adapter.loadPost(holder.bindingAdapterPosition, item)
        }
        // Posted last, so the comment screen opens with the post and refresh callback already set.
        adapter.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)
    }

    override fun onItemLongClick(item: CommentItem) {
        adapter.observeUserProfile(item.userId)
    }
}
