/*
 * Serves as one callback object for several interfaces. Each method casts first and second to the
 * types it needs, so the operands must match the method that will be called, or a
 * ClassCastException follows. Only j reads kind; the other methods behave the same for any kind.
 */
package app.camera;

import camera2.CapturePipeline;
import camera2.CompleterCallback;

import concurrency.TaskFuture;

import concurrent.CallbackFutures;

import futures.AsyncTransform;
import futures.TimeoutResolver;

import impl.CaptureSpec;

import io.sentry.I0_2;
import io.sentry.M_2;
import io.sentry.SentryOptions;
import io.sentry.T_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.util.m_2;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import persistence.EventStore;

import reporting.DroppedEvent;

import results.PendingResult;

import support.ScopeTask;

import sync.Guard;

import tasks.CompletionListener;
import tasks.SettableTask;

public final class CallbackAdapter
        implements Guard.Work, CompletionListener, I0_2, CallbackFutures.Resolver, AsyncTransform {

    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(Exception error, Object value) {
        // trySet returns false when first was already completed. In that case second fails with a
        // CancellationException; otherwise second completes with no error and a null value.
        CancellationException err = ((SettableTask) first).trySet(error, value, null) ? null : new CancellationException();
        ((SettableTask) second).trySet(err, null, null);
    }

    @Override
    public PendingResult apply(Object path) {
        CapturePipeline.TimeoutStage stage = (CapturePipeline.TimeoutStage) first;
        // getClass() throws NullPointerException when first is null, so it acts as a null check;
        // the same idiom appears in the other methods.
        stage.getClass();
        // Three seconds converts to 3000 ms, the limit TimeoutResolver applies to the future in
        // second on the stage's executor.
        long timeout = TimeUnit.SECONDS.toMillis(3L);
        CallbackFutures.SafeFuture future = (CallbackFutures.SafeFuture) second;
        return CallbackFutures.getFuture(new TimeoutResolver(future, stage.executor, timeout));
    }

    @Override
    public Object execute() {
        EventStore store = (EventStore) first;
        store.getClass();
        Map<String, Integer> requests = (Map<String, Integer>) second;
        for (Map.Entry<String, Integer> e : requests.entrySet()) {
            // Each entry records its count as dropped under its key, so {"a": 2} records 2 for
            // "a"; an empty map records nothing.
            long count = e.getValue().intValue();
            store.metrics.recordDropped(count,
                    DroppedEvent.Reason.INVALID_PAYLOD,
                    e.getKey());
        }
        return null;
    }

    @Override
    public Object submit(CallbackFutures.CompleterHolder path) {
        ((CapturePipeline.StillCaptureStage) first).getClass();
        CompleterCallback request = new CompleterCallback(path);
        ((CaptureSpec.Builder) second).addCallback(request);
        // The holder reaches the capture only through the CompleterCallback added to the builder;
        // the returned string is a fixed label.
        return "submitStillCapture";
    }

    @Override
    public void j(M_2 options) {
        // Kind 3 passes a c_2 built from first, options and second to options.v; every other kind
        // stores what options.t returns in field a of first.
        switch (kind) {
            case 3: {
                ActivityLifecycleIntegration root = (ActivityLifecycleIntegration) first;
                root.getClass();
                options.v(new io.sentry.android.core.c_2(root, options, (T_2) second));
                break;
            }
            default: {
                TaskFuture future = options.t(new ScopeTask((SentryOptions) second, options));
                ((m_2.a_2) first).a = future;
                break;
            }
        }
    }
}
