/*
 * Kind 0 casts its argument to Object and discards it. Any other kind casts it to Throwable and
 * prints its stack trace. The companion holds one shared instance of each kind.
 */
package app.profile

import java.lang.Object as RequestInfo
import kotlin.jvm.internal.Lambda

class LoggingLambda(arity: Int, private val kind: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> value as RequestInfo
            else -> (value as Throwable).printStackTrace()
        }
    }

    companion object {
        @JvmField
        val IGNORE_REQUEST_INFO = LoggingLambda(1, 0)

        @JvmField
        val PRINT_THROWABLE = LoggingLambda(1, 1)
    }
}
