package app.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

/**
 * Base class for PostDetailFragment2. It builds the wrapped context and the component lazily, and
 * injects once.
 */
public abstract class HiltInjectedFragmentB extends PostsFragment implements x9.b_2 {
    public u9.g_2 contextWrapper;
    public volatile u9.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasParentContext = false;

    /**
     * This callback and I(Context) share the injected flag, so injection happens only on the first
     * attach callback.
     */
    @Override
    public final void H(Activity activity) {
        b0 = true;
        // The check passes only when no wrapper exists yet or the existing wrapper was built for
        // this activity.
        h6.a_2.g(this.contextWrapper == null || u9.f_2.b(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        HiltComponentB component = (HiltComponentB) f();
        PostDetailFragment2 postDetailFragment2 = (PostDetailFragment2) this;
        component.getClass();
    }

    @Override
    public final void I(Context context) {
        super.I(context);
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            HiltComponentB component = (HiltComponentB) f();
            PostDetailFragment2 postDetailFragment2 = (PostDetailFragment2) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater O(Bundle bundle) {
        LayoutInflater CoView = super.O(bundle);
        // The clone carries the wrapped context, so inflated views get it.
        return CoView.cloneInContext(new u9.g_2(CoView, this));
    }

    @Override
    public final Object f() {
        // Volatile plus the second check inside the lock means only one manager is ever created.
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
     * Runs once per instance, because contextWrapper is never set back to null here.
     */
    public final void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new u9.g_2(super.t(), this);
            this.hasParentContext = q9.a_2.a(super.t());
        }
    }

    @Override
    public final Context t() {
        // Returns null before attach, unless a parent context was already recorded.
        if (super.t() == null && !this.hasParentContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }
}
