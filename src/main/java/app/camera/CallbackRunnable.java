/*
 * Carries one deferred callback step as an integer selector plus two untyped objects, so a single
 * Runnable class can be posted to any executor for many unrelated jobs. run() switches on action,
 * casts target and argument to the types that case expects, and performs one step. The steps
 * include camera option updates, surface events, finished captures, listener registration and
 * pruning, session and device callbacks, and hand-offs into Firebase Messaging, Compose and Sentry
 * helpers. The caller must pair each action with matching objects, because a mismatch fails with
 * ClassCastException when the step runs.
 */
package app.camera;

import app.adapter.FutureAdapter;
import app.callbacks2.CallbackDispatcher2;
import app.camera2.CameraController;
import app.camera2.ConfigHolder;
import app.camera2.SettingsResult;
import app.callbacks.CaptureResult;
import app.capture.DispatchRunnable;
import app.callbacks.ErrorMessage;
import app.callbacks.SurfaceEvent;
import app.compat.DeviceCompat;
import app.compat.SessionCompat;
import app.concurrent.FutureWrapper;
import app.controller.ControllerHolder;
import app.futures.BaseFuture;
import app.listenable.CancellableFuture;
import app.pipeline.CaptureExecutor;
import app.pipeline.CaptureRequest;
import app.pipeline.CaptureSession;
import app.preconditions.RingBuffer;
import app.threads.ThreadChecks;
import app.util.FrameSink;
import app.work.CaptureTask;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.util.LongSparseArray;
import android.view.Surface;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import io.sentry.android.core.TempSensorBreadcrumbsIntegration;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Future;

public final class CallbackRunnable implements Runnable {

    /**
     * Selects the case in run(). Values 0 to 11 have their own branches, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int action;
    public final Object target;
    public final Object argument;

    public CallbackRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                Camera2ControlState state2 = (Camera2ControlState) this.target;
                // The flag is set first and cleared only on the active path below, so an inactive
                // state keeps the update marked as pending.
                state2.pendingUpdate = true;
                ErrorMessage error = new ErrorMessage("Camera2CameraControl was updated with new options.");
                // A previous caller that is still waiting is failed with the error before its
                // completer is replaced, so it is settled rather than dropped. Clearing the field
                // keeps it from being settled a second time.
                FutureAdapter.CompleterHolder<Void> completer = state2.pendingCompleter;
                if (completer != null) {
                    completer.setException(error);
                    state2.pendingCompleter = null;
                }
                state2.pendingCompleter = (FutureAdapter.CompleterHolder<Void>) argument;
                if (state2.active) {
                    CameraController cameraControl = state2.camera;
                    cameraControl.getClass();
                    CallbackDispatcher2 setter = new CallbackDispatcher2(cameraControl, 13);
                    // When the update future finishes, TaskRunnable action 0 runs on the state's
                    // executor with the same state object.
                    FutureWrapper.wrap(FutureAdapter.getFuture(setter)).addListener(new TaskRunnable(state2, 0), state2.executor);
                    state2.pendingUpdate = false;
                    return;
                }
                return;
            }
            case 1: {
                SurfaceEvent event = new SurfaceEvent(3, (Surface) argument);
                ((FrameSink) target).accept(event);
                return;
            }
            case 2: {
                CaptureSession captureSession = (CaptureSession) ((CaptureRequest) target).session;
                Objects.requireNonNull(captureSession);
                ThreadChecks.checkMainThread();
                // A session that is already finalized ignores a late final result.
                if (captureSession.finalized) {
                    return;
                }
                // The message gives the required order: the image result future must be done
                // before the final result is handled.
                RingBuffer.check("onImageCaptured() must be called before onFinalResult()", captureSession.imageResult.future.isDone());
                // The session is marked finished before the result is dispatched, so the
                // dispatched step runs against a finished session.
                captureSession.markFinished();
                ThreadChecks.checkMainThread();
                CaptureExecutor executor = captureSession.executor;
                executor.getExecutor().execute(new DispatchRunnable(2, executor, (CaptureResult) argument));
                return;
            }
            case 3:
                ((ControllerHolder) target).controller.addListener((ControllerHolder.ControllerListener) argument);
                return;
            case 4: {
                FirebaseMessaging.e((FirebaseMessaging) target, (TaskCompletionSource) argument);
                return;
            }
            case 5: {
                androidx.compose.ui.platform.a_2.k_2.a((androidx.compose.ui.platform.a_2) target, (LongSparseArray) argument);
                return;
            }
            case 6:
                CaptureTask task = (CaptureTask) target;
                Future future = (CancellableFuture) argument;
                // The argument future is cancelled with interruption only when the task's own
                // result holds a Cancelled value. Any other outcome leaves it running.
                if (task.resultFuture.value instanceof BaseFuture.Cancelled) {
                    future.cancel(true);
                }
                return;
            case 7: {
                TempSensorBreadcrumbsIntegration integration = (TempSensorBreadcrumbsIntegration) target;
                SentryOptions options = (SentryOptions) argument;
                // The check of e and the call to a both happen under the lock on f, so two runs of
                // this step cannot both pass the check at the same time.
                synchronized (integration.f) {
                    if (!integration.e) {
                        integration.a(options);
                    }
                }
                return;
            }
            case 8: {
                Runnable runnable = (Runnable) argument;
                io.sentry.cache.f_2 observer = (io.sentry.cache.f_2) target;
                observer.getClass();
                try {
                    runnable.run();
                    return;
                } catch (Throwable th) {
                    observer.a.getLogger().d(SentryLevel.ERROR, "Serialization task failed", th);
                    return;
                }
            }
            case 9: {
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) argument;
                CameraController.ResultCallback captureCallbacks = (CameraController.ResultCallback) target;
                captureCallbacks.getClass();
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = captureCallbacks.listeners;
                Iterator it = hashSet2.iterator();
                while (it.hasNext()) {
                    CameraController.CaptureResultListener captureListener = (CameraController.CaptureResultListener) it.next();
                    // A listener that returns true is collected for removal. Removing it from the
                    // set while this iterator walks that set would throw
                    // ConcurrentModificationException, so removal waits until the loop ends.
                    if (captureListener.onCaptureResult(totalCaptureResult)) {
                        hashSet.add(captureListener);
                    }
                }
                if (!hashSet.isEmpty()) {
                    // For example, with three listeners of which two return true, only the third
                    // stays registered for the next result.
                    hashSet2.removeAll(hashSet);
                    return;
                }
                return;
            }
            case 10: {
                ConfigHolder configHolder = (ConfigHolder) target;
                // Throws NullPointerException if no state callback is set, before anything is
                // forwarded.
                Objects.requireNonNull(configHolder.stateCallback);
                configHolder.stateCallback.onSessionFinished((SettingsResult) argument);
                return;
            }
            case 11:
                ((SessionCompat.SessionCallback) target).callback.onActive((CameraCaptureSession) argument);
                return;
            // Every action other than 0 to 11 lands here, so the target must then be a device
            // callback and the argument a CameraDevice.
            default: {
                ((DeviceCompat.DeviceCallback) target).callback.onClosed((CameraDevice) argument);
                return;
            }
        }
    }
}
