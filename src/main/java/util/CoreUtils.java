package util;

/* left out (original lines):

import app.callbacks.DataPointFormatter;
import app.executors.ServiceConnectionHandler;
import app.helpers.RecyclerViewUtils;
import app.nodes.NodeFactoryCall;

import U6.b_2;
import U6.e_2;
import U6.v_2;

*/

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.sentry.SentryOptions;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/* left out (original lines):
import k0.N_2;

import v0.f0_2;
import v0.j0_2;
import v0.t_2;

*/
/**
 * Static helpers, plus a continuation.
 */
// The Compose, collection, ML Kit, Firebase and Sentry replay internals merged into this class are left out: they copy library internals.
public class CoreUtils implements Continuation {

    public final int type;


    public CoreUtils(int type) {
        this.type = type;
    }

    /**
     * Packs two ints into a long: hi goes in the upper 32 bits, and lo is masked so its sign
     * cannot fill them. toLong(1, -1) = 0x1FFFFFFFF.
     */
    public static long toLong(int hi, int lo) {
        return (((long) lo) & 4294967295L) | (((long) hi) << 32);
    }

    /* left out (original lines):
    public static void composeNodeUpdate(H0.h_2 modifier, v0.i_2 composer) {

        composer.e(-72882467);
        N_2 measurePolicy = N_2.a_5;
        composer.e(544976794);
        int currentKey = composer.A();
        H0.h_2 composeModifier = H0.g_2.b(modifier, composer);
        j0_2 compositionContext = composer.x();
        c1.e_2.v.getClass();
        e_2$a factory = c1.e_2.a_2.b_4;
        composer.e(1405779621);
        if (composer.s() instanceof v0.c_2) {
            composer.q();
            if (composer.l()) {
                composer.D(new NodeFactoryCall(factory, 1));
            } else {
                composer.y();
            }

            t_2.b(measurePolicy, c1.e_2.a_2.e, composer);
            t_2.b(compositionContext, c1.e_2.a_2.d_4, composer);
            t_2.b(composeModifier, c1.e_2.a_2.c_4, composer);
            e_2$a_2$a keyUpdater = c1.e_2.a_2.f;

            // The key is written when inserting, or when the stored key differs from the current
            // one.
            if (!(!composer.l() && ra.l_2.a(composer.f(), Integer.valueOf(currentKey)))) {
                composer.z(currentKey);

                composer.u(currentKey, keyUpdater);
            }

            composer.C();
            composer.B();
            composer.B();
            composer.B();
        } else {
            // This path always ends in an exception.
            t_2.a();
            throw null;
        }
    }

    */
    /**
     * Valid indices are 0 to size - 1; e.g. index 3 on a 3-element list throws.
     */
    public static void checkElementIndex(int index, List list) {
        int size = list.size();
        if (index < 0 || index >= size) {

            throw new IndexOutOfBoundsException("Index " + index + " is out of bounds. The list has " + size + " elements.");
        }
    }

    /**
     * Checks order first, then the lower bound, then toIndex against size. toIndex equal to size
     * is allowed as an exclusive end.
     */
    public static void checkSubListBounds(int fromIndex, int toIndex, List list) {
        int size = list.size();
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("Indices are out of order. fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        } else if (fromIndex < 0) {

            throw new IndexOutOfBoundsException("fromIndex (" + fromIndex + ") is less than 0.");
        } else if (toIndex <= size) {
            return;
        } else {
            StringBuilder stringBuilder = new StringBuilder("toIndex (");
            stringBuilder.append(toIndex);
            stringBuilder.append(") is more than than the list size (");
            stringBuilder.append(size);
            stringBuilder.append(")");
            throw new IndexOutOfBoundsException(stringBuilder.toString());
        }
    }

    /**
     * Adds n to the request count with compare-and-set retries. Long.MAX_VALUE means unbounded and
     * is never changed. A sum that overflows goes negative and is clamped to MAX_VALUE.
     */
    public static void addCapped(AtomicLong requested, long n) {
        while (true) {
            long r = requested.get();
            boolean guard = r == Long.MAX_VALUE;
            if (guard) {
                break;
            }
            long u = r + n;
            if (u < 0) {
                u = Long.MAX_VALUE;
            }
            boolean shouldSwap = requested.compareAndSet(r, u);
            if (shouldSwap) {
                return;
            }
        }
    }

    /**
     * Skips self-suppression, which Throwable.addSuppressed rejects with IllegalArgumentException.
     */
    public static void addSuppressedSafe(Throwable $this$addSuppressedSafe, Throwable exception) {
        if ($this$addSuppressedSafe != exception) {
            $this$addSuppressedSafe.addSuppressed(exception);
        }
    /* left out (original lines):
    }

    public static void initArrays(d0.b_2 $this$initArrays, int initialCapacity) {
        ra.l_2.f($this$initArrays, "<this>");
        $this$initArrays.a = new int[initialCapacity];
        $this$initArrays.b = new Object[initialCapacity];
    */
    }

