package app.ui.comments

import app.listeners.TaskHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteCommentCallback(
    val owner: CommentFragment.CommentAdapter, val position: Int
) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // Failures are ignored.
    }

    override fun onResponse(
        call: Call<Void>, response: Response<Void>
    ) {
        // The comment is removed only on a successful response, and position must still index that
        // same comment in owner.comments.
        if (TaskHelper.checkResponse(call, "call", response, "response")) {
            owner.comments.removeAt(position)
            owner.notifyItemRemoved(position)
        }
    }
}
