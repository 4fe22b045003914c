/*
 * Handles main-activity values by kind. Kind 0 opens the URL held by a TextEvent. Any other kind
 * clears the map marker, drops the selected post and resets the page number to 0.
 */
package app.callbacks3

import app.events.TextEvent
import com.pridatec.travel.ui.MainActivity

class MainResetHandler(private val activity: MainActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as TextEvent
                activity.openUrl(value.value)
            }
            else -> {
                // The string is only type-checked; its contents do not affect the reset.
                value as String
                activity.mapViewModel.markerLive.value = null
                activity.botSlideViewModel.selectedPostLive.value = null
                // The page number goes back to the first page, 0, together with the cleared
                // selection.
                activity.botSlideViewModel.pageNumberLive.value = 0
            }
        }
    }
}
