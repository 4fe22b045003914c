/*
 * Turns key events into press interactions and a click. While M is true, a down of DPAD_CENTER,
 * ENTER or NUMPAD_ENTER records a press in the a_3 state O and emits it through L. The matching up
 * removes that press, emits j0.o_2 of it and calls N. AbstractClickablePointerInputNode also takes
 * an a_3, so the two nodes can share pending presses. j1, which c1 runs, hands every pending
 * interaction to L.a wrapped in j0.m_2 and then empties the state.
 */
package androidx.compose.foundation

import Ba.h_2
import X0.l_2
import X0.m_2
import android.view.KeyEvent
import layout.traversal.a0_2
import layout.traversal.j_2
import j0.k_2
import j0.n_2
import kotlinx.coroutines.launch

abstract class AbstractClickableNode(
    var L: k_2,
    var M: Boolean,
    var N: () -> Unit
) : j_2(), a0_2, V0.d_2 {
    override fun i0() {
        V()
    }

    val O = a_3()

    override fun Q(keyEvent: KeyEvent): Boolean {
        val state = O
        // This branch runs only while M is true; with M false the checks below also return false.
        if (M && h_2.j(V0.c_2.o(keyEvent), 2)) {
            // The key code sits in the upper 32 bits of the packed value, so a packed value of (66
            // shl 32) yields 66.
            val keyCode = (V0.c_2.n(keyEvent) shr 32).toInt()
            // DPAD_CENTER, ENTER or NUMPAD_ENTER went down
            if (keyCode == 23 || keyCode == 66 || keyCode == 160) {
                // A second down for a key that already holds a press returns false, so no second
                // press is emitted.
                if (!state.a.containsKey(V0.a_2(H6.e_2.c(keyEvent.keyCode)))) {
                    val press = n_2(state.c)
                    state.a[V0.a_2(H6.e_2.c(keyEvent.keyCode))] = press
                    // L.b runs in a coroutine launched from X0(), so the handler returns true
                    // without waiting for the emission.
                    X0().launch {
                        L.b(press)
                    }
                    return true
                }
                return false
            }
        }
        if (!M) {
            return false
        }
        if (!h_2.j(V0.c_2.o(keyEvent), 1)) {
            return false
        }
        val key = (V0.c_2.n(keyEvent) shr 32).toInt()
        // DPAD_CENTER, ENTER or NUMPAD_ENTER went up
        if (key != 23 && key != 66 && key != 160) {
            return false
        }
        val press = state.a.remove(V0.a_2(H6.e_2.c(keyEvent.keyCode)))
        // An up with no stored press, for example after j1 has cleared the map, still reaches N
        // below, so the click fires without any release being emitted.
        if (press != null) {
            X0().launch {
                L.b(j0.o_2(press))
            }
        }
        N.invoke()
        return true
    }

    override fun v(keyEvent: KeyEvent): Boolean {

        return false
    }

    override fun b0(): Boolean {
        return false
    }

    override fun G0(): Boolean {
        return false
    }

    override fun N0() {
        V()
    }

    override fun c1() {
        j1()
    }

    fun j1() {
        val state = O
        // The single interaction in b is flushed apart from the map entries, and both are reset
        // afterwards.
        state.b?.let { interaction ->
            L.a(j0.m_2(interaction))
        }
        state.a.values.forEach { interaction ->
            L.a(j0.m_2(interaction))
        }
        O.b = null
        O.a.clear()
    }

    /**
     * The cast throws if the runtime node is not an f_2.
     */
    override fun S(l_: l_2, m_: m_2, l2: Long) {
        (this as f_2).Q.S(l_, m_, l2)
    }

    override fun V() {
        (this as f_2).Q.V()
    }

    class a_3 {

        var b: n_2? = null
        /**
         * Holds one press per key, so a key's up finds the press that its own down stored.
         */
        val a = LinkedHashMap<V0.a_2, n_2>()
        /**
         * Used as the position of every key press this node creates.
         */
        var c: Long = M0.c_2.b
    }
}
