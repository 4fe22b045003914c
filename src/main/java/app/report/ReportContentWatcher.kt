/*
 * Copies the edited field's text into the fragment's reportRequest.contents after each change; the
 * other two callbacks do nothing.
 */
package app.report

import android.text.Editable
import android.text.TextWatcher

class ReportContentWatcher(private val report: ReportUserFragment) : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {}
	
	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
	
	override fun afterTextChanged(s: Editable?) {
		report.reportRequest.contents = s.toString()
	}
}
