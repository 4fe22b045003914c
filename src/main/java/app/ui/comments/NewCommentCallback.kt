/*
 * Handles the server's reply to posting a new comment. On success it reloads comments from the
 * start, clears the input and hides the keyboard. An unsuccessful response is only logged with its
 * status code. onRequestFinished runs on every outcome, including a network failure.
 */
package app.ui.comments

import android.util.Log
import app.listeners.TaskHelper
import com.pridatec.travel.PridatecApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.pridatec.travel.api.model.CommentItem

class NewCommentCallback(
    val fragment: CommentFragment
) : Callback<CommentItem> {
    override fun onFailure(call: Call<CommentItem>, t: Throwable) {
        Log.d("Tag", "requestNewComment onFailure")
        fragment.feedView.onRequestFinished()
    }

    override fun onResponse(
        call: Call<CommentItem>,
        response: Response<CommentItem>
    ) {
        if (TaskHelper.checkResponse(call, "call", response, "response")) {
            // Offset 0 reloads from the first comment, so the list includes the new comment.
            fragment.loadComments(0)
            fragment.binding.commentInput.setText("")
            PridatecApplication.AppHelper.hideKeyboard(
                fragment.binding.commentInput
            )
        } else {
            Log.d("Tag", "requestNewComment onResponse onFailure " + response.code())
        }
        fragment.feedView.onRequestFinished()
    }
}
