package app.callbacks;

import android.app.Activity;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

import androidx.camera.view.PreviewView;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pridatec.travel.api.model.SearchLocation;
import com.pridatec.travel.localdata.LocationHistoryDb;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import app.feed2.LocationSearchFragment;
import app.localdata.LocationDao;
/* left out: import of library internals
import capture.CaptureJob;
*/
/* left out: import of library internals
import capture.CaptureJobCallback;
*/
/* left out: import of library internals
import capture.PictureRequest;
*/
/* left out: import of library internals
import compat.SessionCompat;
*/
/* left out: import of library internals
import delivery.DeliveryContext;
*/
/* left out: import of library internals
import delivery.DeliveryRuntime;
*/
/* left out: import of library internals
import delivery.TransportWrapper;
*/
/* left out: import of library internals
import fonts.FontLoader;
*/
/* left out: import of library internals
import imaging.ImageSource;
*/
/* left out: import of library internals
import logs.Logger;
*/
/* left out: import of library internals
import logtags.Tags;
*/
/* left out: import of library internals
import reportdata.CrashReport;
*/
/* left out: import of library internals
import reports.CrashReportQueue;
*/
/* left out: import of library internals
import threads.Threads;
*/
/* left out: import of library internals
import transport.EventPriority;
*/
/* left out: import of library internals
import transport.EventTransport;
*/
/* left out: import of library internals
import util.RingBuffer;
*/
/* left out: import of library internals
import work.ForegroundRunnable;
*/
/* left out: import of library internals
import workfutures.BaseFuture;
*/
/* left out: import of library internals
import workfutures.SettableResult;
*/

/**
 * A Runnable whose kind selects the action; target and source are cast differently in each branch.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;

    public TaskRunnable(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            if (kind == 0) {
                /* left out: copies CameraX internals
                ImageReaderWrapper wrapper = (ImageReaderWrapper) target;
                ((ImageSource.Listener) source).onImageAvailable(wrapper);
                */

            } else if (kind == 1) {
                /* left out: copies CameraX internals
                CaptureJobCallback callback = (CaptureJobCallback) ((CaptureJob) target).callback;
                // Kind 1 must run on the main thread. An aborted capture closes the final image
                // instead of delivering it.
                Threads.checkMainThread();
                boolean aborted = callback.aborted;
                AutoCloseable finalImage = (androidx.camera.core.d_2) source;
                if (aborted) {
                    finalImage.close();
                } else {
                    // The final result is accepted only after the capture-state future has
                    // completed; the callback is marked complete before delivery is posted to the
                    // request's executor.
                    RingBuffer.checkState("onImageCaptured() must be called before onFinalResult()",
                            callback.captureState.future.isDone());
                    callback.markComplete();
                    PictureRequest request = callback.request;
                    request.getExecutor().execute(new TaskRunnable3(2, request, finalImage));
                }
                */

            } else if (kind == 2) {
                /* left out: copies CameraX internals
                PictureRequest request = (PictureRequest) target;
                // The request is marked dispatched first; a missing callback then throws
                // IllegalStateException.
                request.markDispatched();
                if (request.getCallback() == null) {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                PictureCapture.Callback callback = request.getCallback();
                Objects.requireNonNull(callback);
                callback.deliver((CaptureOutcome) source);
                */

            } else if (kind == 3) {
                /* left out: copies FontsContractCompat internals
                ((FontLoader.Callback) target).onFontLoaded((Typeface) source);
                */

            } else if (kind == 4) {
                /* left out: copies CameraX view internals
                ((PreviewView.a) target).this$0.H_3.a((PreviewSurfaceRequest) source);
                */

            } else if (kind == 5) {
                LocationSearchFragment locationSearchFragment =
                        (LocationSearchFragment) target;
                SearchLocation address = (SearchLocation) source;
                LocationHistoryDb historyDb = locationSearchFragment.historyDb;
                // If either the database or its DAO is null, the address is not stored.
                if (historyDb != null) {
                    LocationDao dao = historyDb.getLocationDao();
                    if (dao != null) {
                        dao.insert(address);
                    }
                }

            } else if (kind == 6) {
                /* left out: copies Firebase Messaging internals
                FirebaseMessaging.n((FirebaseMessaging) target, (TaskCompletionSource) source);
                */

            } else if (kind == 7) {
                /* left out: copies datatransport internals
                CrashReportQueue reportQueue = (CrashReportQueue) target;
                // Any Exception from the forced upload is swallowed, so the latch below is still
                // counted down and the waiting thread is released.
                try {
                    EventTransport<CrashReport> transport = reportQueue.transport;
                    final EventPriority priority = EventPriority.HIGHEST;

                    // Only a TransportWrapper exposes a delivery context; any other transport is
                    // logged at warn level and skipped.
                    if (!(transport instanceof TransportWrapper)) {
                        String tag = Tags.tagFor("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Logger.warn(tag, String.format(
                                    "Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    } else {
                        final DeliveryContext context = ((TransportWrapper) transport).context.withPriority(priority);
                        DeliveryRuntime.getInstance().uploader.upload(context, 1);
                    }
                } catch (final Exception ignored) {
                }
                ((CountDownLatch) source).countDown();
                */

            } else if (kind == 8) {
                /* left out: copies Sentry internals
                final io.sentry.android.core.b_2 lifecycleCallbacks = (io.sentry.android.core.b_2) target;
                final Activity activity = (Activity) source;
                lifecycleCallbacks.a.a.c(activity);
                */

            } else if (kind == 9) {
                /* left out: copies Sentry internals
                ((io.sentry.cache.f_2) target).h((io.sentry.protocol.c_2) source, "contexts.json");
                */

            } else if (kind == 10) {
                /* left out: copies WorkManager internals
                ForegroundRunnable foregroundRunnable = (ForegroundRunnable) target;
                SettableResult foregroundFuture = (SettableResult) source;
                // If the result future is already cancelled, the foreground future is cancelled
                // with interruption instead of requesting foreground info from the worker.
                if (!(foregroundRunnable.resultFuture.value instanceof BaseFuture.Cancelled)) {
                    foregroundFuture.setFuture(foregroundRunnable.worker.getForegroundInfoAsync());
                } else {
                    foregroundFuture.cancel(true);
                }
                */

            } else {
                /* left out: copies CameraX camera2 internals
                ((SessionCompat.SessionCallback) target).wrapped.onConfigureFailed((CameraCaptureSession) source);
                */
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