    /**
     * Null-safe equality: two nulls are equal, and null against non-null is not.
     */
    public static boolean equalsNullable(Object one, Object two) {
        return one == two || (one != null && one.equals(two));
    }

    /**
     * Searches only the children, not the view itself, and returns the first match in child order.
     */
    public static View findViewByIdRecursive(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with the given id among the children of view, as the caller's type. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View view, int id) {
        return (T) findViewByIdRecursive(view, id);
    }

    public static <T extends View> T findChildView(View view, int id) {
        return findChildViewById(view, id);
    }

    public static <T extends View> T findViewById(View view, int id) {
        return findChildViewById(view, id);
    }

    /** The number of items the list's layout manager holds. */
    public static int computeScrollRange(RecyclerView recyclerView) {
        return recyclerView.getLayoutManager().getItemCount();
    }

    /**
     * Index of the next newline at or after startIndex, or the length if there is none; e.g.
     * "ab\ncd" from 0 gives 2.
     */
    public static int findLineEnd(int startIndex, CharSequence text) {
        for (int i = startIndex; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                return i;
            }
        }
        return text.length();
    }

    /**
     * Start of the line holding startIndex: the index just after the previous newline, or 0. For
     * example, "ab\ncd" from 4 gives 3.
     */
    public static int findLineStart(int startIndex, CharSequence text) {
        for (int i = startIndex; i > 0; i--) {
            if (text.charAt(i - 1) == '\n') {
                return i;
            }
        }
        return 0;
    }

    /* left out (original lines):
    public static p3.k_2 toTextRange(p3.r_2 $this$toTextRange) {
        ra.l_2.f($this$toTextRange, "<this>");
        return new p3.k_2($this$toTextRange.a, $this$toTextRange.t);
    }

    */
    /**
     * Prefers the canonical name. Anonymous and local classes have none, so the simple name is
     * used for them.
     */
    public static String getClassName(Object type) {
        if (type == null) {

            return null;
        }
        String canonical = type.getClass().getCanonicalName();
        if (canonical != null) {
            return canonical;
        }
        return type.getClass().getSimpleName();
    }

    /**
     * Shuts down, waits up to the configured timeout, then forces shutdown. On interrupt it forces
     * shutdown and restores the interrupt flag.
     */
    public static void shutdownExecutor(ScheduledExecutorService $this$shutdownExecutor, SentryOptions options) {
        // Locking on the executor keeps concurrent callers from interleaving the shutdown steps.
        synchronized ($this$shutdownExecutor) {
            boolean isShutdown;
            isShutdown = $this$shutdownExecutor.isShutdown();
            if (!isShutdown) {
                $this$shutdownExecutor.shutdown();
            }
            try {
                boolean terminated = $this$shutdownExecutor.awaitTermination(options.getShutdownTimeoutMillis(), TimeUnit.MILLISECONDS);
                if (!terminated) {
                    $this$shutdownExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                $this$shutdownExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Subtracts produced items; MAX_VALUE stays unbounded. A result below zero is reported through
     * RxJavaPlugins.onError and clamped to 0.
     */
    public static void subtractRequested(AtomicLong requested, long n) {
        while (true) {
            long r = requested.get();
            boolean guard = r == Long.MAX_VALUE;
            if (guard) {
                return;
            }
            long u = r - n;
            if (u < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: ".concat("" + u)));
                u = 0;
            }
            boolean shouldSwap = requested.compareAndSet(r, u);
            if (shouldSwap) {
                return;
            }
        }
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Both values must be positive, and min must not exceed max; e.g. (2, 1) throws, (1, 1) passes
     * and (0, 3) throws.
     */
    public static void checkLineCount(int minLines, int maxLines) {

        if (minLines > 0 && maxLines > 0) {
            if (minLines > maxLines) {
                String str;
                StringBuilder stringBuilder = new StringBuilder("minLines ");
                stringBuilder.append(minLines);
                str = " must be less than or equal to maxLines ";

                stringBuilder.append(str);
                stringBuilder.append(maxLines);
                throw new IllegalArgumentException(stringBuilder.toString().toString());
            }
        } else {

            String str = "both minLines " + minLines + " and maxLines " + maxLines + " must be greater than zero";

            throw new IllegalArgumentException(str.toString());
        }
    }



    /**
     * Ignores the task and always yields null.
     */
    @Override
    public Object then(Task task) {
        return null;
    }
}
