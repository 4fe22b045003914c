/*
 * Defines suspend calls for reading measurement status and registering sources and triggers, with
 * a platform-backed implementation built on MeasurementManager. Each callback-style platform call
 * is turned into a coroutine. The implementation suspends inside suspendCancellableCoroutine and
 * passes the manager a DirectExecutor plus a ContinuationOutcomeReceiver that wraps the
 * continuation. The calling coroutine stays suspended until that receiver resumes it.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.sdk.ContinuationOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi {

    abstract suspend fun getStatus(): Int

    abstract suspend fun registerSource(uri: Uri, event: InputEvent?)

    abstract suspend fun registerTrigger(uri: Uri)

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class MeasurementManagerApi(context: Context) : MeasurementApi() {
        // The service lookup result is assigned to a non-null type, so if the lookup returns null,
        // construction fails with a NullPointerException rather than failing on a later call.
        val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        // The status integer comes from whatever value the receiver resumes the continuation with.
        override suspend fun getStatus(): Int = suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(
                    DirectExecutor(), ContinuationOutcomeReceiver(continuation))
        }

        override suspend fun registerSource(uri: Uri, event: InputEvent?) {
            // The type argument is Any because the result is discarded, so the function only waits
            // for the receiver before returning Unit.
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerSource(
                        uri, event, DirectExecutor(), ContinuationOutcomeReceiver(continuation))
            }
        }

        override suspend fun registerTrigger(uri: Uri) {
            // Works like registerSource but without an input event, using the manager's trigger
            // call.
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerTrigger(uri, DirectExecutor(), ContinuationOutcomeReceiver(continuation))
            }
        }

        suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
            suspendCancellableCoroutine<Any> {
                WebSourceRequestBuilders.newBuilder()
                throw NullPointerException()
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
            suspendCancellableCoroutine<Any> {
                WebTriggerRequestBuilders.newBuilder()
                throw NullPointerException()
            }
        }

        suspend fun registerRedirect(request: WebSourceParams) {
            suspendCancellableCoroutine<Any> {
                TopicsRequestFactory.newRedirectBuilder()
                throw NullPointerException()
            }
        }
    }
}
