package app.profile

import android.os.Build
import android.widget.Toast
import app.StringUtils
import app.callbacks3.IndexedSuccessListener
import app.network.EmptyRequest
import app.network.LanguageApi
import app.network.LanguageUpdateRequest
import app.travel.dispatch.LocaleUtils
import com.google.android.gms.common.internal.p_2

class LanguageCheckCallback(
    private val fragment: PostDetailFragment,
    private val languageCode: String,
    private val holder: PostDetailFragment.CommentAdapter.CommentViewHolder,
) : (String) -> Unit {
    override fun invoke(sourceLanguage: String) {
        // "und" marks a language that could not be determined
        if (sourceLanguage == "und") {
            val context = fragment.requireContext()
            Toast.makeText(context, fragment.getString(2131886424), Toast.LENGTH_SHORT).show()
            return
        }

        // Configuration.locales exists only from API 24; older releases expose just the single
        // locale field.
        val language = if (Build.VERSION.SDK_INT >= 24) {
            LocaleUtils.primaryLocale(fragment.resources.configuration.locales).language
        } else {
            fragment.resources.configuration.locale.language
        }
        p_2.j(sourceLanguage)
        p_2.j(language)
        // Translates from the detected source language into the device's current UI language.
        val remote = LanguageApi.create(LanguageUpdateRequest(sourceLanguage, language))
        // Translation starts only after prepare succeeds; a failure goes to StringUtils(6) and no
        // text is set.
        remote.prepare(EmptyRequest())
            .addOnSuccessListener(IndexedSuccessListener(5, LoadResultCallback(remote, languageCode, holder, fragment)))
            .addOnFailureListener(StringUtils(6))
    }
}
