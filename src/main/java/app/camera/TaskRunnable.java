package app.camera;

/* left out: copies CameraX, WorkManager and Sentry replay internals
import app.adapter.FutureAdapter;
import app.camera2.CameraImpl;
import app.camera2.ConfigHolder;
*/
import app.camera2.UiTask;
/* left out: copies CameraX, WorkManager and Sentry replay internals
import app.callbacks.ImageCapture;
*/
import kotlin.jvm.internal.Intrinsics;
/* left out: copies CameraX, WorkManager and Sentry replay internals
import app.collections.EmptyList;
import app.collections.ListSorter;
import app.collections.ListUtils;
import app.dates.DateUtils;
*/
import app.feed.HomeFragment;
/* left out: copies CameraX, WorkManager and Sentry replay internals
import app.futures.BaseFuture;
import app.io.LineReader;
*/
import kotlin.Unit;
/* left out: copies CameraX, WorkManager and Sentry replay internals
import app.media.ReplayController;
import app.sequences.LineIterable;
import app.tasks.DeferredAction;
import app.text.Charsets;
import app.text.IntParser;
import app.text.StringSplitter;
*/

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
/* left out: copies CameraX, WorkManager and Sentry replay internals
import androidx.work.CoroutineWorker;
*/

import com.pridatec.travel.localdata.PushNotiDb;
import com.pridatec.travel.ui.MainActivity;

/* left out: copies CameraX, WorkManager and Sentry replay internals
import io.sentry.F_2;
import io.sentry.ReplayRecording;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.x1_2;
import io.sentry.android.core.AppLifecycleIntegration;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.i_2;
import io.sentry.android.replay.k_2;
import io.sentry.android.replay.u_2;
import io.sentry.protocol.SentryId;
*/

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs one of several unrelated tasks, chosen by action, and casts target for each case. Every
 * Throwable, checked ones included, leaves run() unchanged.
 */
public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
/* left out: copies CameraX, WorkManager and Sentry replay internals
            io.sentry.android.replay.d_2 replayCache = null;
*/
            switch (this.action) {
/* left out: copies CameraX, WorkManager and Sentry replay internals
                // Completes the pending update successfully and clears it, so the same completer
                // is never settled twice.
                case 0: {
                    Camera2ControlState camera2ControlState = (Camera2ControlState) this.target;
                    FutureAdapter.CompleterHolder<Void> completer = camera2ControlState.pendingCompleter;
                    if (completer != null) {
                        completer.set(null);
                        camera2ControlState.pendingCompleter = null;
                        return;
                    }
                    return;
                }
*/
                case 1:
                    int i = MainActivity.NO_REQUEST_CODE;
                    MainActivity mainActivity = (MainActivity) this.target;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    mainActivity.backPressedOnce = false;
                    return;
/* left out: copies CameraX, WorkManager and Sentry replay internals
                // requested is set before dispatch() runs, so dispatch() sees the request.
                case 2: {
                    ReplayController replayController = (ReplayController) this.target;
                    replayController.requested = true;
                    replayController.dispatch();
                    return;
                }
*/
                // UiTask is posted only when the database, its DAO and a host activity are all
                // present. Otherwise nothing happens.
                case 3:
                    HomeFragment homeFragment = (HomeFragment) this.target;
                    Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                    PushNotiDb pushNotiDb = homeFragment.getPushNotiDb();
                    if (pushNotiDb != null && pushNotiDb.getPushDao() != null) {
                        Unit unit = Unit.INSTANCE;
                        Activity activity = homeFragment.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new UiTask());
                            return;
                        }
                        return;
                    }
                    return;
