package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.text.TextUtils;
import android.view.Surface;

/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
import camera2.Camera2Impl;
import camera2.CameraController;
import camera2.CameraSession;
import camera2.SessionBinder;

import checks.Checks;
*/

import com.pridatec.travel.api.model.User;
import com.pridatec.travel.localdata.UserHistoryDb;

/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
import compat.CameraDeviceCompat;

import components.ComponentRegistrar;

import concurrent.CallbackFutures;

import app.callbacks.ErrorMessage;
import core.Log;
import core.OutputSurfaceRequest;
import core.Preview;

*/
import app.localdata.UserDao;

/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
import app.callbacks2.CallbackDispatcher2;

import futures.ChainedFuture;

import gl.GlHelper;

import impl.GemGiftResponseCallback;
import impl.SelfieFilePickerFragment;

import inject.Deferral;
import inject.DeferredValue;

import io.sentry.B_2;
import io.sentry.F_2;
import io.sentry.SentryOptions;
import io.sentry.android.core.AppLifecycleIntegration;
import io.sentry.protocol.r_2;
*/

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
import lang.CategoryTapListener;
*/
import kotlin.jvm.internal.Intrinsics;

/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
import mapscreen.MapFragment;

import maps.CameraMove;
import maps.MapController;

import processing.FrameListener;
import processing.ReplayController;
import processing.ReplaySurfaceConfig;
*/

import app.feed2.UserSearchFragment;

// One runnable shared by several call sites; kind selects the action.
public final class CameraTask implements Runnable {

    /**
     * kind picks the branch of run(). target and argument are cast to whatever that branch
     * expects, so a mismatched pair fails with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public CameraTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixed to kind 7, which reads the flush timeout from these options.
     */
/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
    public CameraTask(SentryOptions opts) {
        this.kind = 7;
        this.target = B_2.a;
        this.argument = opts;
    }
*/

    /**
     * Fixed to kind 9, which calls a() on the integration; that branch does not read argument.
     */
/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
    public CameraTask(AppLifecycleIntegration integration) {
        this.kind = 9;
        this.target = integration;
        this.argument = B_2.a;
    }
*/

