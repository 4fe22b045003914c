/*
 * Saves the country id of the spinner row the user picks. The index must fall within the
 * fragment's countries list.
 */
package app.login

import com.pridatec.travel.util.SpinnerAdvance

class CountrySelectListener(private val fragment: SignupProfileFragment) : SpinnerAdvance.OnItemSelectedListener {
    override fun onItemSelected(index: Int, name: String) {
        fragment.countryId = fragment.countries[index].id
    }
}
