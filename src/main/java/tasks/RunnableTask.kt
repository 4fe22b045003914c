package tasks

import com.pridatec.travel.ui.SplashActivity

/** Runnable hub: kinds 2 and 3 run the splash screen's next step after the version check. */
class RunnableTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2, 3 -> (target as SplashActivity).requestNotificationPermission()
        }
    }
}
