/*
 * Builds a plain-text share intent carrying the reply's URL and launches it from
 * UserPostsFragment; failed calls do nothing.
 */
package com.pridatec.travel.ui.user

import android.content.Intent
import app.listeners.TaskHelper
import com.pridatec.travel.api.model.ShareItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the response after fetching the share URL and opens the system share sheet.
 */
class ShareChooserCallback : Callback<ShareItem> {
	private val fragment: UserPostsFragment
	constructor(fragment: UserPostsFragment) {
		this.fragment = fragment
	}
	override fun onFailure(call: Call<ShareItem>, t: Throwable) {}
	override fun onResponse(call: Call<ShareItem>, response: Response<ShareItem>) {
		if (response.isSuccessful) {
			val shareIntent = Intent()
			shareIntent.action = Intent.ACTION_SEND
			shareIntent.putExtra(
				Intent.EXTRA_TEXT,
				response.body()!!.url
			)
			shareIntent.type = "text/plain"
			// createChooser wraps the ACTION_SEND intent with no title, so the user picks a target
			// each time instead of a stored default.
			val shareIntent2 = Intent.createChooser(
				shareIntent,
				null
			)
			fragment.startActivity(shareIntent2)
		}
	}
}
