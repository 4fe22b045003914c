/*
 * Function object that prints the stack trace of the given throwable.
 */
package app.callbacks4

object PrintStackTraceAction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