    @Override
    public final void run() {
        switch (kind) {
/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
            case 0: {
                Camera2ControlState state = (Camera2ControlState) target;
                state.pendingUpdate = true;
                ErrorMessage ex = new ErrorMessage(
                        "Camera2CameraControl was updated with new options.");
                // Any completer still waiting on an earlier update is failed before the new one
                // replaces it, so at most one caller ever awaits an update.
                if (state.pendingCompleter != null) {
                    state.pendingCompleter.setException(ex);
                    state.pendingCompleter = null;
                }
                state.pendingCompleter = (CallbackFutures.CompleterHolder) argument;
                // While inactive, pendingUpdate stays true and ControlUpdateTask kind 0 submits
                // the update once the control becomes active.
                if (state.active) {
                    CameraController ctrl = state.camera;
                    ctrl.getClass();
                    ChainedFuture.from(CallbackFutures.getFuture(new CallbackDispatcher2(ctrl, 13)))
                            .addListener(new ControlCallback(state, 0), state.executor);
                    state.pendingUpdate = false;
                }
                break;
            }
            case 1: {
                ((OutputSurfaceRequest.Listener) target)
                        .onResult((OutputSurfaceRequest.Result) argument);
                break;
            }
            case 2: {
                GemGiftResponseCallback outer = (GemGiftResponseCallback) target;
                String stack = (String) argument;
                outer.getClass();
                // Blocks until termination finishes. Only then is activeCount decremented and
                // reported together with counter.
                try {
                    outer.terminationFuture.get();
                    outer.completeTermination(
                            GemGiftResponseCallback.activeCount.decrementAndGet(),
                            GemGiftResponseCallback.counter.get(),
                            "Surface terminated");
                } catch (Exception e) {
                    // A failed wait is logged with the stack captured by the caller. It is then
                    // rethrown with closed and useCount, both read while holding outer.lock.
                    Log.e("DeferrableSurface",
                            "Unexpected surface termination for " + outer + "\nStack Trace:\n" + stack);
                    synchronized (outer.lock) {
                        throw new IllegalArgumentException(String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                outer,
                                Boolean.valueOf(outer.closed),
                                Integer.valueOf(outer.useCount)),
                                e);
                    }
                }
                break;
            }
            case 3: {
                ReplayController outer2 = (ReplayController) target;
                // Counts every surface request, front or back.
                outer2.frameCount++;
                OutputSurfaceRequest request = (OutputSurfaceRequest) argument;
                boolean isFront = request.isFront;
                ReplaySurfaceConfig renderer = outer2.config;
                GlHelper.checkState(renderer.program, true);
                GlHelper.checkError(renderer.window);
                // Front and back requests each get their own texture id, so both streams can be
                // live at once.
                int textureId = isFront ? renderer.textureIdA : renderer.textureIdB;
                SurfaceTexture tex = new SurfaceTexture(textureId);
                // The buffer size is set before the Surface is handed out, so the producer writes
                // at the requested size.
                tex.setDefaultBufferSize(request.size.getWidth(), request.size.getHeight());
                Surface surface = new Surface(tex);
                FrameListener listener = new FrameListener(outer2, tex, surface);
                request.provideSurface(surface, outer2.executor, listener);
                // Only the back texture gets a frame-available listener, delivered on
                // outer2.handler. Front frames are not signalled to outer2.
                if (request.isFront) {
                    outer2.frontTexture = tex;
                } else {
                    outer2.backTexture = tex;
                    tex.setOnFrameAvailableListener(outer2, outer2.handler);
                }
                break;
            }
*/
/* left out: names a map move holder and map classes no package holds (lang.CategoryTapListener, mapscreen.MapFragment, maps.*); nothing creates kind 4
            case 4: {
                CategoryTapListener categoryTapListener = (CategoryTapListener) target;
                // Throws with the given name if the argument is null.
                Intrinsics.checkNotNullParameter(categoryTapListener, "$camera2");
                MapFragment fragment = (MapFragment) argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Object cameraMove = categoryTapListener.value;
                // If the stored move or the map controller is null, nothing happens.
                if (cameraMove != null) {
                    MapController mapController = fragment.keyword;
                    if (mapController != null) {
                        mapController.show(
                                (CameraMove) cameraMove, 1700, new MapFragment.NoOpListener());
                    }
                }
                break;
            }
*/
/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
            case 5: {
                completeProvide();
                break;
            }
*/
            case 6: {
                // With no history db or no DAO, the user is silently not recorded.
                UserSearchFragment fragment = (UserSearchFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                User item = (User) argument;
                Intrinsics.checkNotNullParameter(item, "$item");
                UserHistoryDb historyDb = fragment.historyDb;
                if (historyDb != null) {
                    UserDao userDao = historyDb.getUserDao();
                    if (userDao != null) {
                        userDao.insert(item);
                    }
                }
                break;
            }
/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
            case 7: {
                // Passes the options' flush timeout, in milliseconds, to target.
                long flushTimeoutMillis = ((SentryOptions) argument).getFlushTimeoutMillis();
                ((F_2) target).g(flushTimeoutMillis);
                break;
            }
            case 8: {
                io.sentry.android.core.a_2 appStartHolder = (io.sentry.android.core.a_2) target;
                io.sentry.transport.e_2 transportResult = (io.sentry.transport.e_2) argument;
                appStartHolder.getClass();
                appStartHolder.D_3 = transportResult.b();
                appStartHolder.E.set(false);
                break;
            }
            case 9: {
                ((AppLifecycleIntegration) target).a();
                break;
            }
            case 10: {
                ((io.sentry.cache.f_2) target).h((r_2) argument, "replay.json");
                break;
            }
            case 11: {
                Camera2Impl outer3 = (Camera2Impl) target;
                Collection useCaseInfoList = (List) argument;
                outer3.getClass();
                ArrayList detachedUseCaseNames = new ArrayList();
                boolean hasPreviewUseCase = false;
                // Only use cases that are still attached are detached. Unknown or repeated names
                // are skipped, so duplicates are harmless.
                for (Camera2Impl.UseCaseInfo useCaseInfo :
                        (Collection<Camera2Impl.UseCaseInfo>) useCaseInfoList) {
                    if (outer3.useCases.isAttached(useCaseInfo.getName())) {
                        outer3.useCases.map.remove(useCaseInfo.getName());
                        detachedUseCaseNames.add(useCaseInfo.getName());
                        if (useCaseInfo.getType() == Preview.class)
                            hasPreviewUseCase = true;
                    }
                }
                // If nothing was attached, no state changes and no log is written.
                if (!detachedUseCaseNames.isEmpty()) {
                    outer3.debugLog("Use cases ["
                            + TextUtils.join(", ", detachedUseCaseNames)
                            + "] now DETACHED for camera", null);
                    if (hasPreviewUseCase) {
                        outer3.sessionController.previewSettings.getClass();
                    }
                    outer3.onUseCasesChanged();
                    // With no active use case left, ZSL is no longer marked disabled by one;
                    // otherwise the remaining active set is reapplied.
                    if (outer3.useCases.getActive().isEmpty()) {
                        outer3.sessionController.zslControl.disabledByUseCase = false;
                    } else {
                        outer3.applyActiveConfig();
                    }
                    // The last attached use case is gone, so controls are reset and the camera is
                    // closed according to its current state.
                    if (outer3.useCases.getAttached().isEmpty()) {
                        outer3.sessionController.resetControls();
                        outer3.refreshCombination();
                        outer3.sessionController.setActive(false);
                        outer3.captureSession = outer3.newCaptureSession();
                        outer3.debugLog("Closing camera.", null);
                        boolean shouldClose = true;
                        // Switches on the ordinal of the current camera state.
                        switch (outer3.state.ordinal()) {
                            // In this state config must already be null. The camera goes back to
                            // INITIALIZED without closeCamera.
                            case 3: {
                                Checks.checkState(null, outer3.config == null);
                                outer3.setState(Camera2Impl.CameraState.INITIALIZED);
                                break;
                            }
                            case 5:
                            case 6:
                            case 7: {
                                // closeCamera runs only if a retry is pending or a reopen is
                                // scheduled and not cancelled. Either way the reopen is cancelled
                                // and the state becomes CLOSING.
                                if (!outer3.retryPolicy.isPending()) {
                                    Camera2Impl.StateCallback.ScheduledReopen scheduledReopen =
                                            outer3.stateCallback.scheduledReopen;
                                    if (scheduledReopen == null || scheduledReopen.cancelled.get()) {
                                        shouldClose = false;
                                    }
                                }
                                outer3.stateCallback.cancelScheduledReopen();
                                outer3.setState(Camera2Impl.CameraState.CLOSING);
                                if (shouldClose) {
                                    // No use case may be pending when the device is closed.
                                    Checks.checkState(null, outer3.pendingUseCases.isEmpty());
                                    outer3.closeCamera();
                                }
                                break;
                            }
                            case 8:
                            // These states skip closeCamera and go straight to finishClose after
                            // entering CLOSING.
                            case 9: {
                                outer3.setState(Camera2Impl.CameraState.CLOSING);
                                outer3.finishClose();
                                break;
                            }
                            default: {
                                // In any other state the close request is only logged.
                                outer3.debugLog("close() ignored due to being in state: "
                                        + outer3.state, null);
                                break;
                            }
                        }
                    } else {
                        // Some use cases remain attached, so the session is rebuilt. It is
                        // restarted only if the camera is already OPENED.
                        outer3.resetSession();
                        outer3.refreshCombination();
                        if (outer3.state == Camera2Impl.CameraState.OPENED) {
                            outer3.restartSession();
                        }
                    }
                }
                break;
            }
            case 12: {
                ((SessionBinder) target).bindCompleter(
                        (CallbackFutures.CompleterHolder) argument);
                break;
            }
            case 13: {
                // The session is released first. The surface is optional and released only when
                // given.
                SelfieFilePickerFragment.releaseAll(((CameraSession) target).session);
                GemGiftResponseCallback surface = (GemGiftResponseCallback) argument;
                if (surface != null) {
                    surface.release();
                }
                break;
            }
            default:
                ((CameraDeviceCompat.DeviceCallback) target).wrapped.onDisconnected(
                        (CameraDevice) argument);
                break;
*/
        }
    }

    /**
     * provide() may succeed only once. The completer is swapped out under result's monitor and
     * completed after the lock is released, so its callback never runs while holding it.
     */
/* left out: copies CameraX camera2/core, Firebase components and Sentry internals
    private final void completeProvide() {
        ComponentRegistrar result = (ComponentRegistrar) target;
        DeferredValue completer = (DeferredValue) argument;
        if (result.state != ComponentRegistrar.UNSET) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        Deferral.Handler prevCompleter;
        synchronized (result) {
            prevCompleter = result.completer;
            result.completer = null;
            result.state = completer;
        }
        prevCompleter.complete(completer);
    }
*/
}
