package com.pridatec.travel.ui.gems

/** Hands the countries checked in CountryPickerFragment to the gift shop. */
class SelectedIdsListener(val host: GiftShopFragment) : CountryPickerFragment.OnCountriesConfirmedListener {
  override fun onConfirmed(countries: ArrayList<Long>) {
    host.filterCountries(countries)
  }
}
