/*
 * Base view model that gathers RxJava subscriptions and disposes them all when the model is
 * cleared. It also holds nullable event callbacks that stay null until assigned.
 */
package app.travel.post

import androidx.lifecycle.ViewModel
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class PostMapViewModel : ViewModel() {
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    var onRetry: (() -> Unit)? = null
    var onPostSelected: ((PostItem) -> Unit)? = null
    var onUserSelected: ((User) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var onPostClick: ((PostItem) -> Unit)? = null

    /**
     * After onCleared, add disposes the new Disposable at once instead of keeping it.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
