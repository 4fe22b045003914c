/*
 * Opens the system share sheet for the link the server returns. The URL goes into a plain-text
 * ACTION_SEND intent, wrapped in a chooser and started from the fragment; failures are ignored.
 */
package com.pridatec.travel.ui.user

import android.content.Intent
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareCallback(
    private val fragment: MyPostsFragment
) : Callback<ShareItem> {

    override fun onResponse(call: Call<ShareItem>, response: Response<ShareItem>) {
        if (response.isSuccessful) {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, response.body()!!.url)
                type = "text/plain"
            }
            // A null chooser title leaves the sheet's heading to the system.
            fragment.startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    override fun onFailure(call: Call<ShareItem>, t: Throwable) {
    }
}
