package language

import com.google.android.gms.tasks.Task
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions

/**
 * Opens ML Kit translators for a source and target language.
 */
object LanguageApi {
    @JvmStatic
    fun create(options: TranslatorOptions): LanguageClient = LanguageClient(Translation.getClient(options))

    @JvmStatic
    fun updateLanguage(options: TranslatorOptions): LanguageClient = create(options)
}

/**
 * A translator under the call names the post screens use: prepare/execute download the model,
 * upload/fetch/saveProfile/W translate a text.
 */
class LanguageClient(private val translator: Translator) : Translator by translator {
    fun prepare(conditions: DownloadConditions): Task<Void> = translator.downloadModelIfNeeded(conditions)

    fun execute(conditions: DownloadConditions): Task<Void> = translator.downloadModelIfNeeded(conditions)

    fun upload(text: String?): Task<String> = translator.translate(text ?: "")

    fun fetch(text: String?): Task<String> = translator.translate(text ?: "")

    fun saveProfile(text: String?): Task<String> = translator.translate(text ?: "")

    fun W(text: String?): Task<String> = translator.translate(text ?: "")
}

/** Options translating from source into target (ML Kit language codes). */
fun LanguageUpdateRequest(source: String, target: String): TranslatorOptions =
    TranslatorOptions.Builder().setSourceLanguage(source).setTargetLanguage(target).build()

/** Download conditions with no requirement. */
fun EmptyRequest(): DownloadConditions = DownloadConditions.Builder().build()
