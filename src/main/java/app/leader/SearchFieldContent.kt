/*
 * Emits an outer row whose children are an inner row holding the pd_input_search image, a W9.d_2.b
 * call sized from 10f, and a text field showing textState's value. Each row follows the same
 * composer sequence: open groups with e, get the measure policy, read the key hash and locals,
 * call D with nodeConstructor or y depending on composer.l(), apply policy, locals and key hash,
 * then run the content. Edits reach textState through a remembered StateSetter, and keyboard
 * actions go to a KeyboardActionHandler bound to owner and state.
 */
package app.leader

import app.actions.KeyboardActionHandler
import app.callbacks3.StateSetter
import app.callbacks3.ThemeColors
import com.pridatec.travel.R
import h0.D_2
import k0.K_2
import N0.L_2
import N0.x_2
import p0.Y_2
import p0.Z_2
import v0.C0_2
import v0.a0_2
import v0.i_2

/**
 * Row with the search icon, a spacer and the search text field bound to [textState].
 */
class SearchFieldContent(
    val textState: a0_2<String>,
    val owner: UserProfileFragment,
) : (i_2, Int) -> Unit {
    override operator fun invoke(composer: i_2, changed: Int) {
        // Here 0xb keeps bits 0, 1 and 3, so changed values of 2 or 6 qualify. When composer.r()
        // is also true, only composer.t() runs and no child is emitted.
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.t()
        } else {
            val centerVertically = H0.a_2.a_3.d
            val emptyModifier = H0.h_2.a_2.a
            val spacing = 10f
            val rowModifier = androidx.compose.foundation.layout.b_2.b(spacing)
            // Outer row
            composer.e(693286680)
            k0.a_2.a
            val rowPolicy = K_2.a(centerVertically, composer)
            composer.e(-1323940314)
            val rowKeyHash = composer.A()
            val rowLocals = composer.x()
            val nodeConstructor = c1.e_2.a_2.b_4
            val rowContent = a1.s_2.a(rowModifier)
            // Whenever composer.s() is not a v0.c_2, v0.t_2.a() is called before the node step.
            if (composer.s() !is v0.c_2) {
                v0.t_2.a()
            }
            composer.q()
            if (composer.l()) {
                composer.D(nodeConstructor)
            } else {
                composer.y()
            }
            val setMeasurePolicy = c1.e_2.a_2.e
            v0.t_2.b(rowPolicy, setMeasurePolicy, composer)
            val setLocals = c1.e_2.a_2.d_4
            v0.t_2.b(rowLocals, setLocals, composer)
            val setKeyHash = c1.e_2.a_2.f
            // The key hash is stored with z and applied with u only when composer.l() is true or
            // the value read by f() differs from rowKeyHash, so an unchanged hash is not
            // rewritten.
            if (composer.l() || composer.f() != rowKeyHash) {
                composer.z(rowKeyHash)
                composer.u(rowKeyHash, setKeyHash)
            }
            // The content receives a C0_2 wrapping this composer and 0 as its flags. It must run
            // after policy, locals and key hash are applied.
            rowContent.a(C0_2(composer), composer, 0)
            composer.e(2058660585)
            // Inner row holding the search icon
            composer.e(693286680)
            val iconRowPolicy = K_2.a(H0.a_2.a_3.c, composer)
            composer.e(-1323940314)
            val iconRowKeyHash = composer.A()
            val iconRowLocals = composer.x()
            val iconRowContent = a1.s_2.a(emptyModifier)
            if (composer.s() !is v0.c_2) {
                v0.t_2.a()
            }
            composer.q()
            if (composer.l()) {
                composer.D(nodeConstructor)
            } else {
                composer.y()
            }
            v0.t_2.b(iconRowPolicy, setMeasurePolicy, composer)
            v0.t_2.b(iconRowLocals, setLocals, composer)
            if (composer.l() || composer.f() != iconRowKeyHash) {
                composer.z(iconRowKeyHash)
                composer.u(iconRowKeyHash, setKeyHash)
            }
            iconRowContent.a(C0_2(composer), composer, 0)
            composer.e(2058660585)
            D_2.a(
                h1.b_2.a(R.drawable.pd_input_search, composer),
                androidx.compose.foundation.c_2.a(emptyModifier, x_2.f, L_2.a),
                null, null, 0f, null, composer, 440, 120
            )
            // These four calls match, in reverse order, the e(693286680), e(-1323940314), q() and
            // e(2058660585) calls made for the inner row, so they must come before the field is
            // emitted.
            composer.B()
            composer.C()
            composer.B()
            composer.B()
            W9.d_2.b(androidx.compose.foundation.layout.c_2.f(spacing), composer)
            val state = textState
            val value = state.value
            val fontSize = h6.a_2.r(12)
            val textColor = ThemeColors.textColor
            val textStyle = k1.y_2(textColor, fontSize, 16777212)
            val keyboardOptions = Z_2(3, 23)
            val keyboardActions = Y_2(KeyboardActionHandler(1, owner, state), 47)
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
            // Remembered value-change callback, recreated when the state changes
            composer.e(1157296644)
            val stateChanged = composer.E(state)
            var onValueChange = composer.f()
            if (stateChanged || onValueChange == i_2.a_2.a) {
                onValueChange = StateSetter(state, 4)
                composer.z(onValueChange)
            }
            composer.B()
            @Suppress("UNCHECKED_CAST")
            p0.j_2.a(
                value, onValueChange as (Any?) -> Any?, fillMaxWidth, false, false, textStyle,
                keyboardOptions, keyboardActions, true, 0, 0, null, null, null, null, null, composer,
                102236544, 0
            )
            // These calls close the outer row's groups in the same reverse order, after the field,
            // so every child above stays inside that row.
            composer.B()
            composer.C()
            composer.B()
            composer.B()
        }
    }
}
