/*
 * Puts a post's share URL on the clipboard, labelled "url", and shows a completion toast, taking
 * the same steps as ClipboardShareCallback with the message read inline.
 */
package app.feed2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CopyShareLinkCallback(
    private val fragment: FeedFragment
) : Callback<ShareItem> {

    override fun onResponse(request: Call<ShareItem>?, response: Response<ShareItem>) {
        // Skipped on an error response or when the fragment is no longer attached, since
        // requireContext would throw then.
        if (response.isSuccessful && fragment.isAdded) {
            val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val shareItem = response.body()!!
            val clip = ClipData.newPlainText("url", shareItem.url)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.message_share_completed), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(request: Call<ShareItem>?, t: Throwable?) {
    }
}
