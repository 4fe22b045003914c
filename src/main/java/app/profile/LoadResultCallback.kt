/*
 * Once the translator's model is ready, this sends languageCode through the translator and passes
 * the translated string on to SetTextCallback.
 */
package app.profile

import app.callbacks3.TaskSuccessListener as IndexedConsumer
import com.google.mlkit.nl.translate.Translator as RemoteTask

class LoadResultCallback(
    private val client: RemoteTask,
    private val languageCode: String,
    private val holder: PostDetailFragment.CommentAdapter.CommentViewHolder,
    private val fragment: PostDetailFragment,
) : (Void?) -> Unit {
    /**
     * The download task yields no value, so the argument is ignored.
     */
    override fun invoke(result: Void?) {
        client.translate(languageCode)
            .addOnSuccessListener(IndexedConsumer(8, SetTextCallback(holder, fragment)))
    }
}
