/*
 * Translates a comment on the device with ML Kit once its source language is known. The target is
 * the fragment's first configured locale; the model downloads if it is missing, and on success
 * targetView gets the translation while labelView shows the translation label.
 */
package app.feed

import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.pridatec.travel.R

/**
 * Called with the detected language of a comment: translates the text into the device language,
 * shows it in targetView and relabels labelView.
 */
class TranslateCommentHandler(
  private val fragment: Fragment,
  private val text: String,
  private val labelView: TextView,
  private val targetView: TextView?,
) : (String) -> Unit {

  override fun invoke(lang: String) {
    // "und" is the BCP 47 tag for an undetermined language: a toast shows, no translator is made
    // and both views stay unchanged.
    if (lang == "und") {
      Toast.makeText(fragment.requireContext(), R.string.language_not_detected, Toast.LENGTH_SHORT).show()
      return
    }
    // Language code of the first locale, e.g. "en" under en-US; it becomes the target language.
    val appLang = fragment.resources.configuration.locales.get(0).language
    val translator = Translation.getClient(
      TranslatorOptions.Builder().setSourceLanguage(lang).setTargetLanguage(appLang).build()
    )
    // The default download conditions set no network limits. The translator is closed when
    // translate completes, whether it succeeds or fails, and also when the download fails.
    translator.downloadModelIfNeeded(DownloadConditions.Builder().build()).addOnSuccessListener {
      translator.translate(text).addOnSuccessListener { translated: String ->
        labelView.text = fragment.getString(R.string.post_item_translation_label)
        targetView?.text = translated
      }.addOnCompleteListener { translator.close() }
    }.addOnFailureListener { translator.close() }
  }
}
