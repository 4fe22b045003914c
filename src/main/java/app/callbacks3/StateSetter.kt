package app.callbacks3

import androidx.compose.runtime.MutableState

/** Kind 4: the Compose search field's value change: stores the text in the state. */
class StateSetter(val state: MutableState<String>, val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
