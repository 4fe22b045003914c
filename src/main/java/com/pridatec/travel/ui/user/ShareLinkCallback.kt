/*
 * Sends the URL from a successful share-link reply for UserFeedFragment to the system share sheet
 * as plain text; failures and non-2xx replies are ignored.
 */
package com.pridatec.travel.ui.user

import android.content.Intent
import app.listeners.TaskHelper
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareLinkCallback(private val feedFragment: UserFeedFragment) : Callback<ShareItem> {
    override fun onFailure(call: Call<ShareItem>, t: Throwable) { // nothing to do
    }

    override fun onResponse(
        call: Call<ShareItem>,
        response: Response<ShareItem>
    ) {
        if (response.isSuccessful) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The URL goes in EXTRA_TEXT with type text/plain, which is where ACTION_SEND targets
            // read shared text.
            shareIntent.putExtra(Intent.EXTRA_TEXT, response.body()!!.url)
            shareIntent.type = "text/plain"
            val shareIntent2 = Intent.createChooser(shareIntent, null)
            feedFragment.startActivity(shareIntent2)
        }
    }
}
