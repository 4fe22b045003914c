package highlight

import linking.HighlightType
import linking.LogListener
import java.util.regex.Pattern

/**
 * Builds the highlight rules for hashtags and web links in post text.
 */
object HighlightRules {
    private val HASHTAG = Pattern.compile("#[\\p{L}\\p{N}_]+")
    private val HTTP = Pattern.compile("https?://[^\\s]+")

    @JvmStatic
    fun create(type: HighlightType, color: Int, listener: LogListener): HighlightRule {
        val rule = HighlightRule()
        rule.text = ""
        rule.pattern = if (type == HighlightType.HASHTAG) HASHTAG else HTTP
        rule.color = color
        rule.listener = listener
        return rule
    }
}
