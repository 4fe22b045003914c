/*
 * Appends a BackgroundElement with the given color and shape to the modifier through k.
 */
@file:JvmName("c_2")

package androidx.compose.foundation

import H0.h_2
import N0.Q_2
import d1.o0_2

fun a(modifier: h_2, color: Long, shape: Q_2): h_2 {
    return modifier.k(BackgroundElement(color, shape, o0_2.a_5))
}
