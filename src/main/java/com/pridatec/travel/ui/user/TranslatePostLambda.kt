/*
 * Receives a detected language code for a UserFeedFragment post and starts a language update from
 * that code to the device language. An undetermined code shows a toast instead. Otherwise the
 * update task runs, and on success FetchTaskAction continues with the same service, post text and
 * row. On failure an error handler runs and the service is closed.
 */
package com.pridatec.travel.ui.user

import android.os.Build
import android.widget.Toast
import com.google.android.gms.common.internal.Preconditions
import com.pridatec.travel.R
import app.travel.dispatch.LocaleUtils
import app.StringUtils as TaskFailureHandler
import language.LanguageApi
import language.LanguageUpdateRequest
import app.callbacks3.SuccessCallback
import language.EmptyRequest

class TranslatePostLambda : Function1<String, Unit> {

	private val feedFragment: UserFeedFragment
	private val postText: String?
	private val postHolder: UserFeedFragment.UserPostAdapter.PostViewHolder
	private val postAdapter: UserFeedFragment.UserPostAdapter
	constructor(
		feedFragment: UserFeedFragment,
		postText: String?,
		postHolder: UserFeedFragment.UserPostAdapter.PostViewHolder,
		postAdapter: UserFeedFragment.UserPostAdapter
	) {
		this.feedFragment = feedFragment
		this.postText = postText
		this.postHolder = postHolder
		this.postAdapter = postAdapter
	}

	override fun invoke(languageCode: String) {
		// "und" is the BCP 47 code for an undetermined language, so no update is attempted for it.
		if (languageCode == "und") {
			Toast.makeText(feedFragment.requireContext(),
				feedFragment.getString(
					R.string.ui_utils_error_language_unknown), Toast.LENGTH_SHORT).show()
		} else {
			// API 24 and up expose a locale list, from which the first entry is used; older
			// versions only have the single configuration locale.
			val deviceLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				LocaleUtils.firstLocale(
					feedFragment.resources.configuration.locales
				).language
			} else {
				feedFragment.resources.configuration.locale.language
			}

			Preconditions.checkNotEmpty(languageCode)
			Preconditions.checkNotEmpty(deviceLanguage)
			val service = LanguageApi.updateLanguage(LanguageUpdateRequest(
				languageCode,
				deviceLanguage
			))

			service.execute(EmptyRequest())
				.addOnSuccessListener(
					SuccessCallback(
						12, FetchTaskAction(
							service, postText, postHolder, feedFragment, postAdapter
						)
					)
				)
				.addOnFailureListener(TaskFailureHandler(16))
				.addOnFailureListener { service.close() }
		}
	}
}
