package app.profile

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** DELETE of a reply: the comments are loaded again so the parent shows its remaining replies. */
class ReplyLoadCallback(private val fragment: PostDetailFragment, private val parentId: Long?) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            fragment.loadComments(0)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
    }
}
