/*
 * A one-argument handler whose kind picks the cast. Kind 0 casts the argument to Throwable, and
 * any other kind converts a Number to double. Both discard the result.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class IgnoringLambda(arity: Int, private val kind: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> value as Throwable
            else -> (value as Number).toDouble()
        }
    }

    companion object {
        @JvmField
        val IGNORE_THROWABLE = IgnoringLambda(1, 0)

        @JvmField
        val IGNORE_NUMBER = IgnoringLambda(1, 1)
    }
}