/* left out: copies CameraX, WorkManager and Sentry replay internals
                case 4:
                    ((ImageCapture.PendingRequest) this.target).execute();
                    return;
                case 5:
                    CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                    Intrinsics.checkNotNullParameter(coroutineWorker, "this$0");
                    if (coroutineWorker.f.value instanceof BaseFuture.Cancelled) {
                        coroutineWorker.e.cancel(null);
                        return;
                    }
                    return;
                case 6:
                    ((AppLifecycleIntegration) this.target).e();
                    return;
                // Restores a replay left over from a previous run. Any failure along the way ends
                // with L("") instead of a restored id.
                case 7: {
                    Date date;
                    x1_2.b_2 replayType;
                    ReplayIntegration replayIntegration2 = (ReplayIntegration) this.target;
                    Intrinsics.checkNotNullParameter(replayIntegration2, "this$0");
                    SentryOptions sentryOptions2 = replayIntegration2.c;
                    // Accessing options before they are initialized throws
                    // UninitializedPropertyAccessException.
                    if (sentryOptions2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("options");
                        throw null;
                    }
                    // A missing id in replay.json, or an id equal to SentryId.b, means there is
                    // nothing to restore.
                    String str2 = (String) io.sentry.cache.b_2.b(sentryOptions2, ".scope-cache", "replay.json", String.class, null);
                    if (str2 == null) {
                        replayIntegration2.L("");
                        return;
                    }
                    SentryId sentryId2 = new SentryId(str2);
                    if (sentryId2.equals(SentryId.b)) {
                        replayIntegration2.L("");
                        return;
                    }
                    SentryOptions sentryOptions3 = replayIntegration2.c;
                    if (sentryOptions3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("options");
                        throw null;
                    }
                    File file;
                    String cacheDirPath = sentryOptions3.getCacheDirPath();
                    if (cacheDirPath != null && cacheDirPath.length() != 0) {
                        String cacheDirPath2 = sentryOptions3.getCacheDirPath();
                        Intrinsics.checkNotNull(cacheDirPath2);
                        file = new File(cacheDirPath2, "replay_" + sentryId2);
                        file.mkdirs();
                    } else {
                        sentryOptions3.getLogger().e(SentryLevel.WARNING, "SentryOptions.cacheDirPath is not set, session replay is no-op");
                        file = null;
                    }
                    File file3 = new File(file, ".ongoing_segment");
                    // Without an ongoing segment file, the replay directory is handed to b_2.g and
                    // nothing is restored.
                    if (!file3.exists()) {
                        sentryOptions3.getLogger().e(SentryLevel.DEBUG, "No ongoing segment found for replay: %s", sentryId2);
                        io.sentry.util.b_2.g(file);
                        replayCache = null;
                    } else {
                        // Each line of the segment file is split on "=" into a key and a value,
                        // for example "config.width=720". If a key repeats, the later line wins in
                        // the map.
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        Charset charset = Charsets.UTF_8;
                        FileInputStream fileInputStream = new FileInputStream(file3);
                        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, charset);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                        try {
                            LineReader lineReader = new LineReader(bufferedReader);
                            for (Iterator iterator = new LineIterable<>(lineReader).iterator(); iterator.hasNext();) {
                                String str3 = (String) iterator.next();
                                List parts = StringSplitter.split(str3, new String[]{"="}, 2, 2);
                                linkedHashMap.put((String) parts.get(0), (String) parts.get(1));
                            }
                        } catch (Throwable th3) {
                            // The reader is closed on both paths. On failure it is closed before
                            // the original Throwable propagates.
                            try {
                                throw th3;
                            } finally {
                                io.sentry.util.b_2.d(bufferedReader, th3);
                            }
                        }
                        io.sentry.util.b_2.d(bufferedReader, null);
                        // Missing or non-integer numeric values become null, and the check at the
                        // validity test below rejects them.
                        String str4 = (String) linkedHashMap.get("config.height");
                        Integer height;
                        if (str4 != null) {
                            height = IntParser.toIntOrNull(str4);
                        } else {
                            height = null;
                        }
                        String str5 = (String) linkedHashMap.get("config.width");
                        Integer width;
                        if (str5 != null) {
                            width = IntParser.toIntOrNull(str5);
                        } else {
                            width = null;
                        }
                        String str6 = (String) linkedHashMap.get("config.frame-rate");
                        Integer frameRate;
                        if (str6 != null) {
                            frameRate = IntParser.toIntOrNull(str6);
                        } else {
                            frameRate = null;
                        }
                        String str7 = (String) linkedHashMap.get("config.bit-rate");
                        Integer bitRate;
                        if (str7 != null) {
                            bitRate = IntParser.toIntOrNull(str7);
                        } else {
                            bitRate = null;
                        }
                        String str8 = (String) linkedHashMap.get("segment.id");
                        Integer segmentId;
                        if (str8 != null) {
                            segmentId = IntParser.toIntOrNull(str8);
                        } else {
                            segmentId = null;
                        }
                        // Any exception while parsing the timestamp or the replay type leaves that
                        // value null.
                        try {
                            String str9 = (String) linkedHashMap.get("segment.timestamp");
                            if (str9 == null) {
                                str9 = "";
                            }
                            date = DateUtils.parseTimestamp(str9);
                        } catch (Throwable th) {
                            date = null;
                        }
                        try {
                            String str10 = (String) linkedHashMap.get("replay.type");
                            if (str10 == null) {
                                str10 = "";
                            }
                            replayType = x1_2.b_2.valueOf(str10);
                        } catch (Throwable th2) {
                            replayType = null;
                        }
                        // Restoring needs all five numbers, a timestamp and a type, and the
                        // segment id must not be -1. Anything else is logged as incorrect, and the
                        // replay is discarded.
                        if (height != null && width != null && frameRate != null && bitRate != null
                                && segmentId != null
                                && (segmentId.intValue() != -1 && date != null && replayType != null)) {
                            u_2 recorderConfig = new u_2(width.intValue(), height.intValue(), 1.0f, 1.0f, frameRate.intValue(), bitRate.intValue());
                            i_2 cache = new i_2(sentryOptions3, sentryId2);
                            File replayDir = cache.j();
                            if (replayDir != null) {
                                replayDir.listFiles(new io.sentry.android.replay.f_2(cache));
                            }
                            ArrayList frames = cache.C;
                            // An empty frame list discards the replay. Frames are sorted only when
                            // there is more than one.
                            if (!frames.isEmpty()) {
                                if (frames.size() > 1) {
                                    ListSorter.sortWith(frames, new io.sentry.android.replay.g_2<>());
                                }
                                x1_2.b_2 session = x1_2.b_2.SESSION;
                                // Only SESSION replays keep the stored segment id and timestamp.
                                // Other types restart at segment 0, with a start date taken from
                                // the first frame's b via DateUtils.fromMillis.
                                int intValue2 = replayType == session ? segmentId.intValue() : 0;
                                if (replayType != session) {
                                    date = DateUtils.fromMillis(((k_2) ListUtils.first(frames)).b);
                                    Intrinsics.checkNotNullExpressionValue(date, "{\n                // in \u2026.timestamp)\n            }");
                                }
                                // Adds one frame interval, using integer division, to the span up
                                // to the last frame. Example: start at 1000, last frame's b at
                                // 5000, frame rate 2 gives 4000 + 500 = 4500. A rate of 3 adds
                                // 333. A stored rate of 0 throws ArithmeticException.
                                long duration = ((k_2) ListUtils.last(frames)).b - date.getTime() + ((long) (1000 / frameRate.intValue()));
                                // A missing recording, a null parse result or a null event list
                                // all fall back to an empty list. Events are copied into a
                                // LinkedList before sorting.
                                String str11 = (String) linkedHashMap.get("replay.recording");
                                List list = null;
                                if (str11 != null) {
                                    StringReader stringReader = new StringReader(str11);
                                    ReplayRecording recording = sentryOptions3.getSerializer().b(stringReader, ReplayRecording.class);
                                    if ((recording == null ? null : recording.b) != null) {
                                        List b3 = recording.b;
                                        Intrinsics.checkNotNull(b3);
                                        list = new LinkedList((Collection) b3);
                                    }
                                    if (list == null) {
                                        list = EmptyList.INSTANCE;
                                    }
                                } else {
                                    list = EmptyList.INSTANCE;
                                }
                                replayCache = new io.sentry.android.replay.d_2(recorderConfig, cache, date, intValue2, duration, replayType, (String) linkedHashMap.get("replay.screen-at-start"), ListUtils.sortedWith(new io.sentry.android.replay.h_2(0), list));
                            } else {
                                sentryOptions3.getLogger().e(SentryLevel.DEBUG, "No frames found for replay: %s, deleting the replay", sentryId2);
                                io.sentry.util.b_2.g(file);
                                replayCache = null;
                            }
                        } else {
                            sentryOptions3.getLogger().e(SentryLevel.DEBUG, "Incorrect segment values found for replay: %s, deleting the replay", sentryId2);
                            io.sentry.util.b_2.g(file);
                            replayCache = null;
                        }
                    }
                    if (replayCache == null) {
                        replayIntegration2.L("");
                        return;
                    }
                    SentryOptions sentryOptions4 = replayIntegration2.c;
                    if (sentryOptions4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("options");
                        throw null;
                    }
                    // Breadcrumbs are passed on only if the cached value is a List. Otherwise null
                    // is passed.
                    Object cacheResult2 = io.sentry.cache.b_2.b(sentryOptions4, ".scope-cache", "breadcrumbs.json", List.class, new io.sentry.e_2.a_2());
                    List list2 = cacheResult2 instanceof List ? (List) cacheResult2 : null;
                    F_2 hub = replayIntegration2.d;
                    SentryOptions sentryOptions5 = replayIntegration2.c;
                    if (sentryOptions5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("options");
                        throw null;
                    }
                    u_2 segmentConfig = replayCache.a;
                    int configHeight = segmentConfig.b;
                    LinkedList events = new LinkedList((Collection) replayCache.h);
                    i_2 segmentCache = replayCache.b;
                    String screenAtStart = replayCache.g;
                    final io.sentry.android.replay.capture.u_2.b_2 captureOutcome = io.sentry.android.replay.capture.u_2.a_2.a(hub, sentryOptions5, replayCache.e, replayCache.c, sentryId2, replayCache.d, configHeight, segmentConfig.a, replayCache.f, segmentCache, segmentConfig.e, segmentConfig.f, screenAtStart, list2, events);
                    // Only the a_2 outcome is captured, and only when the integration's d is
                    // non-null.
                    if (captureOutcome instanceof io.sentry.android.replay.capture.u_2.b_2.a_2) {
                        io.sentry.v_2 hint = io.sentry.util.c_2.a(new ReplayIntegration.a_2());
                        io.sentry.android.replay.capture.u_2.b_2.a_2 created = (io.sentry.android.replay.capture.u_2.b_2.a_2) captureOutcome;
                        F_2 currentHub = replayIntegration2.d;
                        created.getClass();
                        if (currentHub != null) {
                            hint.f = created.b;
                            Unit unit2 = Unit.INSTANCE;
                            currentHub.r(created.a, hint);
                        }
                    }
                    // L receives the restored id after the capture attempt, whether or not
                    // anything was sent.
                    replayIntegration2.L(str2);
                    return;
                }
*/
                case 8: {
                    Toolbar toolbar = (Toolbar) this.target;
                    toolbar.showOverflowMenu();
                    return;
                }
