/*
 * Rebuilds the analysis session when a is called and owner.b() is non-null. It closes and nulls
 * the owner's u and t, clears p and calls d(). It then builds a new s from config f and stream
 * spec g, and passes s.d() to D as a one-element unmodifiable list before calling p().
 */
package app.callbacks;

import D.I_2;
import G.F0_2;
import G.K0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class SessionConfigListener implements F0_2.d_2 {
    public final I_2 analysis;

    public SessionConfigListener(I_2 analysis) {
        this.analysis = analysis;
    }

    @Override
    public final void a(F0_2 sessionConfig) {
        I_2 owner = this.analysis;
        // A null b() makes the whole call do nothing.
        if (owner.b() != null) {
            H.m_2.a();
            F0_2.c_2 closeable = owner.u;
            if (closeable != null) {
                closeable.b();
                // Nulling after closing stops a later call from closing the same object twice.
                owner.u = null;
            }
            G.U_2 deferrable = owner.t;
            if (deferrable != null) {
                deferrable.a();
                owner.t = null;
            }
            owner.p.c();
            owner.d();
            G.c0_2 config = (G.c0_2) owner.f;
            K0_2 streamSpec = owner.g;
            // g must be set here; otherwise this throws after the old u and t have already been
            // closed.
            Objects.requireNonNull(streamSpec);
            owner.s = owner.E(config, streamSpec);
            Object built = owner.s.d();
            ArrayList list = new ArrayList<>(1);
            Objects.requireNonNull(built);
            list.add(built);
            owner.D(Collections.unmodifiableList(list));
            owner.p();
        }
    }
}
