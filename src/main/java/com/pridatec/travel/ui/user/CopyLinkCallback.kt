/*
 * Copies the share link returned by the server to the clipboard and confirms it with a short toast
 * shown from the MyPostsFragment that started the request.
 */
package com.pridatec.travel.ui.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CopyLinkCallback(
    private val fragment: MyPostsFragment
) : Callback<ShareItem> {

    override fun onResponse(call: Call<ShareItem>, response: Response<ShareItem>) {
        // isAdded is checked first because requireContext throws once the fragment is detached,
        // and that can happen before the response arrives.
        if (response.isSuccessful && fragment.isAdded) {
            val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("url", response.body()!!.url)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.message_copy_to_clipboard),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Network failures are ignored, so nothing is copied and no message appears.
     */
    override fun onFailure(call: Call<ShareItem>, t: Throwable) {
    }
}
