/*
 * Handles the result of posting a comment by updating the PostDetailFragment's input box and
 * comment list.
 */
package app.profile

import android.widget.EditText
import android.widget.Toast
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.model.CommentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CommentPostCallback(private val fragment: PostDetailFragment) : Callback<CommentItem> {
    override fun onResponse(call: Call<CommentItem?>, response: Response<CommentItem?>) {
        // The input is cleared and the keyboard hidden for any HTTP response, even an error
        // status, while only a successful one reloads comments starting from 0.
        fragment.binding.commentInput.setText("")
        val input: EditText = fragment.binding.commentInput!!
        PridatecApplication.AppHelper.hideKeyboard(input)
        if (response.isSuccessful()) {
            fragment.loadComments(0)
        }
    }

    /**
     * A network failure keeps the typed text and just shows a short toast.
     */
    override fun onFailure(call: Call<CommentItem?>, t: Throwable) {
        val input: EditText = fragment.binding.commentInput
        Toast.makeText(input.context, "Could not post comment", Toast.LENGTH_SHORT).show()
    }
}
