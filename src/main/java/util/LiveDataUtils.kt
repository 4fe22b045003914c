package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes the result of a request on a LiveData that every tap shares: the owner's earlier
 * observers are dropped, and the value already held (an earlier request's result) is skipped.
 */
fun <T> LiveData<T>.observeNextResult(owner: LifecycleOwner, onResult: (T) -> Unit) {
    val held = value
    removeObservers(owner)
    observe(owner) { if (it !== held) onResult(it) }
}
