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
import capture.CaptureJob;
import capture.CaptureJobCallback;
import capture.PictureRequest;
import compat.SessionCompat;
import delivery.DeliveryContext;
import delivery.DeliveryRuntime;
import delivery.TransportWrapper;
import fonts.FontLoader;
import imaging.ImageSource;
import logs.Logger;
import logtags.Tags;
import reportdata.CrashReport;
import reports.CrashReportQueue;
import threads.Threads;
import transport.EventPriority;
import transport.EventTransport;
import util.RingBuffer;
import work.ForegroundRunnable;
import workfutures.BaseFuture;
import workfutures.SettableResult;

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
                ImageReaderWrapper wrapper = (ImageReaderWrapper) target;
                ((ImageSource.Listener) source).onImageAvailable(wrapper);

            } else if (kind == 1) {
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

            } else if (kind == 2) {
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

            } else if (kind == 3) {
                ((FontLoader.Callback) target).onFontLoaded((Typeface) source);

            } else if (kind == 4) {
                ((PreviewView.a) target).this$0.H_3.a((PreviewSurfaceRequest) source);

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
                FirebaseMessaging.n((FirebaseMessaging) target, (TaskCompletionSource) source);

            } else if (kind == 7) {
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

            } else if (kind == 8) {
                final io.sentry.android.core.b_2 lifecycleCallbacks = (io.sentry.android.core.b_2) target;
                final Activity activity = (Activity) source;
                lifecycleCallbacks.a.a.c(activity);

            } else if (kind == 9) {
                ((io.sentry.cache.f_2) target).h((io.sentry.protocol.c_2) source, "contexts.json");

            } else if (kind == 10) {
                ForegroundRunnable foregroundRunnable = (ForegroundRunnable) target;
                SettableResult foregroundFuture = (SettableResult) source;
                // If the result future is already cancelled, the foreground future is cancelled
                // with interruption instead of requesting foreground info from the worker.
                if (!(foregroundRunnable.resultFuture.value instanceof BaseFuture.Cancelled)) {
                    foregroundFuture.setFuture(foregroundRunnable.worker.getForegroundInfoAsync());
                } else {
                    foregroundFuture.cancel(true);
                }

            } else {
                ((SessionCompat.SessionCallback) target).wrapped.onConfigureFailed((CameraCaptureSession) source);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
