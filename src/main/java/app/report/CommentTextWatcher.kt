/*
 * Copies the full contents of the comment text box into the fragment's commentRequest after every
 * edit. The request therefore always holds the latest text, and the other two callbacks do
 * nothing.
 */
package app.report

import android.text.Editable
import android.text.TextWatcher

class CommentTextWatcher(private val fragment: CommentReportFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action needed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No action needed
    }

    override fun afterTextChanged(s: Editable?) {
        // If s is null, Kotlin's toString on the nullable value stores the text "null".
        fragment.commentRequest.contents = s.toString()
    }
}
