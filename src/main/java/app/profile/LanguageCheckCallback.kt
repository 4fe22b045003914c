package app.profile

import android.os.Build
import android.widget.Toast
import app.StringUtils
import app.callbacks3.TaskSuccessListener as IndexedSuccessListener
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import app.travel.dispatch.LocaleUtils
/* left out: null checks left over from inlined ML Kit code
import com.google.android.gms.common.internal.p_2
*/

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
/* left out: null checks left over from inlined ML Kit code
        p_2.j(sourceLanguage)
        p_2.j(language)
*/
        // Translates from the detected source language into the device's current UI language.
        val remote = Translation.getClient(TranslatorOptions.Builder().setSourceLanguage(sourceLanguage).setTargetLanguage(language).build())
        // Translation starts only after prepare succeeds; a failure goes to StringUtils(6) and no
        // text is set.
        remote.downloadModelIfNeeded(DownloadConditions.Builder().build())
            .addOnSuccessListener(IndexedSuccessListener(5, LoadResultCallback(remote, languageCode, holder, fragment)))
            .addOnFailureListener(StringUtils(6))
            .addOnFailureListener { remote.close() }
    }
}
