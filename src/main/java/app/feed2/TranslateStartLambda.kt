/*
 * Runs once the translation model is ready: it translates the text held in language, hands the
 * result to BindExpandableTextLambda, and closes the translator when the task completes either
 * way.
 */
package app.feed2

import app.callbacks3.TaskSuccessListener
import com.google.mlkit.nl.translate.Translator

class TranslateStartLambda (
    private val service: Translator,
    private val language: String,
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val fragment: FeedFragment,
    private val binder: FeedFragment.PostAdapter
) : Function1<Void?, Unit> {

    override fun invoke(void: Void?) {
        service.translate(language)
            .addOnSuccessListener(TaskSuccessListener(4, BindExpandableTextLambda(holder, fragment, binder)))
            .addOnCompleteListener { service.close() }
    }
}
