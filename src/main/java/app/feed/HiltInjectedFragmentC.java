/*
 * Hilt base for HomeFragment, built the same way as the other feed bases. The first onAttach to
 * run fetches the component from a lazily created app.ScreenComponentManager and casts it and
 * this. getContext and onGetLayoutInflater return Hilt context wrappers tied to this fragment.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

public abstract class HiltInjectedFragmentC extends PostsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public android.content.ContextWrapper contextWrapper;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasParentContext = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper componentContextWrapper = this.contextWrapper;
        // Throws IllegalStateException when the existing wrapper leads to a different activity
        // than the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (this.injected) {
            return;
        }
        // Flipped before the casts, so a second onAttach call of either overload returns early.
        this.injected = true;
        HiltComponentC component = (HiltComponentC) generatedComponent();
        // Throws ClassCastException unless the component is a HiltComponentC and this is a
        // HomeFragment.
        HomeFragment homeFragment = (HomeFragment) this;
        component.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        HiltComponentC component = (HiltComponentC) generatedComponent();
        HomeFragment homeFragment = (HomeFragment) this;
        component.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInfalter = super.onGetLayoutInflater(bundle);
        // Each inflater request gets a fresh wrapper around the base inflater. Inflated views then
        // see a context bound to this fragment.
        return layoutInfalter.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInfalter, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock. Because componentManager is volatile, the
        // unlocked read sees either null or a fully built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new app.ScreenComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Fixed at first wrapper creation and never updated afterwards.
            this.hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is absent and the Hilt flag is false. Otherwise
        // it returns the stored wrapper.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }
}
