/*
 * Thin static wrappers over android.util.Log; JvmStatic and JvmOverloads let Java callers leave
 * out the throwable.
 */
package logging

import android.util.Log

object Logger {

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, msg: String, t: Throwable? = null) {
        Log.d(tag, msg, t)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    /**
     * Same as error, but the throwable must be passed, even if it is null.
     */
    @JvmStatic
    fun logError(tag: String, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }
}
