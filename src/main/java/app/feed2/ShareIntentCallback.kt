/*
 * Opens the system share chooser with a post's share URL as plain text once the server returns it;
 * error responses and failures open nothing.
 */
package app.feed2

import android.content.Intent
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareIntentCallback(
    private val fragment: FeedFragment
) : Callback<ShareItem> {

    override fun onResponse(request: Call<ShareItem>?, response: Response<ShareItem>) {
        if (response.isSuccessful) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            val shareItem = response.body()!!
            intent.putExtra(Intent.EXTRA_TEXT, shareItem.url)
            // text/plain limits the chooser to apps that accept plain text.
            intent.type = "text/plain"

            val shareIntent = Intent.createChooser(intent, null)
            fragment.startActivity(shareIntent)
        }
    }

    override fun onFailure(request: Call<ShareItem>?, t: Throwable?) {
    }
}
