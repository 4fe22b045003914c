package app;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

// The Sentry, ML Kit, recaptcha and map callback roles merged into this class are left out: they copy library internals.
public final class StringUtils implements OnFailureListener {

    /**
     * Only onFailure reads kind, and every branch there does the same thing.
     */
    public final int kind;

    public StringUtils(int kind) {
        this.kind = kind;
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
                Intrinsics.checkNotNullParameter(e, "it");
                break;
            case 6:
                Intrinsics.checkNotNullParameter(e, "it");
                break;
            case 7:
                Intrinsics.checkNotNullParameter(e, "it");
                break;
            default:
                Intrinsics.checkNotNullParameter(e, "it");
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
}
