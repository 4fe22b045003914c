package app.profile

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** DELETE of a root comment on the comments screen: the row goes once the server agrees. */
class DeleteCommentCallback(private val fragment: PostDetailFragment, private val position: Int) : Callback<Void> {
    private val comment = fragment.commentList.getOrNull(position)

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        val index = comment?.let { fragment.commentList.indexOf(it) } ?: -1
        if (response.isSuccessful && index >= 0) {
            fragment.commentList.removeAt(index)
            fragment.adapter.notifyItemRemoved(index)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
    }
}
