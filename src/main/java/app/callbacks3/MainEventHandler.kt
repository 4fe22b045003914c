/*
 * Opens URLs on the main activity. Kind 0 takes the link from a StringEvent, and any other kind
 * takes it from a plain String.
 */
package app.callbacks3

import app.events.StringEvent
import com.pridatec.travel.ui.MainActivity

class MainEventHandler(private val activity: MainActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as StringEvent
                activity.openUrl(value.value)
            }
            else -> {
                value as String
                // An empty string is skipped, so the cleared errorLive value opens nothing if it
                // returns here.
                if (value.isNotEmpty()) {
                    activity.openUrl(value)
                    // Resets the error after it has been opened.
                    activity.mainViewModel.errorLive.value = ""
                }
            }
        }
    }
}