/* left out: copies CameraX, WorkManager and Sentry replay internals
                case 9:
                    ((DeferredAction) this.target).perform();
                    return;
                // A reopen happens only if the camera is still OPENING when this runs. A camera
                // that has since moved to any other state is logged and left alone.
                case 10: {
                    CameraImpl.DeviceStateCallback.ReopenTask task = (CameraImpl.DeviceStateCallback.ReopenTask) this.target;
                    if (task.owner.camera.state != CameraImpl.CameraState.OPENING) {
                        task.owner.camera.log("Camera skip reopen at state: " + task.owner.camera.state, (Throwable) null);
                        return;
                    }
                    task.owner.camera.log("Camera onError timeout, reopen it.", (Throwable) null);
                    // The state switches to REOPENING before the reopen timer starts.
                    task.owner.camera.setState(CameraImpl.CameraState.REOPENING);
                    task.owner.camera.reopenTimer.start();
                    return;
                }
                case 11:
                    ((ImageCapture.RequestQueue) this.target).clear();
                    return;
                // Every action other than 0 to 11 lands here. The holder is passed to its own
                // onSessionFinished.
                default:
                    ConfigHolder cameraPower = (ConfigHolder) this.target;
                    cameraPower.onSessionFinished(cameraPower);
                    return;
*/
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions (e.g. from opening the segment file) pass out of run() unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and any Throwable passes
        // through as it is.
        throw (T) thrown;
    }
}
