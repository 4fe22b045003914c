/*
 * Does one of four actions chosen by kind, casting receiver to the matching type. Any kind other
 * than 0, 1 or 2 builds a non-full-editor BaseInputConnection on the a of an A_2.
 */
package app.ui.comments

import android.view.inputmethod.BaseInputConnection
import m0.I_2
import p0.f0_2
import q1.A_2

class DispatchLambda(val receiver: Any, val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (receiver as androidx.fragment.app.d_2).a0().i()
            1 -> (receiver as I_2).a()
            2 -> {
                (receiver as f0_2).c()
                kotlin.Unit
            }
            else -> BaseInputConnection((receiver as A_2).a, false)
        }
    }
}
