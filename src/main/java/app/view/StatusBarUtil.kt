package app.view

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** Status-bar icon colour. */
object StatusBarUtil {

    /** light = true gives dark icons, for a light status-bar background. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
