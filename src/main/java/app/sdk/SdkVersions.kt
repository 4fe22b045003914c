/*
 * Answers platform version questions from Build.VERSION. The init block queries SdkExtensions for
 * R, S, TIRAMISU and 1_000_000 through the nested ExtensionVersions object, but only on API 30 and
 * above.
 */
package app.sdk

import android.annotation.TargetApi
import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import java.util.Locale

/**
 * A class to manage sdk versions for various utility methods.
 */
internal object SdkVersions {
    internal fun isTiramisuOrLater(): Boolean {
        return if (Build.VERSION.SDK_INT >= 33) {
            true
        } else if (Build.VERSION.SDK_INT < 32) {
            false
        } else {
            // On API 32, a release build reports "REL" and counts as earlier. A preview build
            // counts when its uppercased codename sorts at or after "TIRAMISU": "TIRAMISU" passes,
            // while "SV2" fails because S sorts before T.
            val codename = Build.VERSION.CODENAME
            "REL" != codename &&
                codename.uppercase(Locale.ROOT) >= "Tiramisu".uppercase(Locale.ROOT)
        }
    }

    init {
        val sdkVersion = Build.VERSION.SDK_INT
        // This guard keeps SdkExtensions, added in API 30, from being reached on older devices;
        // below 30 the lambda yields 0.
        val extVersion: (Int) -> Int = { sdk ->
            if (sdkVersion >= 30) ExtensionVersions.getExtensionVersion(sdk) else 0
        }
        extVersion(Build.VERSION_CODES.R)
        extVersion(Build.VERSION_CODES.S)
        extVersion(Build.VERSION_CODES.TIRAMISU)
        extVersion(1_000_000)
    }

    @TargetApi(30)
    object ExtensionVersions {
        /**
         * Keeps the API 30 call in its own method so it is not inlined into callers that run on
         * older versions.
         */
        @DoNotInline
        fun getExtensionVersion(i: Int): Int = SdkExtensions.getExtensionVersion(i)
    }
}
