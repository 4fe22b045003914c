/*
 * Checks the email field against emailPattern after every edit and mirrors the result on the
 * fragment's binding. A match clears the field's selected state, hides the label and enables
 * submit; a miss does the reverse. The other two TextWatcher hooks do nothing.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.pridatec.travel.ui.login.ProfileEditFragment

class EmailPatternWatcher(
    private val emailPattern: Regex,
    private val fragment: ProfileEditFragment,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val email = s?.toString()
        // containsMatchIn accepts a match anywhere in the text, not only one that covers the whole
        // string.
        val matches =
            emailPattern
                .containsMatchIn(email as CharSequence)
        fragment.binding.numberField.isSelected = !matches
        fragment.binding.labelText.visibility =
            if (matches) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        fragment.binding.submitButton.isEnabled = matches
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i2: Int,
        i3: Int,
    ) = Unit

    override fun onTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i2: Int,
        i3: Int,
    ) = Unit
}
