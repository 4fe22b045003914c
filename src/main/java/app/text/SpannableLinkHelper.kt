/*
 * Marks every occurrence of given words in one text with a click handler, bold style or colour.
 * Each call adds spans to the same SpannableString and returns the helper, so calls chain. create
 * also sets the TextView's link movement method, which clickable spans need to receive taps.
 * prepare starts over with an unspanned copy of the text.
 */
package app.text

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.listeners.ClickListener

/**
 * Builds a SpannableString over a text whose given words are clickable, bold or coloured; the
 * caller puts `spannable` back into `textView`.
 */
class SpannableLinkHelper private constructor(val textView: TextView, val text: String) {
    var spannable = SpannableString(text)
    val span: SpannableString get() = spannable
    val parentView: TextView get() = textView

    companion object {
        @JvmStatic
        fun create(textView: TextView, text: String): SpannableLinkHelper {
            textView.movementMethod = LinkMovementMethod.getInstance()
            return SpannableLinkHelper(textView, text)
        }
    }

    fun prepare(): SpannableLinkHelper {
        spannable = SpannableString(text)
        return this
    }

    private fun each(word: String, block: (Int, Int) -> Unit) {
        // Finds non-overlapping matches left to right: in "aaa" the word "aa" is marked once, at 0
        // to 2, since the search resumes after each match. An empty word marks nothing.
        var start = text.indexOf(word)
        while (word.isNotEmpty() && start >= 0) {
            block(start, start + word.length)
            start = text.indexOf(word, start + word.length)
        }
    }

    fun addBluePart(onClick: () -> Unit, underline: Boolean, word: String): SpannableLinkHelper {
        each(word) { s, e ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
                // Only the underline is set, so the text keeps its paint colour instead of the
                // usual link colour.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = underline
                }
            }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun setLinkClick(onClick: () -> Unit, underline: Boolean, word: String) = addBluePart(onClick, underline, word)

    fun addLink(listener: ClickListener, underline: Boolean, word: String) = addBluePart({ listener.onClick() }, underline, word)

    fun addLink(colorRes: Int, word: String) = colorParts(colorRes, word)

    fun styleParts(vararg words: String): SpannableLinkHelper {
        for (word in words) each(word) { s, e -> spannable.setSpan(StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    fun styleWords(vararg words: String) = styleParts(*words)

    fun colorParts(colorRes: Int, vararg words: String): SpannableLinkHelper {
        // The colour resource is resolved once against the TextView's context and shared by all
        // spans of this call.
        val color = ContextCompat.getColor(textView.context, colorRes)
        for (word in words) each(word) { s, e -> spannable.setSpan(ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    fun setColor(colorRes: Int, vararg words: String) = colorParts(colorRes, *words)
}
