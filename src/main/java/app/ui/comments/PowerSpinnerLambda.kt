/*
 * Does one of four actions chosen by kind, casting receiver to the matching type. Kind 2 runs the
 * function held in a Q0_2's value and casts its result to t_2.
 */
package app.ui.comments

import com.skydoves.powerspinner.PowerSpinnerView
import m0.I_2
import m0.t_2
import v0.Q0_2

class PowerSpinnerLambda(val receiver: Any, val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (receiver as androidx.fragment.app.d_2).a0().k()
            1 -> {
                val spinnerView = receiver as PowerSpinnerView
                // F guards the dismissal, so the popup is dismissed only while F is true, and F is
                // reset afterward.
                if (spinnerView.F) {
                    PowerSpinnerView.h(spinnerView, false)
                    spinnerView.E.dismiss()
                    spinnerView.F = false
                }
                kotlin.Unit
            }
            2 -> ((receiver as Q0_2<*>).value as Function0<*>).invoke() as t_2
            else -> (receiver as I_2).c()
        }
    }
}
