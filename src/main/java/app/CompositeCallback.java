package app;

/* left out: import of library internals
import app.fragment.FragmentItem;
*/
/* left out: import of library internals
import app.fragment.PathValidator;
*/

import app.listeners.TaskHelper;
import net.ResponseUtils;

import app.map.RegionPickerFragment;

import app.feed.BadgesFragment;

import app.profile.ProfileFragment;
import app.profile.UserProfileFragment2;

import app.error.MessageException;

/* left out: import of library internals
import app.network.ResponseUtils;
*/

import util.CoreUtils;

/* left out: import of library internals
import activity.ActivityHost;
*/

/* left out: import of library internals
import app.firebase.id.StreamUtils;
*/

import logging.Logger;

/* left out: import of library internals
import app.quirks.QuirkRegistry;
*/

/* left out: import of library internals
import webview.ProviderFactory;
*/

/* left out: import of library internals
import futures.ResultCallback;
*/

/* left out: import of library internals
import capture.SessionBase;
*/
/* left out: import of library internals
import capture.SessionHandle;
*/
/* left out: import of library internals
import capture.SessionRegistry;
*/

/* left out: import of library internals
import boundary.BoundaryCasts;
*/

/* left out: import of library internals
import deferred.DeferredHolder;
*/
/* left out: import of library internals
import deferred.DeferredValue;
*/
/* left out: import of library internals
import deferred.Listener;
*/

/* left out: import of library internals
import translate.Backoff;
*/
/* left out: import of library internals
import translate.ModelLoader;
*/

/* left out: import of library internals
import errors.TokenRefreshException;
*/

/* left out: import of library internals
import logs.TagLogger;
*/

/* left out: import of library internals
import token.TokenRefresher;
*/

/* left out: import of library internals
import tasks.TaskBundle;
*/

/* left out: import of library internals
import storage.FileStore;
*/

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

/* left out: import of library internals
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
*/
import androidx.constraintlayout.widget.ConstraintLayout;
/* left out: import of library internals
import androidx.lifecycle.O_2;
*/

/* left out: import of library internals
import com.google.android.gms.internal.mlkit_translate.zze;
*/
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.pridatec.travel.api.resp.RegionResp;
import com.pridatec.travel.viewmodel.ViewModelMap;
import com.pridatec.travel.viewmodel.ViewModelSponsor;

/* left out: import of library internals
import io.sentry.F_2;
*/
/* left out: import of library internals
import io.sentry.G_2;
*/
/* left out: import of library internals
import io.sentry.K0_2;
*/
/* left out: import of library internals
import io.sentry.L0_2;
*/
/* left out: import of library internals
import io.sentry.M0_2;
*/
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
/* left out: import of library internals
import io.sentry.y0_2;
*/

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/* left out: import of library internals
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
*/
/* left out: import of library internals
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
*/
/* left out: import of library internals
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
*/
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 복합 콜백 — {@code kind} 값에 따라 {@code target}의 실제 타입과 쓰이는 메서드가 달라진다.
 *
 * <p>kind:
 * <ul>
 *   <li>0 — target: ExtraSupportedSurfaceCombinationsQuirk (미등록 시 null)</li>
 *   <li>2 — target: quirk 목록 (ArrayList&lt;FragmentItem&gt;)</li>
 *   <li>12 — target: Crashlytics 설정 캐시 파일</li>
 *   <li>5, 7, 9, default — Retrofit 응답을 처리할 화면</li>
 * </ul>
 */
/* left out: copies CameraX, WebView, Sentry, ML Kit and Firebase internals
public final class CompositeCallback<T> implements
        Callback<T>,
        OnFailureListener,
        Continuation,
        ProviderFactory,
        M0_2,
        ResultCallback {
*/
public final class CompositeCallback<T> implements Callback<T>, com.google.android.gms.tasks.OnSuccessListener {

    /**
     * Selects how target is cast and which interface method is meaningful. Calling a method meant
     * for another kind throws ClassCastException.
     */
    public final int kind;

    /** kind에 따라 타입이 다른 대상 객체 */
    public final Object target;

