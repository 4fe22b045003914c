/*
 * Maps a spinner pick to fragment.countryId by indexing fragment.countries with the position, so
 * both lists must share one order.
 */
package app.login

import com.pridatec.travel.ui.login.ProfileEditFragment
import com.pridatec.travel.util.SpinnerAdvance

class SpinnerSelectionListener(
    private val fragment: ProfileEditFragment,
) : SpinnerAdvance.OnItemSelectedListener {

    override fun onItemSelected(position: Int, name: String) {
        fragment.countryId =
            fragment
                .countries[position]
                .id
    }
}
