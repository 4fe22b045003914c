/*
 * Runs one of two behaviours chosen by kind. With kind 0, the argument is an index into the
 * arguments list, and the element at that index is passed to target. With any other kind, the
 * argument carries a KeyEvent, and the Boolean result reports whether a Back key pressed while the
 * controller is in Selection mode was handled.
 */
package app.leader

import android.view.KeyEvent
import p0.I0_2
import p0.O_2
import r0.X_2

class DispatchingLambda(
    val kind: Int,
    val target: Any?,
    val arguments: Any?
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A value that is not a Number throws a ClassCastException, and an index outside
                // the list throws an IndexOutOfBoundsException; neither case returns null.
                val index = (value as Number).toInt()
                val item = (arguments as List<*>)[index]
                @Suppress("UNCHECKED_CAST")
                return (target as Function1<Any?, Any?>).invoke(item)
            }
            else -> {
                val event: KeyEvent = (value as V0.b_2).a
                val controller = target as I0_2
                var handled: Boolean
                if (controller.a() == O_2.Selection && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    val type = V0.c_2.o(event)
                    handled = true
                    // The result is true only when this check passes and g(null) is called on
                    // arguments; every other path ends with false.
                    if (Ba.h_2.j(type, 1)) {
                        (arguments as X_2).g(null)
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                return handled
            }
        }
    }
}
