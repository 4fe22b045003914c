/*
 * Timer task that posts a no-op runnable to the UI thread of the fragment's activity, if it has
 * one.
 */
package app.map

import java.util.TimerTask

class ActivityPostTask(val fragment: MapFilterFragment) : TimerTask() {
    override fun run() {
        fragment.activity?.runOnUiThread(NoOpRunnable)
    }
}
