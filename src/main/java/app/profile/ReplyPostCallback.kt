package app.profile

import android.view.View
import android.widget.Toast
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.model.CommentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ReplyPostCallback(private val fragment: PostDetailFragment) : Callback<CommentItem> {
    override fun onResponse(call: Call<CommentItem?>, response: Response<CommentItem?>) {
        // On success the returned reply is appended to the child list of the comment whose id
        // equals fragment.pendingCommentId, and only that row is redrawn.
        if (response.isSuccessful) {

            for ((_, item) in (fragment.commentList).withIndex()) {
                if (item?.id == fragment.pendingCommentId) {
                    val childItem: CommentItem? = response.body()
                    // A successful response with a null body adds nothing, so the list stays as it
                    // was.
                    if (childItem != null) {
                        item?.childList?.add(childItem)
                        val index = fragment.commentList.indexOf(item)
                        fragment.adapter.notifyItemChanged(index)
                    }
                }
            }
        }
        // Clearing the input, hiding the keyboard and hiding the reply indicator run for any HTTP
        // response, successful or not.
        fragment.binding.commentInput.setText("")
        PridatecApplication.AppHelper.hideKeyboard(fragment.binding.commentInput!!)
        fragment.binding.replyIndicator.setVisibility(View.GONE)
    }

    /**
     * A network failure leaves the input text and reply indicator as they are and only shows a
     * toast.
     */
    override fun onFailure(call: Call<CommentItem?>, t: Throwable) {
        Toast.makeText(fragment.binding.commentInput.context, "Could not post comment", Toast.LENGTH_SHORT).show()
    }
}
