/*
 * Makes the default timeout from TimeoutSettings available through this object.
 */
package app.graphics

object TimingConstants {
    val DEFAULT_TIMEOUT = TimeoutSettings.DEFAULT_TIMEOUT
}
