/*
 * Base fragment that gives its subclass a Hilt component and a wrapped context. On attach it
 * builds a context wrapper once and runs the injection block once. getContext hands out that
 * wrapper, and onGetLayoutInflater clones the inflater around a wrapper so inflated views can
 * reach the fragment's component. The component manager is created lazily under a lock, and the
 * cast in the injection block means the concrete instance must be a NearbyFragment.
 */
package app.nearby;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

public abstract class BaseInjectedFragment extends PostsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public boolean disableGetContext;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public android.content.ContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * Guards the injection block; both onAttach overloads set it, so injection runs at most once
     * per instance.
     */
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper activityComponentContextWrapper = this.componentContext;
        // A fragment reattached to a different activity while it still holds its old wrapper fails
        // here with IllegalStateException, because the wrapper is never rebuilt.
        dagger.hilt.internal.Preconditions.checkState(activityComponentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(activityComponentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            NearbyFragment fragment = (NearbyFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            NearbyFragment fragment = (NearbyFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                try {
                    if (this.componentManager == null) {
                        this.componentManager = new app.ScreenComponentManager(this);
                    }
                } finally {
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read once, together with the wrapper, and then decides how getContext
            // behaves while detached.
            this.disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // While detached, returns null unless the flag is set, in which case the existing wrapper
        // is returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
