/*
 * Handles the popup menu for a reply. The delete item sends a delete request for the child comment
 * and passes the response to ReplyLoadCallback along with that reply's parent id. The report item
 * resets the report view model, stores the child comment as its target and switches the main UI
 * state to comment reporting.
 */
package app.profile

import android.view.MenuItem
import android.widget.PopupMenu
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.service.PostService

class CommentMenuListener2(val fragment: PostDetailFragment, val comment: CommentItem, val childComment: CommentItem) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.delpost -> {
                // Both ids come from the child comment, so the reply is removed and its parent's
                // replies are handled by the callback.
                val postId = childComment.id
                val parentId = childComment.pid

                val callback = Api<PostService>().create(PostService::class.java, true).delComment(postId)
                callback.enqueue(ReplyLoadCallback(fragment, parentId))
            }
            R.id.report -> {
                fragment.reportViewModel.apply {
                    clearReportTarget()
                    reportedComment = childComment
                }
                fragment.mainViewModel.uiStateLive.value = ReportType.REPORT_COMMENT
            }
        }
        // Returns false for every item, so the click is never reported as consumed.
        return false
    }

}
