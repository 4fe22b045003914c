package app.profile

import android.text.Editable
import android.text.TextWatcher

/** Watcher on the first link field of the profile form; the field is saved as typed. */
class BlankTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
