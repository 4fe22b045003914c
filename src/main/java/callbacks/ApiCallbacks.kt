package callbacks

import android.util.Log
import app.ui.comments.CommentFragment
import com.pridatec.travel.api.model.CommentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 12 (CommentFragment): one parent's reply page arrives. Once every reply request of the page
 * has answered, the shown list is rebuilt.
 */
class ApiCallbacks(val fragment: CommentFragment, val kind: Int) : Callback<ArrayList<CommentItem>> {

    override fun onResponse(call: Call<ArrayList<CommentItem>>, response: Response<ArrayList<CommentItem>>) {
        val body = response.body()
        if (response.isSuccessful && body != null) fragment.replyList.addAll(body)
        replyAnswered()
    }

    override fun onFailure(call: Call<ArrayList<CommentItem>>, t: Throwable) {
        Log.d("Tag", "requestReplys onFailure")
        replyAnswered()
    }

    private fun replyAnswered() {
        fragment.replyResponseCount++
        if (fragment.replyResponseCount == fragment.subReplyCount) fragment.buildDisplayList()
    }
}
