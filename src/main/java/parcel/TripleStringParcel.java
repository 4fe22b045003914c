/*
 * Holds three strings as a Parcelable value: type and value must be non-null, while extra may be
 * null. equals and hashCode both cover all three fields, and writeToParcel writes them under the
 * numbers 2, 3 and 4.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import safeparcel.ParcelBase;

public final class TripleStringParcel extends ParcelBase {
    public static final Parcelable.Creator<TripleStringParcel> CREATOR = new TripleStringParcelCreator();
    public final String type;
    public final String value;
    public final String extra;

    public TripleStringParcel(String type, String value, String extra) {
        Preconditions.checkNotNull(type);
        this.type = type;
        Preconditions.checkNotNull(value);
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof TripleStringParcel)) return false;
        TripleStringParcel other = (TripleStringParcel)o;
        return Objects.equal(this.type, other.type) && Objects.equal(this.value, other.value) && Objects.equal(this.extra, other.extra);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode uses each string's own hashCode and gives zero for a null extra,
        // matching the null-tolerant Objects.equal comparison in equals.
        return Arrays.hashCode(new Object[]{this.type, this.value, this.extra});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = io.sentry.util.b_2.F(20293, dest);
        // Field numbers start at 2 here; nothing is written under 1.
        io.sentry.util.b_2.A(dest, 2, this.type, false);
        io.sentry.util.b_2.A(dest, 3, this.value, false);
        io.sentry.util.b_2.A(dest, 4, this.extra, false);
        io.sentry.util.b_2.G(position, dest);
    }
}
