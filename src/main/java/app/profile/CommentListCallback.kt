/*
 * Handles the reply to a paged comment request for a post detail screen. On success it fills the
 * fragment's comment list and refreshes its adapter, and on a first-page refresh it also restores
 * the reply bar for the comment that matches the view model's reply target. After every response,
 * successful or not, it scrolls the comment list after a delay, while a failed call does nothing.
 */
package app.profile

import android.view.View
import app.callbacks2.TaskRunner
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.model.CommentItem
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentListCallback(
    val fragment: PostDetailFragment,
    val page: Int,
    val refresh: Boolean
) : Callback<ArrayList<CommentItem>> {

    override fun onResponse(call: Call<ArrayList<CommentItem>>, response: Response<ArrayList<CommentItem>>) {
        if (response.isSuccessful) {
            // A refresh of page 0 replaces the list: it is cleared first and loadComments is reset
            // to 0. Any other page is appended, and loadComments records how many items that page
            // brought; for example, a response of 15 comments sets it to 15.
            if (page == 0 && refresh) {
                fragment.loadComments = 0
                fragment.commentList.clear()
            } else {
                fragment.loadComments = response.body()!!.size
            }
            fragment.commentList.addAll(response.body()!!)
            fragment.adapter.notifyDataSetChanged()
            if (page == 0 && refresh) {
                for (item in fragment.commentList) {
                    // Only entries whose id equals the reply target's id get past this check. With
                    // no reply target, the id is compared with null, so no entry that has an id
                    // matches.
                    if (item == null || item.id != fragment.commentViewModel.replyTarget?.id) {
                        continue
                    }
                    fragment.binding.replyingText.text = "Replying to @${item.name}"
                    fragment.binding.replyingBar.visibility = View.VISIBLE
                    fragment.pendingCommentId = item.id
                    fragment.activity?.runOnUiThread(TaskRunner(fragment, 9))
                    // Give the list a moment before focusing the input and opening the keyboard
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            fragment.activity?.runOnUiThread(Runnable {
                                PridatecApplication.showKeyboard(fragment.binding.commentInput)
                                fragment.binding.commentInput.requestFocus()
                            })
                        }
                    }, 1000)
                }
            }
        }
        // This runs even when the response was not successful. Its 1100 ms delay lands just after
        // the 1000 ms keyboard timer above, and it asks for the position ten past the current
        // size, so 20 comments request position 30.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                fragment.activity?.runOnUiThread(Runnable { fragment.binding.commentRecycler.scrollToPosition(fragment.commentList.size + 10) })
            }
        }, 1100)
    }

    override fun onFailure(call: Call<ArrayList<CommentItem>>, t: Throwable) {}
}
