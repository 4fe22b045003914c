/*
 * Base node for clickable pointer handling, holding the enabled flag L, the interaction source M,
 * the click action N and the key-press state O. Its pointer-input delegate hands each scope to the
 * abstract j1, and S and V forward events and cancellation to that delegate. P reports whether
 * pressed feedback should be delayed, either from a value read through p_2.e or from an ancestor
 * ViewGroup.
 */
package androidx.compose.foundation

import D7.p_2
import X0.D_2
import X0.E_2
import X0.l_2
import X0.m_2
import X0.z_2
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import layout.traversal.a0_2
import layout.traversal.j_2
import j0.k_2

abstract class AbstractClickablePointerInputNode(
    var L: Boolean,
    var M: k_2,
    var N: () -> Unit,
    val O: AbstractClickableNode.a_3
) : j_2(), b1.f_2, c1.f_2, a0_2 {

    // True when the local flag is set or an ancestor ViewGroup delays its children's pressed state
    val P: () -> Boolean = action@{
        // When the value read through p_2.e is true, the parent walk is skipped and P returns
        // true.
        if (!(p_2.e(this, androidx.compose.foundation.gestures.a_2.d) as Boolean)) {
            // The cast throws if c1.g_2.a does not return a View.
            var parent: ViewParent? = (c1.g_2.a(this, androidx.compose.ui.platform.b_2.f_4) as View).parent
            // The walk stops at the first null or non-ViewGroup parent and returns false if no
            // ViewGroup delayed.
            while (parent != null && parent is ViewGroup) {
                if ((parent as ViewGroup).shouldDelayChildPressedState()) {
                    return@action true
                }
                parent = parent.parent
            }
            return@action false
        }
        return@action true
    }

    /**
     * Every pointer scope handed to this delegate goes to the subclass's j1.
     */
    private val pointerInputNode: D_2 = E_2 { scope ->
        j1(scope)
    }

    init {
        // The delegate is registered during construction, so it already exists when S or V forward
        // to it.
        i1(pointerInputNode)
    }

    override fun h0(): I2.d_2 {
        return b1.b_2.b
    }

    override fun k0(c_: b1.c_2<*>): Any? {
        return p_2.e(this, c_)
    }

    override fun i0() {
        V()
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

    /**
     * Subclasses put their gesture detection here, running inside the pointer-input scope.
     */
    abstract suspend fun j1(scope: z_2)

    override fun S(l_: l_2, m_: m_2, l2: Long) {
        pointerInputNode.S(l_, m_, l2)
    }

    override fun V() {
        pointerInputNode.V()
    }
}
