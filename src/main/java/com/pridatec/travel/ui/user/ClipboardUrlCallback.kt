/*
 * Handles the reply to a share-link request made from UserPostsFragment: on success it copies the
 * returned URL to the system clipboard and shows a confirmation toast, and failures are ignored.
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

class ClipboardUrlCallback(private val fragment: UserPostsFragment) : Callback<ShareItem> {
    override fun onFailure(call: Call<ShareItem>, t: Throwable) {
        // Do nothing.
    }

    override fun onResponse(
            call: Call<ShareItem>,
            response: Response<ShareItem>
    ) {
        // isAdded is checked first because requireContext throws once the fragment is detached,
        // and the fragment can detach while the request is in flight.
        if (response.isSuccessful && fragment.isAdded) {
            val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                    "url",
                    response.body()!!.url
            )
            clipboard.setPrimaryClip(clip)
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.share_url_success_copied), Toast.LENGTH_SHORT).show()
        }
    }
}
