/*
 * Wraps a function as a LiveData Observer whose equality and hash come from that function.
 */
package com.pridatec.travel.ui.newpost

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Converts a trailing lambda into a LiveData [Observer]. */
class FunctionObserver<T : Any>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equal to any Observer that is also a FunctionAdapter delegating to an equal function.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    override fun hashCode(): Int = function.hashCode()
}
