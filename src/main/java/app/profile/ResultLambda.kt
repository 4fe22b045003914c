/*
 * Accepts one argument, casts it to Object and discards it. INSTANCE is the shared one-argument
 * instance.
 */
package app.profile

import java.lang.Object as ResultInfo
import kotlin.jvm.internal.Lambda

class ResultLambda(arity: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        value as ResultInfo
    }

    companion object {
        @JvmField
        val INSTANCE = ResultLambda(1)
    }
}
