package app.mapgrid

import app.country.CountrySearchFragment
import app.profile.UserProfileFragment
import com.pridatec.travel.api.model.CountryItem

/** The country picked for the profile form: its name shows and its id is kept. */
class CountrySelectListener(private val fragment: UserProfileFragment) : CountrySearchFragment.CountrySelectListener {
    override fun onCountrySelected(country: CountryItem) {
        fragment.countryId = country.id
        fragment.binding.countryText.setText(country.name)
    }
}
