/*
 * Receives the language detected for a post's text and uses it to translate the post. An "und"
 * result shows a failure toast. Otherwise it reads the device's primary language and sends both
 * languages to LanguageApi. Once that succeeds, it fetches the translation of the stored language
 * text and puts the result into the post's contents view with its hashtag highlights. The API is
 * closed after the fetch completes, or if the first call fails.
 */
package com.pridatec.travel.ui.user

import android.os.Build
import android.widget.Toast
import app.StringUtils
import com.google.android.gms.common.internal.Preconditions
import com.pridatec.travel.R
import app.travel.dispatch.LocaleUtils
import language.LanguageApi
import language.LanguageUpdateRequest
import language.EmptyRequest

class TranslateLanguageHandler(
    private val fragment: MyPostsFragment,
    private val language: String,
    private val holder: MyPostsFragment.PostAdapter.PostViewHolder,
    private val adapter: MyPostsFragment.PostAdapter
) : (String) -> Unit {
    override fun invoke(lang: String) {
        // "und" is the BCP-47 code for an undetermined language, so nothing is sent to the API.
        if (lang == "und") {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.identifyLanguageFail), Toast.LENGTH_SHORT).show()
            return
        }
        // API 24 and later expose a list of locales, and earlier versions have only a single
        // locale.
        val locale: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleUtils.primary(fragment.resources.configuration.locales).language
        } else {
            fragment.resources.configuration.locale.language
        }
        // Both values must be non-empty, or these checks throw before any API call is made.
        Preconditions.checkNotEmpty(lang)
        Preconditions.checkNotEmpty(locale)
        val updatePreferredLanguageApi = LanguageApi.updateLanguage(
            LanguageUpdateRequest(lang, locale)
        )
        // Chain the two APIs together
        updatePreferredLanguageApi.execute(EmptyRequest())
            .addOnSuccessListener {
                updatePreferredLanguageApi.fetch(language).addOnSuccessListener { result: String ->
                    holder.contentsView.state.text = result
                    holder.contentsView.addHighlight(adapter.hashtagSpan)
                    holder.contentsView.applyHighlights()
                }.addOnCompleteListener { updatePreferredLanguageApi.close() }
            }
            .addOnFailureListener(
                StringUtils(8)
            )
            .addOnFailureListener { updatePreferredLanguageApi.close() }
    }

}
