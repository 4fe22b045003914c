package app.ui.comments

import app.listeners.TaskHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteCommentCallback(
    val owner: CommentFragment.CommentAdapter, val position: Int
) : Callback<Void> {
    private val comment = owner.comments.getOrNull(position)

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // Failures are ignored.
    }

    override fun onResponse(
        call: Call<Void>, response: Response<Void>
    ) {
        // The comment is removed only on a successful response, at its index in owner.comments
        // now, which earlier removals may have shifted.
        val index = comment?.let { owner.comments.indexOf(it) } ?: -1
        if (TaskHelper.checkResponse(call, "call", response, "response") && index >= 0) {
            owner.comments.removeAt(index)
            owner.notifyItemRemoved(index)
        }
    }
}
