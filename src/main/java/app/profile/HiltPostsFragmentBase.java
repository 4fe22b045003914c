/*
 * Base fragment that wraps its context and layout inflater with Hilt's FragmentComponentManager
 * context wrapper and runs a one-time injection step on attach. Both onAttach overloads create the
 * wrapper if needed. Guarded by injected, they then fetch the component from generatedComponent(),
 * which lazily creates a ScreenComponentManager under double-checked locking. getContext() hands
 * out the wrapper instead of the base context.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

public abstract class HiltPostsFragmentBase extends PostsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public boolean contextFixDisabled;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public android.content.ContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper componentContext = this.componentContext;
        // A second attach to a different activity is rejected: if a wrapper already exists, its
        // activity must be the one passed in, or checkState throws IllegalStateException with this
        // message.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // injected ensures this step runs once per instance, even though both onAttach overloads
        // and repeated attaches reach it.
        if (!injected) {
            injected = true;
            PostsListFragmentInjector injector = (PostsListFragmentInjector) generatedComponent();
            // The cast requires this to be a PostDetailFragment. Any other subclass throws
            // ClassCastException.
            PostDetailFragment fragment = (PostDetailFragment) this;
            // getClass() only dereferences the injector, which throws NullPointerException if the
            // component is null.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            PostsListFragmentInjector injector = (PostsListFragmentInjector) generatedComponent();
            PostDetailFragment fragment = (PostDetailFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated with this fragment's inflater see the Hilt context wrapper rather than
        // the plain inflater context.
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
        // This runs only while no wrapper exists. Later calls keep the first wrapper, and
        // contextFixDisabled is read once from the same base context.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            contextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach, super.getContext() is null. With contextFixDisabled false, this
        // returns null. With it true, the previously stored wrapper is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
