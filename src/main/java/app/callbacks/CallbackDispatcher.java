/*
 * Adapts one object to many callback interfaces. Each instance pairs a target with a kind code,
 * and each interface method casts target to the type it expects and forwards the call. Four
 * methods (onReleaseCompleter, j, onFailure, onImageAvailable) branch on kind to pick both the
 * cast and the action, and the rest ignore kind. A dispatcher therefore works only for the methods
 * whose kind and target type were matched at construction. Throwables raised while handling images
 * are rethrown through sneakyThrow without wrapping.
 */
package app.callbacks;

import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.pridatec.travel.ui.user.UserDetailFragment;

import io.sentry.D1_2;
import io.sentry.I0_2;
import io.sentry.K0_2;
import io.sentry.android.core.SentryAndroidOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import analytics.AnalyticsBridge;
import analytics.AnalyticsEventListener;
import app.callbacks2.CompleterTask;
import app.callbacks2.ResultScreen;
import app.login.SignUpTermsFragment;
import app.profile.PostDetailFragment;
import asyncfutures.AsyncTransform;
import asyncfutures.ImmediateFutures;
import blocking.BlockingEventLogger;
import breadcrumbs.BreadcrumbReceiver;
import camera2.CameraSession;
import camera2.CaptureFlow;
import camera2.FocusControl;
import capture.CaptureJob;
import capture.CaptureJobCallback;
import capture.CaptureOutputs;
import capture.CaptureProcessor;
import capture.CaptureStage;
import capture.PostviewInput;
import clicks.ClickAction;
import components.ComponentAccessor;
import components.ComponentCreator;
import components.ComponentSource;
import components.QualifiedKey;
import connector.AnalyticsConnection;
import connector.ListenerHandle;
import crashhandlers.BreadcrumbHandler;
import crashlogging.CrashLogger;
import credentials.CredentialErrorCodes;
import eventlog.OriginEventLogger;
import flash.CompleterCallback;
import futures.FutureAdapter;
import imaging.ImageSource;
import inject.DeferredProvider;
import inject.InstanceProvider;
import listenable.ListenableResult;
import logs.Logger;
import processing.Sink;
import results.ResultCallback;
import rpc.CallHandler;
import rpc.ErrorSink;
import rpcevents.FailureListener;
import rpcstreams.Stream;
import runtime.NullChecks;
import runtime.ValueRef;
import sessions.SessionEvent;
import sessions.SessionEvents;
import text.StringSplitter;
import text.TextCharsets;
import transport.PayloadTransformer;
import util.RingBuffer;

/**
 * A mismatched kind and target shows up as a ClassCastException on the first call to the affected
 * method, not at construction.
 */
