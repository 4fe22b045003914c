package app.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

/**
 * Base class for HomeFragment. It builds the wrapped context and the component lazily, and injects
 * once.
 */
public abstract class HiltInjectedFragmentC extends PostsFragment implements x9.b_2 {
    public u9.g_2 contextWrapper;
    public volatile u9.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasParentContext = false;

    /**
     * Shares the injected flag with I(Context), so a second attach callback does not inject again.
     */
    @Override
    public final void H(Activity activity) {
        b0 = true;
        u9.g_2 componentContextWrapper = this.contextWrapper;
        // The check passes only if there is no wrapper yet or the existing wrapper belongs to this
        // activity.
        h6.a_2.g(componentContextWrapper == null || u9.f_2.b(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        HiltComponentC component = (HiltComponentC) f();
        HomeFragment homeFragment = (HomeFragment) this;
        component.getClass();
    }

    @Override
    public final void I(Context context) {
        super.I(context);
        ensureContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        HiltComponentC component = (HiltComponentC) f();
        HomeFragment homeFragment = (HomeFragment) this;
        component.getClass();
    }

    @Override
    public final LayoutInflater O(Bundle bundle) {
        LayoutInflater layoutInfalter = super.O(bundle);
        // Inflated views receive the wrapped context through this cloned inflater.
        return layoutInfalter.cloneInContext(new u9.g_2(layoutInfalter, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking. The volatile field keeps a half-built manager from being seen
        // outside the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new u9.f_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    /**
     * The wrapper and hasParentContext are computed together, once per instance.
     */
    public final void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new u9.g_2(super.t(), this);
            this.hasParentContext = q9.a_2.a(super.t());
        }
    }

    @Override
    public final Context t() {
        // Returns null only when no parent context exists and none was recorded earlier.
        if (super.t() == null && !this.hasParentContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }
}