    /**
     * The layout argument is dropped; only view and kind are kept.
     */
    public CompositeCallback(ConstraintLayout layout, View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    public CompositeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind=0: 레지스트리에서 ExtraSupportedSurfaceCombinationsQuirk를 가져온다.
     */
    /* left out: copies CameraX quirk internals
    public CompositeCallback() {
        this.kind = 0;
        this.target = (ExtraSupportedSurfaceCombinationsQuirk) QuirkRegistry.instance.getQuirk(
                ExtraSupportedSurfaceCombinationsQuirk.class);
    }
    */

    /**
     * kind=12: Crashlytics 설정 캐시 파일.
     * target = new File(storage 디렉터리, "com.crashlytics.settings.json").
     */
    /* left out: copies Crashlytics internals
    public CompositeCallback(FileStore settingsStorage) {
        this.kind = 12;
        this.target = new File(settingsStorage.rootDir, "com.crashlytics.settings.json");
    }
    */

    /**
     * kind=2: quirk 목록.
     * target = new ArrayList&lt;FragmentItem&gt;(quirksList).
     */
    public CompositeCallback(java.util.List quirksList) {
        this.kind = 2;
        // Copies the list, so later changes to quirksList are not seen by hasQuirk or getQuirk.
        this.target = new ArrayList(quirksList);
    }

    // ─────────────────────────────────────────────────────────────────────
    //  kind=2: quirk 목록 조회
    // ─────────────────────────────────────────────────────────────────────

    /**
     * {@code target} quirk 목록에 주어진 클래스(또는 하위 클래스)의 quirk가 있는지.
     */
    public boolean hasQuirk(Class quirkClass) {
        // Subclasses match too, unlike getQuirk. An empty list gives false, and a null element
        // throws at getClass.
        for (Object quirk : (ArrayList<?>) target) {
            if (quirkClass.isAssignableFrom(quirk.getClass())) return true;
        }
        return false;
    }

    /** 클래스가 정확히 일치하는 quirk, 없으면 null. */
    /* left out: copies CameraX quirk internals
    public FragmentItem getQuirk(Class quirkClass) {
        for (Object item : (ArrayList<?>) target) {
            // Needs the exact class, so a subclass instance is not returned. The first match wins.
            if (item.getClass() == quirkClass) return (FragmentItem) item;
        }
        return null;
    }
    */

    /**
     * quirk 클래스 이름들을 " | "로 이어 붙인다.
     */
    /* left out: copies CameraX quirk internals
    public static String joinQuirkNames(CompositeCallback self) {
        List<String> names = new ArrayList<String>();
        // Every element must be a FragmentItem. An empty list yields "".
        for (FragmentItem quirk : (ArrayList<FragmentItem>) self.target) {
            names.add(quirk.getClass().getSimpleName());
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = names.iterator();
        // The separator goes only between names. For example, [A, B] gives "A | B", and a single A
        // gives just "A".
        if (it.hasNext()) {
            sb.append(it.next());
            while (it.hasNext()) {
                sb.append(" | ").append(it.next());
            }
        }
        return sb.toString();
    }
    */

    // ─────────────────────────────────────────────────────────────────────
    //  캡처 세션 실패 처리
    // ─────────────────────────────────────────────────────────────────────

    /** 세션 생성 실패 시, 앞서 생성 중이던 세션들을 닫고 이 세션을 목록에서 뺀다. */
    /* left out: copies CameraX capture-session internals
    @Override
    public void onError(Throwable t) {
        // target must be the SessionHandle whose creation failed.
        SessionHandle session = (SessionHandle) target;
        session.finishClose();
        SessionRegistry registry = session.registry;
        // Force-closes only the sessions listed before this one; later ones stay open. If this
        // session is absent, every listed session is closed.
        for (SessionBase other : (ArrayList<SessionBase>) registry.getSessions()) {
            if (other == session) {
                break;
            }
            other.forceClose();
        }
        // Removal happens under registry.lock, after the closes above.
        synchronized (registry.lock) {
            registry.creatingSessions.remove(session);
        }
    }
    */

    /** 값을 저장하고 대기 중인 리스너에 알린 뒤 목록을 비운다. */
    /* left out: copies Firebase internals
    public void deliver(DeferredValue value) {
        DeferredHolder holder = (DeferredHolder) target;
        // The value is stored before notifying, so each listener already sees it inside onReady.
        holder.value = value;
        Iterator iterator = holder.listeners.iterator();
        while (iterator.hasNext()) {
            ((Listener) iterator.next()).onReady();
        }
        // Clearing after the loop means a later deliver does not notify these listeners again.
        holder.listeners.clear();
        holder.request = null;
    }
    */

    // ─────────────────────────────────────────────────────────────────────
    //  kind=12: Crashlytics 설정 캐시 읽기
    // ─────────────────────────────────────────────────────────────────────

    /* left out: copies Sentry internals
    @Override
    public boolean d(String path, G_2 logger) {
        return PathValidator.isValid(path, logger);
    }
    */

    /**
     * 캐시된 설정 파일을 JSON으로 읽는다. 파일이 없거나 읽기에 실패하면 null.
     */
    /* left out: copies Crashlytics internals
    public JSONObject readCachedSettings() {
        // This level is checked once here; the missing-file message below checks its own level.
        boolean loggable = Log.isLoggable("FirebaseCrashlytics", 3);
        JSONObject settings = null;
        io.sentry.instrumentation.file.d_2 stream = null;
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            File file = (File) target;
            // A missing file is not an error: it returns null with only a verbose log.
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return settings;
            }
            stream = io.sentry.instrumentation.file.d_2.a_2.a(file, new FileInputStream(file));
            String text = StreamUtils.readFully(stream);
            // Unreadable or malformed JSON throws, and the catch turns that into null.
            return new JSONObject(text);
        } catch (Exception e) {
            Logger.log("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return settings;
        } finally {
            // Runs on every exit, including the missing-file return where stream is still null.
            StreamUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
    }
    */

    // ─────────────────────────────────────────────────────────────────────
    //  Retrofit 콜백
    // ─────────────────────────────────────────────────────────────────────

    @Override
    public void onSuccess(Object result) {
        // The result is ignored.
        Void unit = (Void) result;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 5: onFailure_kind5(call, t); break;
            case 7: onFailure_kind7(call, t); break;
            case 9: onFailure_kind9(call, t); break;
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 5: onResponse_kind5(call, response); break;
            case 7: onResponse_kind7(call, response); break;
            case 9: onResponse_kind9(call, response); break;
            // Any kind other than 5, 7 or 9 lands here, so target must be a UserProfileFragment2.
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                ((UserProfileFragment2) target).loadUserData();
            }
        }
    }

    private void onFailure_kind5(Call call, Throwable throwable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "t");
    }

    private void onFailure_kind7(Call call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
    }

    private void onFailure_kind9(Call call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
    }

    /** kind=5: 받은 지역 목록으로 교체하고 이전 화면으로 돌아간다. */
    private void onResponse_kind5(Call call, Response response) {
        // A null body leaves the screen and the regions unchanged.
        ArrayList resp = (ArrayList) ResponseUtils.checkedBody(call, "call", response, "response");
        if (resp != null) {
            RegionPickerFragment fragment = (RegionPickerFragment) target;
            kotlin.Lazy regionPickerViewModel$delegate = kotlin.LazyKt.lazyOf(new androidx.lifecycle.ViewModelProvider(fragment.requireActivity()).get(ViewModelMap.class));
            ArrayList<RegionResp> currentRegions =
                    ((ViewModelMap) regionPickerViewModel$delegate.getValue()).getRegionsLive().getValue();
            // Clears the old list in place, so any other holder of that same list sees it empty.
            if (currentRegions != null) {
                currentRegions.clear();
            }
            ((ViewModelMap) regionPickerViewModel$delegate.getValue()).getRegionsLive().setValue(resp);
            androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            if (activity != null) activity.onBackPressed();
        }
    }

    /** kind=7: 스폰서 갱신 성공 시 알리고 이전 화면으로 돌아간다. */
    private void onResponse_kind7(Call call, Response response) {
        // On an unsuccessful response there is no toast, no dismiss action and no navigation.
        if (!TaskHelper.isResponseSuccessful(call, "call", response, "response")) return;
        BadgesFragment fragment = (BadgesFragment) target;
        Toast.makeText(fragment.requireContext(), "Sponsors updated", Toast.LENGTH_SHORT).show();
        kotlin.jvm.functions.Function0 viewModel = ((ViewModelSponsor) fragment.getSponsorViewModel()).getDismissAction();
        if (viewModel != null) viewModel.invoke();
        androidx.fragment.app.FragmentActivity host = fragment.getActivity();
        if (host != null) host.onBackPressed();
    }

    /** kind=9: 항목이 정확히 10개일 때만 반영한다. */
    private void onResponse_kind9(Call call, Response response) {
        ArrayList resp = (ArrayList) ResponseUtils.checkedBody(call, "call", response, "response");
        // Lists of any other size, including empty ones, are dropped silently.
        if (resp != null && resp.size() == 10) {
            /* left out: ViewModelUser holds no items list
            ((ProfileFragment) target).getUserViewModel().items.k(resp);
            */
        }
    }

    /**
     * 번역 모델 다운로드 결과 처리. 실패하면 재시도 지연을 늘린다.
     */
    /* left out: copies ML Kit translate internals
    @Override
    public Object then(Task task) throws MessageException {
        // pendingTask is cleared on both success and failure, before any throw.
        ModelLoader self = (ModelLoader) target;
        self.pendingTask = null;
        Exception exception = task.getException();
        Backoff downloader = self.backoff;
        if (exception != null) {
            // The delay doubles from at least 0.5, is capped at 60, and then gets up to the same
            // amount of random jitter. For example, 0 → 1.0 → [1, 2), and 40 → 80 → 60 → [60,
            // 120).
            double max = Math.max(downloader.delay, 0.5);
            double next = max + max;
            downloader.delay = next;
            if (next > 60.0) {
                downloader.delay = next = 60.0;
            }
            downloader.delay = Math.random() * downloader.delay + next;
        }
        // Success needs no exception and a true result flag. A completed task with a false flag
        // keeps its delay and throws at the end with a null cause.
        if (exception == null && ((zze) task.getResult()).zza()) {
            // The delay resets even when the model file turns out to be missing.
            downloader.delay = 0.0;
            if (self.modelStore.hasModelFile()) return null;
            ModelLoader.logger.log("TranslateModelLoader", "No existing model file");
            throw new MessageException("No existing model file");
        }
        throw new MessageException("Model not downloaded.", exception);
    }
    */

    /** 토큰 갱신 실패 시 지연을 늘려 다시 예약한다. */
    /* left out: copies Firebase installations internals
    @Override
    public void onFailure(Exception e) {
        // Other exception types are ignored and nothing is rescheduled.
        if (!(e instanceof TokenRefreshException)) return;
        TagLogger logger = TokenRefresher.LOGGER;
        logger.log("Failure to refresh token; scheduling refresh after failure");
        TokenRefresher self = (TokenRefresher) ((TaskBundle) target).refresher;
        int next = (int) self.delaySeconds;
        // The sequence is 30 → 60 → 120 → 240 → 480 → 960, and 960 then stays. Any other value,
        // such as 0, restarts at 30.
        self.delaySeconds = (next == 30 || next == 60 || next == 120
                || next == 240 || next == 480)
                ? 2L * self.delaySeconds : next == 960 ? 960L : 30L;
        // The timestamp and the posted delay use the same delaySeconds, so the logged time matches
        // the actual run.
        self.nextRefreshAtMillis = System.currentTimeMillis() + self.delaySeconds * 1000L;
        logger.log(app.StringUtils.concatLong(self.nextRefreshAtMillis, "Scheduling refresh for "));
        self.handler.postDelayed(self.refreshRunnable, self.delaySeconds * 1000L);
    }
    */

    // ─────────────────────────────────────────────────────────────────────
    //  WebViewProviderFactoryBoundaryInterface 위임
    // ─────────────────────────────────────────────────────────────────────

    /* left out: copies AndroidX WebKit internals
    @Override
    public String[] getSupportedFeatures2() {
        // target must be a WebViewProviderFactoryBoundaryInterface for these three delegations.
        return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
    }
    */

    /* left out: copies AndroidX WebKit internals
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        java.lang.reflect.InvocationHandler handler =
                ((WebViewProviderFactoryBoundaryInterface) target).createWebView(webView);
        // The raw InvocationHandler is wrapped into the typed boundary interface before it is
        // returned.
        return BoundaryCasts.castTo(WebViewProviderBoundaryInterface.class, handler);
    }
    */

    /* left out: copies AndroidX WebKit internals
    @Override
    public StaticsBoundaryInterface getStatics() {
        java.lang.reflect.InvocationHandler handler =
                ((WebViewProviderFactoryBoundaryInterface) target).getStatics();
        return BoundaryCasts.castTo(StaticsBoundaryInterface.class, handler);
    }
    */

    // ─────────────────────────────────────────────────────────────────────
    //  Sentry outbox 전송기 생성
    // ─────────────────────────────────────────────────────────────────────

    /** outbox 경로가 유효하면 전송기를 만들고, 아니면 오류를 남기고 null. */
    /* left out: copies Sentry internals
    @Override
    public L0_2 c(F_2 hub, SentryOptions options) {
        // Both checks run before target is touched.
        CoreUtils.requireNonNull(hub, "Hub is required");
        CoreUtils.requireNonNull(options, "SentryOptions is required");
        String path = ((K0_2) target).h();
        // A null path and an invalid path produce the same error and both return null.
        if (path == null || !PathValidator.isValid(path, options.getLogger())) {
            options.getLogger().e(SentryLevel.ERROR, "No outbox dir path is defined in options.");
            return null;
        }
        y0_2 envelopeSender =
                new y0_2(hub, options.getEnvelopeReader(), options.getSerializer(),
                        options.getLogger(), options.getFlushTimeoutMillis(), options.getMaxQueueSize());
        return new L0_2(options.getLogger(), path, envelopeSender, new File(path));
    }
    */
}