public final class CallbackDispatcher implements ImageSource.Listener, PayloadTransformer, ResultCallback,
        FutureAdapter.Resolver, EventListener.Factory, ClickAction, DeferredProvider.Handler, OnFailureListener,
        ComponentCreator, CallHandler.ErrorCallback, K0_2, I0_2, io.sentry.util.f_2.a_2, FailureListener,
        AsyncTransform {
    /**
     * Kind is read only by the branching methods; any value they do not test falls into their
     * final else branch.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The incoming result is ignored: a new ResultTask bound to the same screen is built and
     * handed to that screen's runTask.
     */
    @Override
    public void onSuccess(Object result) {
        ResultScreen screen = (ResultScreen) target;
        screen.runTask(new ResultScreen.ResultTask(screen));
    }

    /**
     * The event is encoded to text once and used for both the debug log and the payload. An
     * ASCII-only encoding of 40 characters gives 40 bytes, while each non-ASCII character adds two
     * to four bytes.
     */
    @Override
    public Object transform(Object obj) {
        SessionEvent event = (SessionEvent) obj;
        String encoded = SessionEvents.ENCODER.encode(event);
        Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
        byte[] bytes = encoded.getBytes(TextCharsets.UTF_8);
        return bytes;
    }

    /**
     * The origin argument is dropped; the sink receives only the exception and the second value.
     */
    @Override
    public void onError(Exception e, Object o, CallHandler.Origin origin) {
        ((ErrorSink) target).accept(e, o);
    }

    /**
     * The page address is fixed in code, and nothing from the caller reaches the fragment.
     */
    @Override
    public void openTermsPage() {
        SignUpTermsFragment fragment = (SignUpTermsFragment) target;
        fragment.openUrl("https://docs.example/Terms-and-Conditions");
    }

    @Override
    public Object create(ComponentSource componentContainer) {
        return FirebaseMessagingRegistrar.a((QualifiedKey) target, (ComponentAccessor) componentContainer);
    }

    /**
     * A stream failure becomes a CallHandler failure, with null passed as the third argument.
     */
    @Override
    public void reportFailure(Exception e, Stream streamState) {
        ((CallHandler) target).fail(e, streamState, null);
    }

    @Override
    public Object e() {
        return ((io.sentry.cache.a_2) target).a.getSerializer();
    }

    /**
     * Registration is tried first under the "clx" origin and then under "crash". If both return
     * null, only a warning is logged and the bridge keeps its previous breadcrumb source and event
     * logger.
     */
    @Override
    public void onAnalyticsAvailable(InstanceProvider analyticsProvider) {
        AnalyticsBridge bridge = (AnalyticsBridge) target;
        CrashLogger logger = CrashLogger.INSTANCE;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnection connection = (AnalyticsConnection) analyticsProvider.get();
        OriginEventLogger originLogger = new OriginEventLogger(connection, 10);
        AnalyticsEventListener listener = new AnalyticsEventListener();
        ListenerHandle handle = connection.register("clx", listener);
        // A null handle means the listener was not registered under that origin, so the fallback
        // origin is tried.
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            handle = connection.register("crash", listener);
            if (handle != null) {
                // This warning appears only when the fallback origin accepted the listener.
                Logger.warnChecked("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            // The receiver is built before the lock is taken; only the handler copy and the field
            // assignments run under the bridge's monitor.
            BreadcrumbReceiver breadcrumbReceiver = new BreadcrumbReceiver(8);
            BlockingEventLogger blockingLogger = new BlockingEventLogger(originLogger, TimeUnit.MILLISECONDS);
            // Holding the bridge's monitor keeps the handler copy and the four assignments in one
            // block relative to other code that locks the same bridge.
            synchronized (bridge) {
                for (BreadcrumbHandler handler : (ArrayList<BreadcrumbHandler>) bridge.breadcrumbHandlers) {
                    breadcrumbReceiver.addHandler(handler);
                }
                listener.breadcrumbReceiver = breadcrumbReceiver;
                listener.originReceiver = blockingLogger;
                bridge.breadcrumbSource = breadcrumbReceiver;
                bridge.eventLogger = blockingLogger;
            }
        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public String h() {
        return ((SentryAndroidOptions) target).getOutboxPath();
    }

    /**
     * Every branch returns a descriptive label, and the completer is stored or armed according to
     * kind. Kind 18 triggers AE precapture, kind 4 parks the completer on the capture callback,
     * and kind 19 publishes a wrapping callback. Any other kind treats target as a CameraSession.
     */
    @Override
    public Object onReleaseCompleter(FutureAdapter.Completer completerHolder) {
        if (kind == 18) {
            CaptureFlow.AePreCaptureTask task = (CaptureFlow.AePreCaptureTask) target;
            task.control.focusControl.triggerAePrecapture(completerHolder);
            // The trigger is issued with the completer before the state records that AE was
            // triggered.
            task.state.aeTriggered = true;
            return "AePreCapture";
        } else if (kind == 4) {
            ((CaptureJobCallback) target).completer = completerHolder;
            return "RequestCompleteFuture";
        } else if (kind == 19) {
            CompleterCallback callback = new CompleterCallback(completerHolder, 1);
            ((AtomicReference) target).set(callback);
            return "OnScreenFlashUiApplied";
        } else {
            CameraSession session = (CameraSession) target;
            synchronized (session.lock) {
                // The check is made under the session lock, so only one release completer can be
                // stored until it is cleared.
                RingBuffer.checkState("Release completer expected to be null", session.releaseCompleter == null);
                session.releaseCompleter = completerHolder;
                return "Release[session=" + session + "]";
            }
        }
    }

    /**
     * Kind 14 sets the flag when the scope has a session whose date field is present. Any other
     * kind stores the short screen name, or null when the scope has none.
     */
    @Override
    public void j(io.sentry.M_2 scope) {
        if (kind == 14) {
            final D1_2 session = scope.d();
            if (session != null) {
                if ((session.a == null ? null : (Date) session.a.clone()) != null) {
                    ((AtomicBoolean) target).set(true);
                }
            }
        } else {
            ValueRef screenRef = (ValueRef) target;
            final String screenName = scope.u();
            // The text after the last dot is kept, with the full name as the fallback. For
            // example, "app.ui.MainScreen" becomes "MainScreen", and "Home" stays "Home".
            screenRef.value = screenName != null ? StringSplitter.substringAfterLast(screenName, '.', screenName) : null;
        }
    }

    @Override
    public void onFailure(Exception e) {
        Object host = target;
        // Kinds 8 and 9 show the same short toast (duration 0) from their fragment. All other
        // kinds report through the credential activity.
        if (kind == 8) {
            androidx.fragment.app.d_2 fragment = (PostDetailFragment) host;
            Toast.makeText(fragment.b0(), fragment.x(2131886424), 0).show();
        } else if (kind == 9) {
            androidx.fragment.app.d_2 fragment = (UserDetailFragment) host;
            Toast.makeText(fragment.b0(), fragment.x(2131886424), 0).show();
        } else {
            HiddenActivity activity = (HiddenActivity) host;
            // Only an ApiException whose status code is in the retryable set maps to
            // GET_INTERRUPTED. A retryable code gives GET_INTERRUPTED, while a non-retryable code
            // or a plain IOException gives GET_NO_CREDENTIALS.
            String errorType = e instanceof ApiException
                    && CredentialErrorCodes.RETRYABLE.contains(Integer.valueOf(((ApiException) e)
                    .getStatusCode())) ? "GET_INTERRUPTED" : "GET_NO_CREDENTIALS";
            ResultReceiver receiver = activity.a;
            // The receiver must already be set on the activity before a failure can be reported.
            NullChecks.checkNotNull(receiver);
            activity.a(receiver, errorType, "During get sign-in intent, failure response from one tap: " + e.getMessage());
        }
    }

    @Override
    public ListenableResult apply(Object obj) {
        CaptureFlow.PreCaptureStage stage = (CaptureFlow.PreCaptureStage) target;
        ListenableResult future;
        // When no precapture is needed, an already completed future with a null value is returned,
        // so chained stages continue at once.
        if (stage.needsPrecapture) {
            FocusControl focusControl = stage.control.focusControl;
            future = FutureAdapter.getFuture(new CompleterTask(focusControl, 17));
        } else {
            future = ImmediateFutures.Success.NULL_RESULT;
        }
        return future;
    }

    @Override
    public void onImageAvailable(ImageSource imageReader) {
        try {
            if (kind == 0) {
                androidx.camera.core.e_2 imageProcessor = (androidx.camera.core.e_2) target;
                // For kind 0, the target is updated under its own lock before it receives the
                // reader.
                synchronized (imageProcessor.a) {
                    imageProcessor.c++;
                }
                imageProcessor.k(imageReader);
            } else {
                CaptureStage captureStage = (CaptureStage) target;
                try {
                    final androidx.camera.core.d_2 image = imageReader.acquireLatestImage();
                    if (image != null) {
                        // An image that arrives with no current job is closed immediately, so it
                        // does not hold one of the reader's image slots.
                        if (captureStage.currentJob == null) {
                            CameraLog.warn("CaptureNode",
                                    "Postview image is closed due to request completed or aborted");
                            image.close();
                        } else {
                            CaptureOutputs outputs = captureStage.outputs;
                            // Outputs must be set whenever a job is current; otherwise a
                            // NullPointerException is raised here.
                            Objects.requireNonNull(outputs);
                            Sink<CaptureProcessor.Input> postviewSink = outputs.postviewSink;
                            CaptureJob job = captureStage.currentJob;
                            postviewSink.accept(new PostviewInput(job, image));
                        }
                    }
                } catch (IllegalStateException e) {
                    CameraLog.error("CaptureNode", "Failed to acquire latest image of postview", e);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each call gets an event listener derived from the shared target listener.
     */
    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener) target, call);
    }

    /**
     * Because of erasure, the cast to T is unchecked, and the original throwable is rethrown
     * unchanged without a throws clause. The RuntimeException return type lets callers write a
     * throw statement, which the compiler reads as ending the method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
