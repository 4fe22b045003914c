package app.callbacks4

import android.text.Editable
import android.text.TextWatcher
import com.pridatec.travel.ui.newpost.UserSearchFragment
/* left out: imports of library internals, or replaced by the imports below
import za.n_2
*/

class SpaceTrimWatcher(val owner: UserSearchFragment) : TextWatcher{
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        // Searches only when the text is non-null, non-empty after trimming, and ends with a space. The
        // query is reread from the search input.
        if ((p0 != null && p0.trim().length > 0) && p0.endsWith(" ")) {
            this.owner.search(this.owner.binding.searchInput.text.trim().toString())
        }
    }
}
