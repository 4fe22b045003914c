package app.listeners;

import app.callbacks3.CallbackDispatcher;

/* left out: import of library internals
import app.compose.measure.DirectionalScope;
*/
/* left out: import of library internals
import app.compose.measure.IntrinsicItem;
*/
/* left out: import of library internals
import app.compose.measure.IntrinsicRequest;
*/
/* left out: import of library internals
import app.compose.measure.IntrinsicScope;
*/

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Parcel;
import android.util.Base64;
import android.util.JsonReader;

/* left out: import of library internals
import modifier.Bound;
*/
/* left out: import of library internals
import modifier.Dimension;
*/
/* left out: import of library internals
import modifier.MeasureNode;
*/

import app.callbacks.DataPointFormatter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.textfield.TextInputLayout;
/* left out: import of library internals
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
*/

/* left out: import of library internals
import components.ComponentFactory;
*/
/* left out: import of library internals
import components.ComponentSource;
*/
/* left out: import of library internals
import components.ComponentAccessor;
*/

/* left out: import of library internals
import text.Logger;
*/

/* left out: import of library internals
import runtime.Intrinsics;
*/

/* left out: import of library internals
import functional.Provider;
*/

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

/* left out: import of library internals
import selection.SelectionParams;
*/
/* left out: import of library internals
import selection.WordAdjuster;
*/

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

/**
 * kind matters only in apply: 15 encodes a crash report, and every other value takes the
 * capture-result branch. The other interface methods ignore it.
 */
/* left out: copies Material, Firebase, Compose and datatransport internals
public final class TaskHelper implements TextInputLayout.e_2, ComponentFactory, versions.LibraryVersions.Extractor, color.TransferFunction,
        channels.Channel.Observer, OnFailureListener, json.ReportJson.Decoder, transport.PayloadTransform, selection.Adjuster, Provider {
*/
public final class TaskHelper implements OnFailureListener {
    public final int kind;

    public TaskHelper(int kind) {
        this.kind = kind;
    }

    /**
     * The four intrinsic helpers differ only in Bound and Dimension. The height ones pass size as
     * the first argument of ConstraintsBuilder.create and the width ones as the second, and each
     * reads back the matching dimension.
     */
    /* left out: copies Compose, Firebase, Material and datatransport internals
    public static int maxIntrinsicHeight(MeasureNode scope, IntrinsicScope density, IntrinsicItem measurable, int size) {
        IntrinsicRequest request = new IntrinsicRequest(measurable, Bound.Max, Dimension.Height, 1);
        long constraints = units.ConstraintsBuilder.create(size, 0, 13);
        return scope.measure(new DirectionalScope(density, density.getLayoutDirection()), request, constraints).getHeight();
    }
    */

    /* left out: copies Compose, Firebase, Material and datatransport internals
    public static int maxIntrinsicWidth(MeasureNode scope, IntrinsicScope density, IntrinsicItem measurable, int size) {
        IntrinsicRequest request = new IntrinsicRequest(measurable, Bound.Max, Dimension.Width, 1);
        long constraints = units.ConstraintsBuilder.create(0, size, 7);
        return scope.measure(new DirectionalScope(density, density.getLayoutDirection()), request, constraints).getWidth();
    }
    */

    /* left out: copies Compose, Firebase, Material and datatransport internals
    public static int minIntrinsicHeight(MeasureNode scope, IntrinsicScope density, IntrinsicItem measurable, int size) {
        IntrinsicRequest request = new IntrinsicRequest(measurable, Bound.Min, Dimension.Height, 1);
        long constraints = units.ConstraintsBuilder.create(size, 0, 13);
        return scope.measure(new DirectionalScope(density, density.getLayoutDirection()), request, constraints).getHeight();
    }
    */

    /* left out: copies Compose, Firebase, Material and datatransport internals
    public static int minIntrinsicWidth(MeasureNode scope, IntrinsicScope density, IntrinsicItem measurable, int size) {
        IntrinsicRequest request = new IntrinsicRequest(measurable, Bound.Min, Dimension.Width, 1);
        long constraints = units.ConstraintsBuilder.create(0, size, 7);
        return scope.measure(new DirectionalScope(density, density.getLayoutDirection()), request, constraints).getWidth();
    }
    */

    /**
     * Linear remap, e.g. value 5, start 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float mapRange(float value, float start, float scale, float offset) {
        return (value - start) * scale + offset;
    }

    /* left out: copies Compose, Firebase, Material and datatransport internals
    public static dynamic.RemoteObject readBinderInterface(Parcel parcel) {
        dynamic.RemoteObject binder = dynamic.RemoteObject.Adapter.fromBinder(parcel.readStrongBinder());
        // The parcel is recycled here, so callers must not read from it after this returns.
        parcel.recycle();
        return binder;
    }
    */

    /**
     * The builder is changed in place and its whole contents are returned, not just the two
     * appended values. A builder holding "id=" with 42 and "ms" gives "id=42ms".
     */
    public static String appendLongAndString(long value, String text, StringBuilder builder) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendIntAndChar(StringBuilder builder, int value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }

