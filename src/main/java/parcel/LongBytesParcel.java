/*
 * Carries a timestamp and three required byte arrays as an Android Parcelable value, with equality
 * and hashing by array content. Construction rejects null arrays, writeToParcel emits the fields
 * under the numbers 1 to 4, and the static CREATOR rebuilds instances on the receiving side.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import safeparcel.ParcelBase;

public final class LongBytesParcel extends ParcelBase {
    public static final Parcelable.Creator<LongBytesParcel> CREATOR = new LongBytesParcelCreator();
    public final long timestamp;
    public final byte[] payload;
    public final byte[] signature;
    public final byte[] nonce;

    public LongBytesParcel(long timestamp, byte[] payload, byte[] signature, byte[] nonce) {
        this.timestamp = timestamp;
        // Each of these checks throws for a null array, and the fields are final, so all three
        // byte fields are never null.
        Preconditions.checkNotNull(payload);
        this.payload = payload;
        Preconditions.checkNotNull(signature);
        this.signature = signature;
        Preconditions.checkNotNull(nonce);
        this.nonce = nonce;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof LongBytesParcel)) return false;
        LongBytesParcel other = (LongBytesParcel)o;
        return this.timestamp == other.timestamp && Arrays.equals(this.payload, other.payload)
                && Arrays.equals(this.signature, other.signature) && Arrays.equals(this.nonce, other.nonce);
    }

    @Override
    public final int hashCode() {
        // deepHashCode boxes the timestamp and hashes each byte array by its contents, so two
        // instances that equals accepts get the same hash.
        return Arrays.deepHashCode(new Object[]{this.timestamp, this.payload, this.signature, this.nonce});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is handed back to the closing call at the end, and every
        // field below is written between those two calls.
        int position = io.sentry.util.b_2.F(20293, dest);
        io.sentry.util.b_2.H(dest, 1, 8);
        dest.writeLong(this.timestamp);
        io.sentry.util.b_2.s(dest, 2, this.payload, false);
        io.sentry.util.b_2.s(dest, 3, this.signature, false);
        io.sentry.util.b_2.s(dest, 4, this.nonce, false);
        io.sentry.util.b_2.G(position, dest);
    }
}
