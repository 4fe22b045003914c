/*
 * On a comment click, shows the replying bar with the author's name and stores the reply target in
 * lastRequestTime.
 */
package app.ui.comments

import android.util.Log
import android.view.View
import com.pridatec.travel.api.model.CommentItem

class ReplyClickListener(
    val fragment: CommentFragment,
) : CommentFragment.CommentAdapter.OnCommentClickListener {
    override fun onItemClick(item: CommentItem) {
        fragment.binding.replyingText.text = "Replying to @${item.name}"
        fragment.binding.replyingBar.visibility = View.VISIBLE
        // A positive pid is used over id; for example, pid 12 and id 40 store 12, while pid 0
        // stores 40.
        if (item.pid > 0) {
            fragment.lastRequestTime = item.pid
        } else {
            fragment.lastRequestTime = item.id
        }
        Log.d("Tag", "reply id " + fragment.lastRequestTime)

    }
}
