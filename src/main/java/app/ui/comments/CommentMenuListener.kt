/*
 * Handles the comment popup: the delete entry sends a delete request for the item's id and
 * enqueues DeleteCommentCallback with the adapter and the row's position. Any other entry does
 * nothing, and false is returned in every case.
 */
package app.ui.comments

import android.view.MenuItem
import android.widget.PopupMenu
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.service.PostService

class CommentMenuListener(
    private val adapter: CommentFragment.CommentAdapter,
    private val item : CommentItem,
    private val holder: CommentFragment.CommentAdapter.CommentViewHolder
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val adapter = adapter
        val item = item
        val holder = holder
        when (menuItem.getItemId()) {
            R.id.menu_comment_del -> {
                val commentId = item.id
                // Read when the entry is chosen; it is RecyclerView.NO_POSITION (-1) if the row is
                // no longer bound to the adapter.
                val adapterPosition = holder.bindingAdapterPosition
                val postService = Api<PostService>().create(PostService::class.java, true, false)
                val call = postService.delComment(commentId)
                call.enqueue(DeleteCommentCallback(adapter, adapterPosition))
            }
        }
        return false
    }
}
