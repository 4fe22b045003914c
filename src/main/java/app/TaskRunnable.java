/*
 * Runs one of several unrelated jobs chosen by kind, with the three object slots holding that
 * job's inputs. Each case casts the slots to the types it needs, so a slot of the wrong type
 * throws ClassCastException only when run is called. Kinds 0 to 4 have their own cases, and every
 * other value, including negatives, falls to the trace-writing default.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import app.listeners.RunnableRouter;

import control.Toggle;

import pairs.ValuePair;

import requests.TrackedRequest;

import io.sentry.F1_2;
import io.sentry.H1_2;
import io.sentry.M_2;
import io.sentry.S_2;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.ActivityLifecycleIntegration;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Nothing checks here that the slot types match kind, and the meaning of each slot differs
     * from case to case.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

        /**
         * Fixes kind at 4, so the router must also be a Runnable because case 4 casts the first
         * slot to Runnable. The fixed third slot becomes the task name used in the failure log.
         */
        public TaskRunnable(RunnableRouter router, SentryOptions options) {
            this.kind = 4;
            this.first = router;
            this.second = options;
            this.third = "WindowRecorder.capture";
        }

    @Override public void run() {
        switch (kind) {
            // kind=0: 끝난 요청을 모니터 목록에서 제거
            case 0: {
                CommentAdapter cap = (CommentAdapter) first;
                CommentAdapter.RequestListener onA = (CommentAdapter.RequestListener) second;
                TrackedRequest bmp = (TrackedRequest) third;
                // The log line is written before the removal, so it appears whether or not the
                // request is still tracked.
                Log.d("RequestMonitor", "RequestListener " + onA + " done " + cap);
                cap.activeRequests.remove(bmp);
                break;
            }
                        // kind=1: 플래그에 따라 둘 중 하나의 Runnable 실행
                        case 1: {
                            Toggle cb = (Toggle) first;
                            Runnable runnable = (Runnable) second;
                            Runnable runnable2 = (Runnable) third;
                            // The toggle is read when run is called, not when this object is
                            // built, and exactly one of the two runnables runs.
                            if (cb.enabled) {
                                runnable.run();
                            } else {
                                runnable2.run();
                            }
                            break;
                        }
            case 2: {
                ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) first;
                S_2 activity = (S_2) second;
                S_2 ttidSpan = (S_2) third;
                integration.y(activity, ttidSpan);
                break;
            }
            // kind=3: 화면 캡처 → 스크린샷 전달
            case 3: {
                android.graphics.Bitmap bitmap = (android.graphics.Bitmap) first;
                ra.l_2.f(bitmap, "$bitmap");
                io.sentry.android.replay.s_2 recorder = (io.sentry.android.replay.s_2) second;
                ra.l_2.f(recorder, "this$0");
                io.sentry.android.replay.viewhierarchy.b_2 viewHierarchy =
                        (io.sentry.android.replay.viewhierarchy.b_2) third;
                ra.l_2.f(viewHierarchy, "$viewHierarchy");
                // The canvas wraps the incoming bitmap itself, so anything drawn through it during
                // the hierarchy call lands in that bitmap before the copy below is taken.
                Canvas canvas = new Canvas(bitmap);
                canvas.setMatrix((android.graphics.Matrix)recorder.F.getValue());
                viewHierarchy.a(new io.sentry.android.replay.r_2(recorder, bitmap, canvas));
                // The copy is an immutable ARGB_8888 bitmap that stays valid after the source is
                // recycled at the end of this case.
                android.graphics.Bitmap copy = bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, false);
                io.sentry.android.replay.t_2 invoke = recorder.e;
                if (invoke != null) {
                    ra.l_2.e(copy, "screenshot");
                    invoke.I(copy);
                }
                // The bitmap stored by the previous run is recycled before the new copy takes its
                // place, so this field keeps at most one earlier copy alive.
                android.graphics.Bitmap previousRecordedBitmap = recorder.I;
                if (previousRecordedBitmap != null) {
                    previousRecordedBitmap.recycle();
                }
                recorder.I = copy;
                recorder.G.set(false);
                // The recycle must stay after the copy, because copying a recycled bitmap throws.
                bitmap.recycle();
                break;
            }
            // kind=4: 작업 실행, 실패는 로그로만 남김
            case 4: {
                java.lang.Runnable invoke = (java.lang.Runnable) first;
                ra.l_2.f(invoke, "$task");
                SentryOptions hubInitReporter = (SentryOptions) second;
                ra.l_2.f(hubInitReporter, "$options");
                java.lang.String name = (java.lang.String) third;
                ra.l_2.f(name, "$taskName");
                // Any Throwable, including an Error, is caught and only logged at ERROR, so a
                // failing task never reaches the calling thread. With the second constructor, for
                // example, the message reads "Failed to execute task WindowRecorder.capture".
                try {
                    invoke.run();
                } catch (Throwable throwable) {
                    java.lang.String errorMsg = "Failed to execute task " + name;
                    hubInitReporter.getLogger().d(SentryLevel.ERROR, errorMsg, throwable);
                }
                break;
            }
            // 그 외: trace 정보를 trace.json으로 저장, 없으면 기본값을 만든다
            default: {
                io.sentry.cache.f_2 writer = (io.sentry.cache.f_2) first;
                F1_2 trace = (F1_2) second;
                // A supplied trace is written unchanged. Only a null one is replaced by a fallback
                // built from the pair that the third slot returns.
                if (trace == null) {
                    M_2 hint = (M_2) third;
                    ValuePair entry1 = hint.h();
                    F1_2 capturedTrace = new F1_2((io.sentry.protocol.r_2) entry1.first, (H1_2) entry1.second, "default", null, null);
                    capturedTrace.E = "auto";
                    trace = capturedTrace;
                }
                String filename = "trace.json";
                writer.h(trace, filename);
                break;
            }
        }
    }
}
