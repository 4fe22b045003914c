/*
 * Dispatches a value from the main activity by the kind chosen at construction. Kind 0 opens a
 * NearbyFragment over the container. Any other kind shows or hides the bottom navigation.
 */
package app.callbacks3

import app.events.DialogEvent
import app.nearby.NearbyFragment
import com.pridatec.travel.R
import com.pridatec.travel.ui.MainActivity

class MainDialogHandler(private val activity: MainActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the type, and a wrong type throws ClassCastException; the
                // event's contents are not used.
                value as DialogEvent
                val fragment = NearbyFragment()
                fragment.mainActivity = activity
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack("")
                    .commit()
            }
            else -> {
                value as Boolean
                activity.setBottomNavVisible(value)
            }
        }
    }
}
