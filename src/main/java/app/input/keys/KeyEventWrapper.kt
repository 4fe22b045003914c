/*
 * Holds one Android KeyEvent; toString labels it as the native event.
 */
package app.input.keys

import android.view.KeyEvent

data class KeyEventWrapper(
    val event: KeyEvent
) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$event)"
}
