/*
 * One class serves many single-method callback interfaces. It stores a target object and an int
 * tag, and each interface method casts target to the type that method needs and acts on it. Only
 * create reads the tag; the other methods rely on the instance having been built with a matching
 * target, and a mismatch fails with ClassCastException.
 */
package app.callbacks;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pridatec.travel.api.model.CountryItem;

import D.I_2;
import D.a0_2;
import D.k0_2;

import io.sentry.B1_2;
import io.sentry.E1_2;
import io.sentry.G1_2;
import io.sentry.O1_2;
import io.sentry.P1_2;

import app.nearby.NearbyFragment;
import com.pridatec.travel.ui.gems.GemsFragment;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaggedCallback implements I_2.a_2, f.b_2, O0.h_2, TabLayoutMediator.TabConfigurationStrategy, e9.d_2, S.c_2.a_2, U6.e_2, G1_2, w.m0_2.c_2, B1.b_2.c_2 {
    public final int tag;
    public final Object target;

    public TaggedCallback(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Acts only when fragment.h0() is true: it passes a copy of the builder's k list to task.b. An
     * unset v0 or u0 makes ra.l_2.m throw.
     */
    @Override
    public void a(Object eventObj) {
        f.a_2 event = (f.a_2) eventObj;
        E8.q_2 fragment = (E8.q_2) target;
        ra.l_2.f(fragment, "this$0");
        if (fragment.h0()) {
            E8.d_2 task = fragment.v0;
            if (task == null) {
                ra.l_2.m("task");
                throw null;
            }
            E8.r_2 builder = fragment.u0;
            if (builder == null) {
                ra.l_2.m("pb");
                throw null;
            }
            task.b(new ArrayList(builder.k));
        }
    }

    /**
     * The listener q, when set, sees each item first. If options.e is null, x runs only when
     * state.a holds; otherwise s() runs unless options.d is set and F() is false.
     */
    @Override
    public void b(E1_2 item) {
        B1_2 owner = (B1_2) target;
        P1_2 listener = owner.q;
        if (listener != null) {
            listener.a(item);
        }
        B1_2.b_2 state = owner.f;
        O1_2 options = owner.r;
        if (options.e == null) {
            if (state.a) {
                owner.x(state.b, null);
            }
        } else if (!options.d || owner.F()) {
            owner.s();
        }
    }

    @Override
    public void c(k0_2 image) {
        ((I_2.a_2) target).c(image);
    }

    /**
     * Tag 6 returns target unchanged. Any other tag builds a q7.c_2 from the source's components
     * and uses target as the U6.u_2 key for the Executor.
     */
    @Override
    public Object create(U6.b_2 componentSource) {
        switch (this.tag) {
            case 6:
                return this.target;
            default:
                U6.v_2 componentAccessor = (U6.v_2) componentSource;
                return new q7.c_2(componentAccessor.a(Context.class), componentAccessor.a(L6.g_2.class).f(), componentAccessor.h(q7.d_2.class), componentAccessor.c(B7.h_2.class), (Executor) componentAccessor.f((U6.u_2) this.target));
        }
    }

    @Override
    public void d(Object obj, int oldIndex, int newIndex, Object obj2) {
        CountryItem countryItem = (CountryItem) obj;
        CountryItem newItem = (CountryItem) obj2;
        GemsFragment fragment = (GemsFragment) target;
        ra.l_2.f(fragment, "this$0");
        ra.l_2.f(newItem, "newItem");
        fragment.selectedCountryId = newItem.getId();
        fragment.selectCountry(newItem, 2);
    }

    /**
     * Both branches complete with null. When task.e.f() is true, l(true) is called and logged
     * first.
     */
    @Override
    public Object i(B1.b_2.a_2 completer) {
        w.z_2.g_2 task = (w.z_2.g_2) target;
        if (!task.e.f()) {
            completer.a(null);
        } else {
            a0_2.a("Camera2CapturePipeline", "ScreenFlashTask#preCapture: enable torch");
            task.a.l(true);
            completer.a(null);
        }
        return "EnableTorchInternal";
    }

    /**
     * Positions other than 0 and 1 leave the tab text unset.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        NearbyFragment fragment = (NearbyFragment) target;
        ra.l_2.f(fragment, "this$0");
        if (position == 0) {
            tab.a(fragment.w().getString(2131886092));
        } else if (position == 1) {
            tab.a(fragment.w().getString(2131886111));
        }
    }

    /**
     * This is a piecewise curve: at or above threshold e it returns (x·b + c)^a, and below it
     * returns x·d. For example, with a=2, b=1, c=0 and e=0.5, x=0.6 gives 0.36.
     */
    @Override
    public double l(double x) {
        O0.o_2 function = (O0.o_2) target;
        double coefficient = function.b;
        double threshold = function.e;
        if (x >= threshold) {
            return Math.pow((x * coefficient) + function.c, function.a);
        }
        return x * function.d;
    }
}
