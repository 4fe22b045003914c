/*
 * Base fragment for GiftFragment that attaches it to a Hilt fragment component and wraps its
 * context and layout inflater with component-aware wrappers. Each onAttach overload builds the
 * wrapper before the one-time injection step that the injected flag guards. generatedComponent
 * lazily creates a ScreenComponentManager under componentLock. getContext returns the stored
 * wrapper once it exists rather than the plain host context.
 */
package app.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseInjectedFragment extends PostsFragment implements GeneratedComponentManager<Object> {

    /**
     * Built once inside the lock; volatile lets generatedComponent's first, unlocked null check
     * see the finished object.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The repeated null check under the lock keeps two racing callers from each
                    // creating a manager.
                    componentManager = new app.ScreenComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Host context wrapped for the component, made on the first attach or getContext call and kept
     * after that.
     */
    public ContextWrapper componentContext;
    public boolean useContextOverride;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Reattaching to a different activity while an old wrapper exists makes checkState throw;
        // the same activity passes.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        if(!injected) {
            // Setting the flag before fetching the component means this block runs at most once,
            // even if a cast below fails.
            injected=true;
            // The component must be a GiftFragmentInjector and this fragment a GiftFragment, or a
            // ClassCastException ends onAttach.
            GiftFragmentInjector injector=(GiftFragmentInjector)generatedComponent();
            GiftFragment fragment=(GiftFragment)this;
            // Fails fast when the component is missing.
            injector.getClass();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if(!injected) {
            injected=true;
            GiftFragmentInjector injector=(GiftFragmentInjector)generatedComponent();
            GiftFragment fragment=(GiftFragment)this;
            // Fails fast when the component is missing.
            injector.getClass();
        }

    }

    public final void initializeComponentContext() {
        // The wrapper and useContextOverride are computed on the first call only; later calls
        // leave both as they are.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            useContextOverride = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is detached and the override flag is off; otherwise
        // the wrapper is built if needed and returned.
        if (super.getContext() == null && !useContextOverride) {
            return null;
        } else {
            initializeComponentContext();
            return componentContext;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps a new context wrapper around the parent inflater and returns the
        // clone, not the original.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
