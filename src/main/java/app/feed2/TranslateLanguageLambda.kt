/*
 * Translates a post's text after its language is detected: a detected value of "und" shows a
 * failure toast; otherwise an on-device translator from the detected language into the device
 * language is built, its model is downloaded if needed, and TranslateStartLambda translates the
 * text held in language.
 */
package app.feed2

import android.os.Build
import android.widget.Toast
import app.callbacks3.TaskResultListener
import app.StringUtils
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import app.travel.dispatch.LocaleUtils
import com.pridatec.travel.R

class TranslateLanguageLambda (
    private val fragment: FeedFragment,
    private val language: String,
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val binder: FeedFragment.PostAdapter
) : Function1<String, Unit> {

    override fun invoke(detectedLanguage: String) {
        if (detectedLanguage == "und") {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.message_translation_failed),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Android N added a locale list, so its first entry is used there; older versions
            // expose a single locale.
            val deviceLanguage =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleUtils.firstLocale(
                        fragment.resources.configuration.locales
                    ).language
                } else {
                    fragment.resources.configuration.locale.language
                }
            com.google.android.gms.common.internal.Preconditions.checkNotNull(detectedLanguage)
            com.google.android.gms.common.internal.Preconditions.checkNotNull(deviceLanguage)
            val service = Translation.getClient(TranslatorOptions.Builder().setSourceLanguage(detectedLanguage).setTargetLanguage(deviceLanguage).build())
            // On download failure the translator is closed here; after a successful download
            // TranslateStartLambda closes it, so each path releases it once.
            service.downloadModelIfNeeded()
                .addOnSuccessListener(TaskResultListener(5, TranslateStartLambda (service, language, holder, fragment, binder)))
                .addOnFailureListener(StringUtils(10))
                .addOnFailureListener { service.close() }
        }
    }
}
