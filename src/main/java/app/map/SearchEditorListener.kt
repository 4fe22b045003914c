package app.map

import android.view.KeyEvent
import android.widget.TextView

/** The search box of the region picker: the IME action searches the typed name. */
class SearchEditorListener(private val fragment: RegionPickerFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        fragment.loadCities(view.text.toString().trim())
        return true
    }
}
