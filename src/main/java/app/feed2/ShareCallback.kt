/*
 * On a successful share request, opens the system share chooser with the returned url as plain
 * text. Failures and unsuccessful responses do nothing.
 */
package app.feed2

import android.content.Intent
import app.listeners.TaskHelper
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ShareCallback(fragment: FeedFragment) : Callback<ShareItem> {
    private val fragment: FeedFragment = fragment
    override fun onFailure(call: Call<ShareItem>, t: Throwable) {
    }

    override fun onResponse(call: Call<ShareItem>, response: Response<ShareItem>) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // The !! throws NullPointerException if a successful response has no body.
            intent.putExtra(Intent.EXTRA_TEXT, response.body()!!.url)
            intent.type = "text/plain"
            // With a null title the chooser shows the system's default heading.
            val shareIntent = Intent.createChooser(intent, null)
            fragment.startActivity(shareIntent)
        }
    }
}
