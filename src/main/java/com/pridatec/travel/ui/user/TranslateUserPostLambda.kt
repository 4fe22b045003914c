/*
 * Does the same for UserPostsFragment: an undetermined code shows a toast, and any other code
 * starts an update from that code to the device language. On success the same service goes to
 * ProfileSaveLambda, which saves the post text and closes it.
 */
package com.pridatec.travel.ui.user

import android.os.Build
import android.widget.Toast
import com.google.android.gms.common.internal.Preconditions
import com.pridatec.travel.R
import app.travel.dispatch.LocaleUtils
import app.StringUtils
import language.LanguageApi
import language.LanguageUpdateRequest
import app.callbacks3.TaskResultListener
import language.EmptyRequest

class TranslateUserPostLambda : Function1<String, Unit> {

	private val fragment: UserPostsFragment
	private val postText: String?
	private val postHolder: UserPostsFragment.PostAdapter.PostViewHolder
	private val postAdapter: UserPostsFragment.PostAdapter
	constructor(
		fragment: UserPostsFragment,
		postText: String?,
		postHolder: UserPostsFragment.PostAdapter.PostViewHolder,
		postAdapter: UserPostsFragment.PostAdapter
	) {
		this.fragment = fragment
		this.postText = postText
		this.postHolder = postHolder
		this.postAdapter = postAdapter
	}

	override fun invoke(languageCode: String) {
		if (languageCode == "und") {
			Toast.makeText(
				fragment.requireContext(), fragment.getString(
					R.string.ui_utils_error_language_unknown
				), Toast.LENGTH_SHORT
			).show()
		} else {
			// Device language comes from the first configured locale on API 24 and up, and from
			// the legacy single locale otherwise.
			val deviceLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				LocaleUtils.firstLocale(
					fragment.resources.configuration.locales
				).language
			} else {
				fragment.resources.configuration.locale.language
			}
			// checkNotEmpty throws if either code is empty, before any service is created.
			Preconditions.checkNotEmpty(languageCode)
			Preconditions.checkNotEmpty(deviceLanguage)
			val updateRequest = LanguageUpdateRequest(languageCode, deviceLanguage)
			val service = LanguageApi.updateLanguage(updateRequest)
			val fetchTask =
				ProfileSaveLambda(service, postText, postHolder, fragment, postAdapter)
			// If this first task fails, the error handler runs and the service is closed here; on
			// success the service stays open for ProfileSaveLambda.
			service.execute(EmptyRequest())
				.addOnSuccessListener(TaskResultListener(8, fetchTask))
				.addOnFailureListener(StringUtils(14))
				.addOnFailureListener { service.close() }
		}
	}
}
