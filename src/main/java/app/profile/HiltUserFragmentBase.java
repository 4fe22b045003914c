package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

/**
 * Shares the pattern of HiltPostsFragmentBase, but injects as BlockedUsersFragment.
 */
public abstract class HiltUserFragmentBase extends PostsFragment implements x9.b_2 {
    public boolean contextFixDisabled;
    public volatile u9.f_2 componentManager;
    public u9.g_2 componentContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void H(Activity activity) {
        b0 = true;
        u9.g_2 componentContext = this.componentContext;
        // The wrapped context is built only once. Attaching again to a different activity fails
        // this check instead of keeping a stale context.
        h6.a_2.g(componentContext == null || u9.f_2.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both attach overloads reach here. injected makes the lookup run once.
        if (!injected) {
            injected = true;
            BlockedUsersFragmentInjector injector = (BlockedUsersFragmentInjector) f();
            // The cast requires this to be a BlockedUsersFragment. Any other subclass throws
            // ClassCastException.
            BlockedUsersFragment fragment = (BlockedUsersFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void I(Context context) {
        super.I(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            BlockedUsersFragmentInjector injector = (BlockedUsersFragmentInjector) f();
            BlockedUsersFragment fragment = (BlockedUsersFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater O(Bundle bundle) {
        LayoutInflater inflater = super.O(bundle);
        // The inflater is cloned with the wrapped context, so views inflated here see it.
        return inflater.cloneInContext(new u9.g_2(inflater, this));
    }

    @Override
    public final Object f() {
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
        // Runs once. Later calls keep the first context, which is why H checks the activity.
        if (componentContext == null) {
            Context context = super.t();
            componentContext = new u9.g_2(context, this);
            contextFixDisabled = q9.a_2.a(super.t());
        }
    }

    @Override
    public final Context t() {
        // With no base context, null is returned unless contextFixDisabled is set. In that case
        // the wrapped context made earlier is returned.
        if (super.t() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
