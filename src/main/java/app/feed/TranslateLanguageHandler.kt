/*
 * Translates a post's text into the app's language once its source language is known, then shows
 * the result in the post row. For a known tag it builds an ML Kit translator, downloads the model
 * if needed, translates, and swaps the row's label and text. The translator is closed once
 * translation completes or the download fails.
 */
package app.feed

import android.os.Build
import android.widget.Toast
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import app.travel.dispatch.LocaleUtils
import com.pridatec.travel.R

class TranslateLanguageHandler(
    private val fragment: PostListFragment,
    private val text: String,
    private val holder: PostListFragment.PostAdapter.PostViewHolder,
    private val data: PostListFragment.PostAdapter,
) : (String) -> Unit {


    override fun invoke(lang: String) {

        val fragment = fragment
        val text = text
        val holder = holder
        val data = data

        // The tag "und" is treated as undetermined: only a toast is shown, and no translator is
        // created.
        if (lang == "und") {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.posts_init_language_undetermined_error),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // API 24 and above take the first entry of the locale list; older releases have only
            // the single configuration locale. Only its language part becomes the target.
            val appLang = if (Build.VERSION
                    .SDK_INT >= Build.VERSION_CODES.N
            ) {
                LocaleUtils.firstLocale(fragment.resources.configuration.locales)
            } else {
                fragment.resources.configuration.locale
            }
            val api = Translation.getClient(
                TranslatorOptions.Builder().setSourceLanguage(lang)
                    .setTargetLanguage(appLang.language).build()
            )
            // Default download conditions set no Wi-Fi or charging requirement.
            api.downloadModelIfNeeded(DownloadConditions.Builder().build())
                .addOnSuccessListener(
                    {
                        // The completion listener closes the translator whether translation
                        // succeeds or fails; a failed translation changes nothing on screen.
                        api.translate(text).addOnSuccessListener(
                            { translatedText: String ->
                                holder.contentsLabel.setText(
                                    fragment.getString(R.string.post_item_translation_label)
                                )

                                val style = data.hashtagStyle
                                // After the text is swapped, the adapter's hashtag style is added
                                // and the highlights are applied to the new text.
                                holder.contentsView.apply {
                                    state.text = translatedText
                                    addHighlight(style)
                                    applyHighlights()
                                }
                            }).addOnCompleteListener({ api.close() })
                    }).addOnFailureListener(
                    { e: Exception ->
                        api.close()
                    })
        }

    }
}
