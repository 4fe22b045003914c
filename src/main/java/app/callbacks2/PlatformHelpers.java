/*
 * Thin wrappers over platform APIs that need Android 11 (API 30) or later.
 */
package app.callbacks2;

import android.app.ActivityManager;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public final class PlatformHelpers {

    public static WindowInsetsAnimation createInsetsAnimation(int defaultTypeMask, Interpolator interpolator, long durationMs) {
        return new WindowInsetsAnimation(
                defaultTypeMask,
                interpolator,
                durationMs
        );
    }

    /**
     * A null package means the caller's own package, pid 0 matches any process, and a maximum of 0
     * returns every recorded reason.
     */
    public static List getHistoricalExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

}
