package app.callbacks3

import android.view.View
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.ui.gems.CountryPickerFragment

/** Kind 3: the "all countries" row (row 0) is checked and every other row unchecked. */
class AllClickListener(val kind: Int, val adapter: CountryPickerFragment.CountryAdapter, val country: CountryItem) : View.OnClickListener {
    override fun onClick(view: View) {
        for (c in adapter.countries) {
            c.isChecked = false
        }
        country.isChecked = true
        adapter.notifyDataSetChanged()
    }
}
