/*
 * Bridges an OutcomeReceiver callback to a suspended coroutine. The first of onResult or onError
 * flips the inherited AtomicBoolean from false to true and resumes the continuation; any later
 * call finds it already true and does nothing. toString shows that flag.
 */
package app.sdk

import android.annotation.TargetApi
import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A [OutcomeReceiver] implementation that resumes the continuation exactly once.
 */
@TargetApi(31)
internal class ContinuationOutcomeReceiver<R, E : Throwable>(
    val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun toString() =
        "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
