/*
 * Handles the popup menu on a comment row in PostDetailFragment. Delete sends an asynchronous
 * delComment request. Report records the comment on the report view model and switches the main UI
 * state.
 */
package app.profile

import android.view.MenuItem
import android.widget.PopupMenu
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.service.PostService
import app.travel.post.ReportType

class CommentMenuListener(private val owner: PostDetailFragment, private val comment: CommentItem, private val holder: PostDetailFragment.CommentAdapter.CommentViewHolder) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val owner = owner
        val holder = holder
        when (menuItem.itemId) {
            R.id.menu_delete -> Api<PostService>()
                .create(PostService::class.java, true)
                .delComment(comment.id)
                .enqueue(DeleteCommentCallback(owner, holder.bindingAdapterPosition))

            R.id.menu_report -> {
                // The old target is cleared and this comment set before uiStateLive changes, so
                // observers react with the new target already in place.
                owner.reportViewModel.clearReportTarget()
                owner.reportViewModel.reportedComment = comment
                owner.mainViewModel.uiStateLive.value = ReportType.REPORT_COMMENT
            }

            else -> {
                return false
            }
        }
        return false
    }
}
