/*
 * Immutable, parcelable record of a name, an EventParams bundle, an origin and a timestamp. The
 * second constructor copies an existing request and replaces only the timestamp, and writeToParcel
 * writes the four fields under ids 2 to 5.
 */
package app.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedRequest extends v5.a_2 {
    public static final Parcelable.Creator<NamedRequest> CREATOR = new DeleteCommentCallback();

    public final String name;

    public final EventParams params;

    public final String origin;

    public final long timestamp;

    public NamedRequest(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    /**
     * The new instance shares the source's EventParams reference; only the timestamp differs.
     */
    public NamedRequest(NamedRequest namedRequest, long timestamp) {
        com.google.android.gms.common.internal.p_2.j(namedRequest);
        this.name = namedRequest.name;
        this.params = namedRequest.params;
        this.origin = namedRequest.origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // The timestamp is left out of the text.
        String paramsText = String.valueOf(this.params);
        return "origin=" + this.origin + ",name=" + this.name + ",params=" + paramsText;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written by id inside an object header.
        int headerPosition = io.sentry.util.b_2.F(20293, parcel);
        io.sentry.util.b_2.A(parcel, 2, this.name, false);
        io.sentry.util.b_2.z(parcel, 3, this.params, flags, false);
        io.sentry.util.b_2.A(parcel, 4, this.origin, false);
        io.sentry.util.b_2.H(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        io.sentry.util.b_2.G(headerPosition, parcel);
    }
}
