package com.pridatec.travel.ui.gems

import android.view.View
import com.pridatec.travel.api.model.CountryItem

/** The "all countries" row of CountryPickerFragment (kind 3): checks it and unchecks every other row. */
class AllClickListener(
  val kind: Int,
  val adapter: CountryPickerFragment.CountryAdapter,
  val item: CountryItem,
) : View.OnClickListener {
  override fun onClick(v: View) {
    for (country in adapter.countries) country.isChecked = false
    item.isChecked = true
    adapter.notifyDataSetChanged()
  }
}
