package app.travel.post

import androidx.lifecycle.ViewModel
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User

abstract class PostMapViewModel : ViewModel() {
    /**
     * Built on first use, so onCleared creates an empty container if nothing was ever added.
     */
    private val disposables: H9.a_2 by lazy {
        H9.a_2()
    }

    var onRetry: (() -> Unit)? = null
    var onPostSelected: ((PostItem) -> Unit)? = null
    var onUserSelected: ((User) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var onPostClick: ((PostItem) -> Unit)? = null

    fun addDisposable(disposable: H9.b_2) {
        disposables.c(disposable)
    }

    override fun onCleared() {
        val value = disposables
        // The unlocked check is repeated inside the lock, so a second clear returns without taking
        // the set again.
        if (!value.b) {
            // Take the current set under the lock; it is handed on outside the lock
            val resources = synchronized(value) {
                if (value.b) {
                    return
                }
                val set = value.a
                value.a = null
                set
            }
            H9.a_2.d(resources)
        }
    }
}
