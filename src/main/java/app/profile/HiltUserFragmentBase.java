/*
 * Base fragment with the same context-wrapping, inflater-cloning and lazy ScreenComponentManager
 * arrangement as the posts variant. Its one-time attach step obtains a
 * BlockedUsersFragmentInjector and requires the instance to be a BlockedUsersFragment. Both
 * onAttach overloads reach that step, and the injected flag limits it to the first one.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

public abstract class HiltUserFragmentBase extends PostsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public boolean contextFixDisabled;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public android.content.ContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper componentContext = this.componentContext;
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The flag is set before the component is fetched, so the step is not repeated on later
        // attaches of the same instance.
        if (!injected) {
            injected = true;
            BlockedUsersFragmentInjector injector = (BlockedUsersFragmentInjector) generatedComponent();
            // The cast requires this instance to be a BlockedUsersFragment. Any other subclass
            // throws ClassCastException on its first attach.
            BlockedUsersFragment fragment = (BlockedUsersFragment) this;
            // getClass() only dereferences the injector, which throws NullPointerException when
            // the component is null.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            BlockedUsersFragmentInjector injector = (BlockedUsersFragmentInjector) generatedComponent();
            BlockedUsersFragment fragment = (BlockedUsersFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning into the Hilt context wrapper gives views inflated for this fragment the wrapped
        // context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object lock;
            lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new app.ScreenComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        // The wrapper is created once from the base context at that moment, and contextFixDisabled
        // is read from that same base context. Neither changes on later calls.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            contextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before attach or after detach, super.getContext() is null. This returns null
        // unless contextFixDisabled is true, in which case the stored wrapper is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
