/*
 * Translates a MyPostsFragment card's post text with ML Kit once its source language is known,
 * targeting the fragment's first configured locale. On success the card label changes, the
 * translation replaces the card's text and the adapter's hashtag highlight is applied to it.
 */
package app.feed

import android.widget.Toast
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.pridatec.travel.R
import com.pridatec.travel.ui.user.MyPostsFragment

/**
 * Called with the detected language of a MyPostsFragment card: translates the post text into the
 * device language and shows it in the card with the hashtag style.
 */
class TranslateMyPostLambda(
  private val fragment: MyPostsFragment,
  private val text: String,
  private val holder: MyPostsFragment.PostAdapter.PostViewHolder,
  private val adapter: MyPostsFragment.PostAdapter,
) : (String) -> Unit {

  override fun invoke(lang: String) {
    if (lang == "und") {
      Toast.makeText(fragment.requireContext(), R.string.posts_init_language_undetermined_error, Toast.LENGTH_SHORT).show()
      // Even when the language is undetermined, the label is set to the label_hide_translated_text
      // string, although the post text stays as it was.
      holder.contentsContainer.text = fragment.getString(R.string.label_hide_translated_text)
      return
    }
    // E.g. "fr" under fr-FR; the model for this pair is downloaded if missing.
    val appLang = fragment.resources.configuration.locales.get(0).language
    val translator = Translation.getClient(
      TranslatorOptions.Builder().setSourceLanguage(lang).setTargetLanguage(appLang).build()
    )
    // The translator is closed after translate completes, whether it succeeds or fails, or on a
    // failed download.
    translator.downloadModelIfNeeded(DownloadConditions.Builder().build()).addOnSuccessListener {
      translator.translate(text).addOnSuccessListener { translated: String ->
        holder.contentsContainer.text = fragment.getString(R.string.post_item_translation_label)
        // The text is set first and the highlight is added and applied afterwards, so the
        // highlighting runs over the translated text.
        holder.contentsView.state.text = translated
        holder.contentsView.addHighlight(adapter.hashtagSpan)
        holder.contentsView.applyHighlights()
      }.addOnCompleteListener { translator.close() }
    }.addOnFailureListener { translator.close() }
  }
}
