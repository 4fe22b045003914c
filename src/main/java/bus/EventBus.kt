package bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app-wide event bus: one subject that screens publish events to. publisher and events are
 * the same subject under the names some screens use.
 */
object EventBus {
    @JvmField
    var subject: PublishSubject<Any>? = PublishSubject.create()

    var publisher: PublishSubject<Any>?
        get() = subject
        set(value) {
            subject = value
        }

    val events: Observable<Any>?
        get() = subject

    @JvmStatic
    fun <T : Any> observe(type: Class<T>): Observable<T> = subject!!.ofType(type)
}
