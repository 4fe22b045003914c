package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

/**
 * Lazy component manager and a wrapped context for a fragment that injects as PostsListFragment.
 */
public abstract class HiltPostsFragmentBase extends PostsFragment implements x9.b_2 {
    public boolean contextFixDisabled;
    public volatile u9.f_2 componentManager;
    public u9.g_2 componentContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void H(Activity activity) {
        b0 = true;
        u9.g_2 componentContext = this.componentContext;
        // The wrapped context is built once. Re-attaching to a different activity fails here
        // instead of keeping a stale context.
        h6.a_2.g(componentContext == null || u9.f_2.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            PostsListFragmentInjector injector = (PostsListFragmentInjector) f();
            // The cast requires this to be a PostsListFragment. Any other subclass throws
            // ClassCastException.
            PostsListFragment fragment = (PostsListFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void I(Context context) {
        super.I(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            PostsListFragmentInjector injector = (PostsListFragmentInjector) f();
            PostsListFragment fragment = (PostsListFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater O(Bundle bundle) {
        LayoutInflater inflater = super.O(bundle);
        // The cloned inflater carries the wrapped context into views inflated by this fragment.
        return inflater.cloneInContext(new u9.g_2(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking. volatile makes the assigned instance visible to other threads.
        if (componentManager == null) {
            Object lock;
            lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new u9.f_2(this);
                }
            }
        }
        return componentManager.f();
    }

    public final void initializeComponentContext() {
        // Built once from the first base context. Later attaches reuse it.
        if (componentContext == null) {
            Context context = super.t();
            componentContext = new u9.g_2(context, this);
            contextFixDisabled = q9.a_2.a(super.t());
        }
    }

    @Override
    public final Context t() {
        // Before attach this returns null, unless contextFixDisabled is set. Then the earlier
        // wrapped context is still returned.
        if (super.t() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
