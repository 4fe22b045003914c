package app.profile

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** DELETE of a root comment on the comments screen: the row goes once the server agrees. */
class DeleteCommentCallback(private val fragment: PostDetailFragment, private val position: Int) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful && position in fragment.commentList.indices) {
            fragment.commentList.removeAt(position)
            fragment.adapter.notifyItemRemoved(position)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
    }
}
