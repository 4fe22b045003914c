/*
 * Receives a detected language id and translates selectedLanguage into the device's first locale
 * language with ML Kit when the two languages differ. The model download comes first, and
 * translate is called only after it succeeds. A successful translation goes to a SuccessCallback
 * wrapping ResultDispatcher(fragment, 5), and a failed one goes to
 * CommentFailureListener(fragment, 1). A download failure goes to CommentFailureListener(fragment,
 * 10).
 */
package app.ui.comments

import android.os.Build
import android.util.Log
import android.widget.Toast
import app.ui.comments.CommentFailureListener
import app.ui.comments.CommentFailureListener as ConsentUpdate
import app.map.ResultDispatcher
import app.callbacks3.SuccessCallback as TaskSuccessListener
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import app.travel.dispatch.LocaleUtils
import com.pridatec.travel.R

class LocaleCheckLambda(
    val fragment: CommentFragment,
    val selectedLanguage: String

) : (String) -> Unit {
    override fun invoke(id: String) {
        // "und" is the ML Kit language identification code for an undetermined language, so no
        // translation is tried.
        if (id == "und") {
            Toast.makeText(
                fragment.feedView, fragment.getString(R.string.language_not_detected), Toast.LENGTH_SHORT
            ).show()
        } else {

            // The locales list exists from API 24 onward; older releases read the deprecated
            // single locale.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleUtils.firstLocale(fragment.feedView.resources.configuration.locales).language
            } else {
                @Suppress("DEPRECATION") fragment.feedView.resources.configuration.locale.language
            }
            Log.d("Tag", "id " + id + " / locale " + locale)
            // When the text is already in the device language, nothing is done.
            if (id != locale) {
                /* left out: play-services Preconditions leftovers
                com.google.android.gms.common.internal.p_2.j(id)
                com.google.android.gms.common.internal.p_2.j(locale)
                */
                val api = Translation.getClient(TranslatorOptions.Builder().setSourceLanguage(id).setTargetLanguage(locale).build())
                // Default DownloadConditions set no requirements for downloading the model.
                val task = api.downloadModelIfNeeded(DownloadConditions.Builder().build())
                // The progress indicator is shown only after the model is ready. The translator is
                // closed once the translation completes, or when the download fails.
                task.addOnSuccessListener {
                    fragment.feedView.progress.show()
                    // The string passed for translation is selectedLanguage.
                    val task2 = api.translate(selectedLanguage)
                    task2.addOnSuccessListener(
                        TaskSuccessListener(
                            7, ResultDispatcher(
                                fragment, 5
                            )
                        )
                    ).addOnFailureListener(
                        CommentFailureListener(
                            fragment, 1
                        )
                    ).addOnCompleteListener { api.close() }
                }.addOnFailureListener(
                    ConsentUpdate(
                        fragment, 10
                    )
                ).addOnFailureListener { api.close() }
            }
        }
    }
}