    public static StringBuilder newStringBuilder(String first, String second) {
        Intrinsics.checkNotNull(first, second);
        // Neither argument is appended; the result is always a new, empty builder.
        return new StringBuilder();
    }

    /* left out: copies Compose, Firebase, Material and datatransport internals
    public static HashMap singletonMap(Class key, handlers.TypeHandler value) {
        // Returns a mutable HashMap with one entry, so callers may add more.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
    */

    public static void putTwoEntries(int first, HashMap map, String key1, int second, String key2) {
        // The ints are boxed to Integer. If key1 equals key2, the entry ends up holding second.
        map.put(key1, first);
        map.put(key2, second);
    }

    public static boolean isResponseSuccessful(Call call, String callName, Response response, String responseName) {
        Intrinsics.checkNotNullParameter(call, callName);
        Intrinsics.checkNotNullParameter(response, responseName);
        // call is only checked and plays no part in the result.
        return response.isSuccessful();
    }

    /** Same check under the names the gems and comments callbacks use. */
    public static boolean isSuccessful(Call call, String callName, Response response, String responseName) {
        return isResponseSuccessful(call, callName, response, responseName);
    }

    public static boolean checkResponse(Call call, String callName, Response response, String responseName) {
        return isResponseSuccessful(call, callName, response, responseName);
    }

    /* left out: copies Compose, Firebase, Material and datatransport internals
    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            case 15: {
                reports.CrashReport event = (reports.CrashReport) input;
                serialization.ReportSerialization.INSTANCE.getClass();
                // The JSON text is turned into UTF-8 bytes.
                return json.ReportJson.ENCODER.encode(event).getBytes(Charset.forName("UTF-8"));
            }
            default: {
                // Any other kind requires a TotalCaptureResult input and always answers
                // Boolean.FALSE.
                TotalCaptureResult result = (TotalCaptureResult) input;
                int value = capture.CaptureState.Holder.current;
                return Boolean.FALSE;
            }
        }
    }
    */

    /* left out: copies Firebase LibraryVersionComponent internals
    @Override
    */
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices and a missing
        // ApplicationInfo give an empty string. A minSdkVersion of 21 gives "21".
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    /* left out: copies Compose, Firebase, Material and datatransport internals
    @Override
    public Object decode(JsonReader reader) throws IOException {
        // Keys other than filename and contents are skipped; if a key repeats, the last value
        // wins.
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            name.getClass();
            if (!name.equals("filename")) {
                if (!name.equals("contents")) {
                    reader.skipValue();
                } else {
                    // Flag 2 is Base64.NO_WRAP.
                    contents = Base64.decode(reader.nextString(), 2);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                }
            } else {
                filename = reader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            }
        }
        reader.endObject();
        if (filename != null && contents != null) {
            return new reports.ReportFile(filename, contents);
        }
        // Each missing field is added with a leading space, so with both missing the list is "
        // filename contents".
        StringBuilder builder = new StringBuilder();
        if (filename == null) {
            builder.append(" filename");
        }
        if (contents == null) {
            builder.append(" contents");
        }
        throw new IllegalStateException(DataPointFormatter.withPrefix(builder, "Missing required properties:"));
    }
    */

    /* left out: copies Compose, Firebase, Material and datatransport internals
    @Override
    public Object create(ComponentSource source) {
        return FirebaseSessionsRegistrar.f((ComponentAccessor) source);
    }
    */

