/*
 * Turns a share response into the system share sheet: the returned url goes into a plain-text
 * ACTION_SEND intent, which is wrapped in a chooser and started from the fragment.
 */
package com.pridatec.travel.ui.user

import android.content.Intent
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareCallback2(
    val fragment: UserPostsFragment
): Callback<ShareItem> {
    override fun onResponse(call: Call<ShareItem>, response: Response<ShareItem>) {
        if(response.isSuccessful) {
            response.body()?.let { share ->
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, share.url)
                    type = "text/plain"
                }
                // A null title gives the chooser no heading text.
                val chooser = Intent.createChooser(intent, null)
                fragment.startActivity(chooser)
            }
        }
    }
    override fun onFailure(call: Call<ShareItem>, t: Throwable) {

    }
}
