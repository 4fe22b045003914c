package app.listeners;

/* left out: import of library internals
import app.callbacks.PreferenceWriter;
*/

import app.feed.HomeFragment;

import app.nearby.NearbySearchFragment;

/* left out: import of library internals
import camera.CameraSessionController;
*/
/* left out: import of library internals
import camera.SelfieCropFragment;
*/

/* left out: import of library internals
import capture.Requests;
*/
/* left out: import of library internals
import capture.Session;
*/

/* left out: import of library internals
import checks.RingBuffer;
*/

/* left out: import of library internals
import futures.FutureAdapter;
*/

/* left out: import of library internals
import jobs.DeferredJob;
*/

/* left out: import of library internals
import pending.PendingCallback;
*/

/* left out: import of library internals
import threading.HandlerHolder;
*/

/* left out: import of library internals
import util.VelocityUtils;
*/

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import io.sentry.SentryLevel;

import java.lang.ref.Reference;

// Shared runnable; the selector picks which deferred action runs.
public final class RunnableRouter implements Runnable {
    /**
     * The selector picks the action in run(), and target must be the type that case casts to.
     * Unknown selectors reach the default branch, which casts to SelfieCropFragment.
     */
    public final int selector;
    public final Object target;

    public RunnableRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                /* left out: copies Material TextInputLayout end-icon internals
                ((MapFragment) this.target).applyQuery(true);
                */
                return;
            case 1:
                /* left out: copies library internals
                ((PreferenceWriter) this.target).commit();
                */
                return;
            case 2:
                /* left out: copies CameraX internals
                ((FutureAdapter.CompleterHolder) this.target).setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                */
                return;
            case 3:
                // The session is closed first in every case. The completer is cancelled only when
                // no surface was obtained.
                /* left out: copies CameraX internals
                Requests.Pending pending = (Requests.Pending) this.target;
                Session session = pending.session;
                if (session != null) {
                    session.close();
                }
                if (pending.surface == null) {
                    FutureAdapter.CompleterHolder completerHolder = pending.completer;
                    // cancelled is set even when the future cannot be cancelled. The result,
                    // operation and listener are cleared only when cancel returns true.
                    completerHolder.cancelled = true;
                    FutureAdapter.Operation operation = completerHolder.operation;
                    if (operation != null && operation.future.cancel(true)) {
                        completerHolder.result = null;
                        completerHolder.operation = null;
                        completerHolder.listener = null;
                        return;
                    }
                    return;
                }
                */
                return;
            case 4:
                NearbySearchFragment nearbyFragment = (NearbySearchFragment) this.target;
                ((RecyclerView) nearbyFragment.getBinding().nearbyList).setVisibility(View.VISIBLE);
                ((RecyclerView) nearbyFragment.getBinding().placeholderList).setVisibility(View.INVISIBLE);
                RecyclerView.Adapter adapter = ((RecyclerView) nearbyFragment.getBinding().nearbyList).getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 5:
                HomeFragment homeFragment = (HomeFragment) this.target;
                homeFragment.getBinding().clearButton.setSelected(false);
                return;
            case 6:
                /* left out: copies Material timepicker internals
                ((com.google.android.material.timepicker.c_2) this.target).f();
                */
                return;
            case 7:
                /* left out: copies library internals
                ((DeferredJob) this.target).perform();
                */
                return;
            case 8:
                /* left out: copies Sentry internals
                ((io.sentry.android.core.b_2) this.target).a.a.e();
                */
                return;
            case 9:
                /* left out: copies Sentry replay internals
                io.sentry.android.replay.x_2 replayTarget = (io.sentry.android.replay.x_2) this.target;
                io.sentry.android.replay.s_2 recorder = replayTarget.D;
                if (recorder != null) {
                    // When H is false, no frame is taken.
                    if (!recorder.H.get()) {
                        recorder.b.getLogger().e(SentryLevel.DEBUG, "ScreenshotRecorder is paused, not capturing screenshot");
                        return;
                    }
                    // When G is false and the last frame is still usable, a copy of that frame is
                    // passed on instead of taking a new capture, so the stored bitmap stays with
                    // the recorder. A missing or recycled frame falls through to a new capture.
                    if (!recorder.G.get()) {
                        Bitmap lastFrame = recorder.I;
                        if (lastFrame != null && !lastFrame.isRecycled()) {
                            recorder.b.getLogger().e(SentryLevel.DEBUG, "Content hasn't changed, repeating last known frame");
                            Bitmap bitmap = recorder.I;
                            if (bitmap != null) {
                                io.sentry.android.replay.t_2 callback = recorder.e;
                                if (callback != null) {
                                    Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                                    callback.I(copy);
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    View view = null;
                    Reference reference = recorder.f;
                    if (reference != null) {
                        view = (View) reference.get();
                    }
                    // A capture needs a shown root view with a nonzero size and a window. The
                    // bitmap is sized from config.a by config.b, and the capture work is posted to
                    // the handler.
                    if (view != null && view.getWidth() > 0 && view.getHeight() > 0 && view.isShown()) {
                        Window window = VelocityUtils.findWindow(view);
                        if (window == null) {
                            recorder.b.getLogger().e(SentryLevel.DEBUG, "Window is invalid, not capturing screenshot");
                            return;
                        }
                        io.sentry.android.replay.u_2 config = recorder.a_5;
                        Bitmap createBitmap = Bitmap.createBitmap(config.a, config.b, Bitmap.Config.ARGB_8888);
                        io.sentry.android.replay.p_2 captureTask = new io.sentry.android.replay.p_2(recorder, window, createBitmap, view);
                        HandlerHolder handlerHolder = recorder.c_4;
                        ((Handler) handlerHolder.handler).post(captureTask);
                        return;
                    }
                    recorder.b.getLogger().e(SentryLevel.DEBUG, "Root view is invalid, not capturing screenshot");
                    return;
                }
                */
                return;
            case 10:
                /* left out: copies WorkManager internals
                androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) this.target);
                */
                return;
            case 11:
                /* left out: copies library internals
                ((PendingCallback) this.target).invoke();
                */
                return;
            case 12:
                /* left out: copies AndroidX Fragment internals
                androidx.fragment.app.d_2 fragment = (androidx.fragment.app.d_2) this.target;
                fragment.m0.e.b(fragment.d);
                // d is cleared once it has been passed on, so it cannot be handed over twice.
                fragment.d = null;
                */
                return;
            case 13:
                /* left out: copies CameraX camera2 internals
                CameraSessionController.StateHolder.ReopenTask reopenTask = (CameraSessionController.StateHolder.ReopenTask) this.target;
                // A cancelled task does nothing. Otherwise the controller is expected to be in
                // REOPENING or REOPENING_QUIRK, and it either reopens or closes depending on
                // canReopen.
                if (!reopenTask.cancelled) {
                    RingBuffer.check(null, reopenTask.stateHolder.controller.state == CameraSessionController.CameraState.REOPENING || reopenTask.stateHolder.controller.state == CameraSessionController.CameraState.REOPENING_QUIRK);
                    if (reopenTask.stateHolder.canReopen()) {
                        reopenTask.stateHolder.controller.reopen(true);
                        return;
                    } else {
                        reopenTask.stateHolder.controller.close(true);
                        return;
                    }
                }
                */
                return;
            default:
                /* left out: copies CameraX internals
                SelfieCropFragment selfieCropFragment = (SelfieCropFragment) this.target;
                // Pending items are flushed under the lock and cleared in finally, so they are
                // dropped even when flushPending throws. An empty list does nothing.
                synchronized (selfieCropFragment.lock) {
                    if (!selfieCropFragment.pending.isEmpty()) {
                        try {
                            selfieCropFragment.flushPending(selfieCropFragment.pending);
                            return;
                        } finally {
                            selfieCropFragment.pending.clear();
                        }
                    } else {
                        return;
                    }
                }
                */
        }
    }
}
