/*
 * Prints the stack trace of the Throwable it receives. INSTANCE is the shared one-argument
 * instance.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class ThrowablePrinter(arity: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        (value as Throwable).printStackTrace()
    }

    companion object {
        @JvmField
        val INSTANCE = ThrowablePrinter(1)
    }
}
