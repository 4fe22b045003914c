package app.callbacks4

import android.text.Editable
import android.text.TextWatcher
import com.pridatec.travel.ui.newpost.UserSearchFragment
import za.n_2

class SpaceTrimWatcher(val owner: UserSearchFragment) : TextWatcher{
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        // Searches only when the text is non-null, non-empty after n_2.c0, and passes n_2.C. The
        // query is reread from the search input.
        if ((p0 != null && n_2.c0(p0).length > 0) && n_2.C(p0, " ")) {
            this.owner.search(n_2.c0(this.owner.binding.searchInput.text).toString())
        }
    }
}
