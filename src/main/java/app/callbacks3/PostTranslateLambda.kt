/*
 * Receives the language code from language identification and translates the post text with ML
 * Kit. The source is the detected language and the target is the language of the device's first
 * locale. The model is downloaded if needed before translating. Only a successful translation
 * replaces the content text and relabels the button. The translator is closed after the
 * translation completes, or when the download fails.
 */
package app.callbacks3

import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.travel.dispatch.LocaleUtils
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.pridatec.travel.R

/**
 * The language of a post text is known: the text is translated into the device language and shown
 * in [content], and [label] then offers the original. "und" (not identified) only shows a toast.
 */
class PostTranslateLambda(
    val fragment: Fragment,
    val content: TextView,
    val label: TextView,
    val text: String,
) : (String) -> Unit {

    /**
     * The map post card's content view and translate button.
     */
    constructor(fragment: app.mapgrid.PostDetailFragment, text: String) :
        this(fragment, fragment.binding.contentText, fragment.binding.translateButton, text)

    /**
     * The profile post detail's content view and translate button.
     */
    constructor(fragment: app.profile.PostDetailFragment, text: String) :
        this(fragment, fragment.binding.tvContents, fragment.binding.btnTranslate, text)

    override fun invoke(detectedLanguage: String) {
        // "und" means no language was identified; there is nothing to translate from, so only the
        // failure toast shows.
        if (detectedLanguage == "und") {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.message_translation_failed), Toast.LENGTH_SHORT).show()
            return
        }
        // Only the language part of the first locale is used, for example "de" for a German-German
        // device.
        val deviceLanguage = LocaleUtils.firstLocale(fragment.resources.configuration.locales).language
        val translator = Translation.getClient(
            TranslatorOptions.Builder().setSourceLanguage(detectedLanguage).setTargetLanguage(deviceLanguage).build()
        )
        // Translation starts only after the model is available; a failed download closes the
        // translator without touching the text.
        translator.downloadModelIfNeeded().addOnSuccessListener {
            translator.translate(text).addOnSuccessListener { translated ->
                content.text = translated
                // The button now offers the original text.
                label.text = fragment.getString(R.string.btn_original)
            }.addOnCompleteListener { translator.close() }
        }.addOnFailureListener { translator.close() }
    }
}
