/*
 * Checks the name field after each edit. A matching name enables submit and hides the warning
 * label; a name that does not match marks the field selected and shows the label.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class NameTextWatcher(private val namePattern: Regex, private val fragment: SignupProfileFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val str = s?.toString() as CharSequence
        // This one match result sets all three view states below.
        val boolean = namePattern.containsMatchIn(str)
        fragment.binding.editName.isSelected = !boolean
        fragment.binding.labelText.visibility = if (boolean) View.INVISIBLE else View.VISIBLE
        fragment.binding.submitButton.isEnabled = boolean
    }
}
