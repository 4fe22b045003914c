/*
 * Turns a spinner choice into the fragment's distance in meters and reloads from offset 0,
 * replacing the list.
 */
package app.nearby

import android.util.Log
import com.pridatec.travel.util.SpinnerAdvance

class SpinnerSelectionListener(
    val fragment: NearbyUsersFragment
) : SpinnerAdvance.OnItemSelectedListener {
    override fun onItemSelected(idx: Int, text: String) {
        Log.d("Tag", "idx " + idx + " " + text)

        val nearbyFragment = fragment
        // An index outside 0 to 3 keeps the previous distance but still reloads.
        when (idx) {
            0 -> nearbyFragment.distance = "1000"
            1 -> nearbyFragment.distance = "5000"
            2 -> nearbyFragment.distance = "10000"
            3 -> nearbyFragment.distance = "10000000"
        }

        nearbyFragment.loadUsers(0)
    }
}
