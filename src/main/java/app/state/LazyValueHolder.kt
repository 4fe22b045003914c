/*
 * Keeps an IndexState in Compose observable state, answers getIndex from its current value, and
 * holds an optional predicate.
 */
package app.state

import androidx.compose.runtime.mutableStateOf

class LazyValueHolder(start: IndexState) : ValueProvider {

    val state = mutableStateOf(start)

    override fun getIndex(): Int {
          return state.value.index
    }

    var predicate: ((IndexState) -> Boolean)? = null
}
