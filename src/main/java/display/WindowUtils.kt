package display

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Window helpers of the full-screen screens.
 */
object WindowUtils {
    /** Draws the screen under a transparent status bar. */
    @JvmStatic
    fun setStatusBarTransparent(window: Window, transparent: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !transparent)
        if (transparent) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
