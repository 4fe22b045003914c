/*
 * Copies the URL from a successful share-link reply to the clipboard for UserPostsFragment and
 * confirms with a toast; a failed call or a non-2xx reply does nothing.
 */
package com.pridatec.travel.ui.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.listeners.TaskHelper
import com.pridatec.travel.R
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CopyLinkCallback2(private val fragment: UserPostsFragment) : Callback<ShareItem> {
    override fun onFailure(call: Call<ShareItem>, t: Throwable) { // nothing to do
    }

    override fun onResponse(
        call: Call<ShareItem>,
        response: Response<ShareItem>
    ) {
        if (response.isSuccessful && fragment.isAdded) {
            val clipboard = fragment.requireContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip is labelled "url"; the !! means a successful reply without a body throws
            // NullPointerException.
            val clip = ClipData.newPlainText("url", response.body()!!.url)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.share_url_success_copied), Toast.LENGTH_SHORT).show()
        }
    }

}
