/*
 * Opens the system share sheet for a post's link after the share request succeeds. The response's
 * url goes into an ACTION_SEND text/plain intent, which is wrapped in a chooser with no title.
 * Failures and error responses are ignored.
 */
package app.feed

import android.content.Intent
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareIntentCallback(private val fragment: PostListFragment) : Callback<ShareItem> {
    override fun onFailure(call: Call<ShareItem>, t: Throwable) {}

    override fun onResponse(call: Call<ShareItem>, response: Response<ShareItem>) {
        if (response.isSuccessful) {

            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, response.body()!!.url)
            sendIntent.type = "text/plain"

            val shareIntent = Intent.createChooser(sendIntent, null)
            fragment.startActivity(shareIntent)
        }
    }
}
