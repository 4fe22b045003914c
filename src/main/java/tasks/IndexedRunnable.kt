package tasks

import com.pridatec.travel.ui.user.CameraFragment

/** Runnable hub: kind 5 takes the white shutter flash off the selfie camera preview. */
class IndexedRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as CameraFragment).viewFinder.foreground = null
        }
    }
}