    // Recomputes the selection after the dragged handle moved.
    /* left out: copies Compose, Firebase, Material and datatransport internals
    @Override
    public selection.SelectionRange adjust(SelectionParams params) {
        // Without a previous selection, the range is built from scratch with word adjustment.
        selection.SelectionRange result = params.previousSelection;
        if (result == null) {
            result = selection.SelectionUtils.build(params, WordAdjuster.INSTANCE);
        } else {
            selection.SelectionLayout layout = params.layout;
            // When the start handle is dragged, the start anchor is recomputed and the end is
            // kept; otherwise the reverse. oldAnchor then names the old value of the anchor that
            // moved.
            boolean reversed = params.isStartHandle;
            selection.SelectionRange.Anchor oldAnchor = result.end;
            selection.SelectionRange.Anchor oldStart = result.start;
            selection.SelectionRange.Anchor newAnchor;
            selection.SelectionRange.Anchor start;
            selection.SelectionRange.Anchor end;
            if (reversed) {
                newAnchor = selection.SelectionUtils.updateAnchor(params, layout, oldStart);
                start = newAnchor;
                end = oldAnchor;
                oldAnchor = oldStart;
            } else {
                newAnchor = selection.SelectionUtils.updateAnchor(params, layout, oldAnchor);
                start = oldStart;
                end = newAnchor;
            }
            // If the moved anchor did not change, the previous selection is returned unchanged.
            if (!Intrinsics.areEqual(newAnchor, oldAnchor)) {
                // The range counts as crossed when the layout says so, or when it is collapsed
                // with the start offset after the end offset.
                boolean crossed = layout.crossStatus() == selection.Crossing.CROSSED || layout.crossStatus() == selection.Crossing.COLLAPSED && start.offset > end.offset;
                result = new selection.SelectionRange(start, end, crossed);
                boolean previousCrossed = false;
                selection.SelectionLayout currentLayout = params.layout;
                selection.SelectionRange.Anchor startAnchor = result.start;
                long startId = startAnchor.selectableId;
                selection.SelectionRange.Anchor endAnchor = result.end;
                boolean collapsed;
                // The range is empty when both anchors share a selectable and an offset. It is
                // also empty when they sit in different selectables, with the end-side anchor (the
                // start if crossed) at offset 0 and the other at the end of the text.
                if (startId == endAnchor.selectableId) {
                    if (startAnchor.offset == endAnchor.offset) {
                        collapsed = true;
                    } else {
                        collapsed = false;
                    }
                } else {
                    boolean isCrossed = result.crossed;
                    if ((isCrossed ? startAnchor : endAnchor).offset == 0) {
                        selection.SelectionRange.Anchor trailing = isCrossed ? endAnchor : startAnchor;
                        if (currentLayout.currentInfo.result.input.text.length() == trailing.offset) {
                            runtime.BooleanHolder flag = new runtime.BooleanHolder();
                            flag.value = true;
                            new CallbackDispatcher(flag, 12);
                            collapsed = flag.value;
                        } else {
                            collapsed = false;
                        }
                    } else {
                        collapsed = false;
                    }
                }
                if (collapsed) {
                    String text = currentLayout.currentInfo.result.input.text;
                    selection.SelectionRange previous = params.previousSelection;
                    // An empty range is widened only when there was a previous selection and the
                    // text is not empty. The dragged anchor then moves one boundary away.
                    if (previous != null && (text.length() == 0 ? 1 : 0) == 0) {
                        String content = currentLayout.currentInfo.result.input.text;
                        int length = content.length();
                        boolean startHandle = params.isStartHandle;
                        int offset = currentLayout.offset;
                        // At offset 0 the anchor can only move forward, and at the text end only
                        // back. The crossed flag records which side of the other anchor it lands
                        // on.
                        if (offset == 0) {
                            int boundary = Logger.nextOffset(0, content);
                            result = startHandle ? selection.SelectionRange.copy(result, selection.SelectionUtils.anchorAt(result.start, currentLayout, boundary), null, true, 2)
                                    : selection.SelectionRange.copy(result, null, selection.SelectionUtils.anchorAt(result.end, currentLayout, boundary), false, 1);
                        } else if (offset == length) {
                            int boundary = Logger.previousOffset(length, content);
                            result = startHandle ? selection.SelectionRange.copy(result, selection.SelectionUtils.anchorAt(result.start, currentLayout, boundary), null, false, 2)
                                    : selection.SelectionRange.copy(result, null, selection.SelectionUtils.anchorAt(result.end, currentLayout, boundary), true, 1);
                        } else {
                            if (previous != null && previous.crossed) {
                                previousCrossed = true;
                            }
                            int boundary;
                            // In the middle, the direction is which handle moved XORed with
                            // whether the previous selection was crossed. For example, the start
                            // handle on an uncrossed range moves back.
                            if (startHandle ^ previousCrossed) {
                                boundary = Logger.previousOffset(offset, content);
                            } else {
                                boundary = Logger.nextOffset(offset, content);
                            }
                            result = startHandle ? selection.SelectionRange.copy(result, selection.SelectionUtils.anchorAt(result.start, currentLayout, boundary), null, previousCrossed, 2)
                                    : selection.SelectionRange.copy(result, null, selection.SelectionUtils.anchorAt(result.end, currentLayout, boundary), previousCrossed, 1);
                        }
                    }
                }
            }
        }
        return result;
    }
    */

    /* left out: copies Compose, Firebase, Material and datatransport internals
    @Override
    public void handle(channels.Channel.Callback callback, channels.Channel owner, boolean flag) {
        // Only completes the callback; owner and flag are ignored.
        callback.complete();
    }
    */

    // sRGB encoding curve, applied to |value| with the sign kept.
    /* left out: copies Compose colour-space internals
    @Override
    */
    public double transfer(double value) {
        double abs;
        if (value < 0.0d) {
            abs = -value;
        } else {
            abs = value;
        }
        double scale;
        // This is 1.055·x^(1/2.4) − 0.055 at or above 0.0031308, and 12.92·x below it. For
        // example, 1.0 maps to 1.0, 0.0031308 to about 0.0405, and -1.0 to -1.0.
        if (abs >= 0.0031308049535603718d) {
            abs = Math.pow(abs, 0.4166666666666667d) - 0.05213270142180095d;
            scale = 0.9478672985781991d;
        } else {
            scale = 0.07739938080495357d;
        }
        return Math.copySign(abs / scale, value);
    }

    @Override
    public void onFailure(Exception it) {
        // The failure is only null-checked and otherwise dropped.
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
