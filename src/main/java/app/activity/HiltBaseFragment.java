/*
 * Hilt base for ActivityFragment. Both onAttach overloads create the wrapped context once through
 * initContext and request the component once, with injectionDone guarding the request. getContext
 * hands out the wrapper instead of the raw host context. The component manager is built on the
 * first generatedComponent call.
 */
package app.activity;

import app.callbacks3.PostsFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Creates its component manager lazily and wraps both the context and the inflater in a android.content.ContextWrapper
 * bound to this fragment.
 */
public abstract class HiltBaseFragment extends PostsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Null until initContext first runs; after that the same wrapper is reused for the fragment's
     * lifetime.
     */
    public android.content.ContextWrapper componentContext;
    /**
     * Used only to serialise creation of componentManager.
     */
    public final Object componentLock;
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Copied from the FragmentGetContextFix flag; when true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    public boolean contextRetained;
    /**
     * Both onAttach overloads can run for one attach, and this flag makes the component request
     * happen only once.
     */
    public boolean injectionDone = false;

    
    public HiltBaseFragment() {

        this.componentLock = new Object();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = true;
        // A wrapper bound to a different activity makes checkState throw IllegalStateException,
        // which rejects a retained fragment being reattached elsewhere.
        if (this.componentContext != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentContext) != activity) {
            sameContext = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injectionDone) {
            this.injectionDone = true;

            // Injection only touches the component; no members are injected here.
            ActivityFragmentInjector injector = (ActivityFragmentInjector) generatedComponent();
            ActivityFragment fragment = (ActivityFragment) this;
            // The casts throw ClassCastException if the component is not an
            // ActivityFragmentInjector or this is not an ActivityFragment.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);
        initContext();
        if (!this.injectionDone) {
            this.injectionDone = true;

            ActivityFragmentInjector injector = (ActivityFragmentInjector) generatedComponent();
            ActivityFragment fragment = (ActivityFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper means views inflated by this fragment get the
        // Hilt-bound context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager.
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new app.ScreenComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read only when the wrapper is first created, so later changes to it have
            // no effect on this fragment.
            this.contextRetained = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host context is gone and the flag is off; otherwise the
        // wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextRetained) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

}
