/*
 * Adapts a Kotlin lambda to a LiveData Observer. Equality and the hash code follow the wrapped
 * block, so two wrappers around the same block compare equal.
 */
package app.gift

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverWrapper<T>(private val block: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = block

    override fun hashCode() = block.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return block == other.getFunctionDelegate()
    }

    override fun onChanged(value: T) = block(value)
}
