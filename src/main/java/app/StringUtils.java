package app;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.recaptcha.internal.zzhh;

import io.sentry.D1_2;
import io.sentry.H0_2;
import io.sentry.a0_2;

import java.util.List;

import maps.MapController;

import models.ModelConfig;

import providers.Provider;

import transitions.AnimatedChange;

import ui.BadgeHostFragment;
import ui.Factories;
import ui.FactoryResult;
import ui.ValueFactory;

public final class StringUtils implements Provider,
        OnFailureListener,
        MapController.Callback,
        AnimatedChange.Notifier,
        a0_2.b_2,
        H0_2.b_2,
        ValueFactory {

    /**
     * Only onFailure reads kind, and every branch there does the same thing.
     */
    public final int kind;

    public StringUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public void onEvent(D1_2 event) {
    }

    /** 두 문자열을 이어 붙인 뒤 builder 전체를 문자열로 반환. */
    public static String appendBoth(StringBuilder sb, String a, String b) {
        // Returns the whole builder content, not just a + b. For example, a builder holding "x"
        // with "a", "b" gives "xab".
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 3:
                ra.l_2.f(e, "it");
                break;
            case 6:
                ra.l_2.f(e, "it");
                break;
            case 7:
                ra.l_2.f(e, "it");
                break;
            default:
                ra.l_2.f(e, "it");
                break;
        }
    }

    // ── 문자열 연결 헬퍼 ─────────────────────────────────────────────────────

    /** prefix + value */
    public static String concatLong(long value, String prefix) {
        // The value goes after the prefix despite the argument order: (5, "n=") gives "n=5".
        return new StringBuilder(prefix).append(value).toString();
    }

    /** s1 + a + s2 + b */
    public static String concatWithInts(int a, int b, String s1, String s2) {
        // For example, (1, 2, "w=", " h=") gives "w=1 h=2".
        return new StringBuilder(s1).append(a).append(s2).append(b).toString();
    }

    /** a + b + c + d + e */
    public static String concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    // ── StringBuilder를 그대로 돌려주는 헬퍼 ─────────────────────────────────

    /** prefix + value + suffix 를 담은 StringBuilder */
    public static StringBuilder buildWithLong(String prefix, String suffix, long value) {
        // For example, ("t=", "ms", 30) gives "t=30ms". The builder is returned, so callers can
        // keep appending.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** a + b + c 를 담은 StringBuilder */
    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** zzhh.zzy(taskId) + a + b */
    public static int computeHashSum(int taskId, int a, int b) {
        // Plain int addition, so sums past Integer.MAX_VALUE wrap around.
        return zzhh.zzy(taskId) + a + b;
    }

    /**
     * cap 값으로 zzay를 만들어 builder에 넘기고 결과를 빌드한다.
     */
    public static ModelConfig buildCapability(int cap, ModelConfig.Builder builder) {
        // Mutates the passed builder before building it.
        zzay cap2 = new zzay();
        cap2.zza(cap);
        builder.setConditions(cap2.zzb());
        return builder.build();
    }

    // ── ValueFactory 구현 ──────────────────────────────────────────────────

    /** 기본 옵션으로 결과를 만든다. */
    @Override
    public FactoryResult produce(BadgeHostFragment session) {
        return Factories.create(session, ValueFactory.Defaults.Fallback.INSTANCE);
    }

    // ── Provider 구현 ──────────────────────────────────────────────────────

    /** 항상 null. */
    @Override
    public Object getDefaultValue() {
        return null;
    }

    // ── AnimatedChange.Notifier 구현 ───────────────────────────────────────

    /** listener에 activeAnimator를 전달한다. */
    @Override
    public void notifyResult(AnimatedChange.Listener listener, AnimatedChange activeAnimator, boolean isHorizontal) {
        // isHorizontal is ignored.
        listener.onNotify(activeAnimator);
    }

    // ── H0_2.b_2 구현 — void stub ───────────────────────────────────────────

    @Override
    public void n() {
    }

    // ── a0_2.b_2 구현 ───────────────────────────────────────────────────────

    /** 항상 null. */
    @Override
    public Object apply(Object absoluteAdapterPosition) {
        // The argument is still cast, so a non-List input throws ClassCastException instead of
        // returning null.
        List list = (List) absoluteAdapterPosition;
        return null;
    }
}
