/*
 * Handles the server's reply to posting a reply. On success it reloads comments from offset 0,
 * clears the input, hides the keyboard, resets lastRequestTime and hides replyLayout. A failure
 * response logs its error body. onRequestFinished runs on every outcome, including a network
 * failure.
 */
package app.ui.comments

import android.util.Log
import android.view.View
import app.listeners.TaskHelper
import com.pridatec.travel.PridatecApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.pridatec.travel.api.model.CommentItem

class NewReplyCallback(
    val fragment: CommentFragment
) : Callback<CommentItem> {
    override fun onFailure(call: Call<CommentItem>, t: Throwable) {
        Log.d("Tag", "requestNewReply onFailure")
        fragment.feedView.onRequestFinished()
    }

    override fun onResponse(
        call: Call<CommentItem>,
        response: Response<CommentItem>
    ) {
        if (TaskHelper.checkResponse(call, "call", response, "response")) {
            fragment.loadComments(0)
            fragment.binding.commentInput.setText("")
            PridatecApplication.AppHelper.hideKeyboard(
                fragment.binding.commentInput
            )
            // Clears the reply target that ReplyClickListener stored, so the next post does not
            // reuse it.
            fragment.lastRequestTime = 0
            fragment.binding.replyLayout.visibility =
                View.GONE
        } else {
            // string() consumes the error body, so it can be read only once.
            Log.d("Tag", "requestNewReply onResponse onFailure " + response.errorBody()?.string())
        }
        fragment.feedView.onRequestFinished()
    }
}
