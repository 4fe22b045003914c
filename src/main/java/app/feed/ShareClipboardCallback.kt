/*
 * Copies a shared post's link to the clipboard and confirms it with a toast once the share request
 * succeeds. The fragment must still be added, since requireContext and getString both need an
 * attached fragment. Network failures and error responses are ignored.
 */
package app.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareClipboardCallback(private val fragment: PostListFragment) : Callback<ShareItem> {
    override fun onFailure(call: Call<ShareItem>, t: Throwable) {}

    override fun onResponse(call: Call<ShareItem>, response: Response<ShareItem>) {
        if (response.isSuccessful && fragment.isAdded) {
            // Skipped if the fragment is detached when the response arrives. The body()!! call
            // below still throws if a successful response has no body.
            val manager = fragment.requireContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip carries the label "url" and the response's url as its plain text.
            manager.setPrimaryClip(
                ClipData.newPlainText(
                    "url",
                    response.body()!!.url
                )
            )
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.text_copied_to_clipboard),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
