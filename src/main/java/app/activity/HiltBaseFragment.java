package app.activity;

import app.callbacks3.PostsFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Creates its component manager lazily and wraps both the context and the inflater in a u9.g_2
 * bound to this fragment.
 */
public abstract class HiltBaseFragment extends PostsFragment implements x9.b_2 {
    public u9.g_2 componentContext;
    public final Object componentLock;
    public volatile u9.f_2 componentManager;
    public boolean contextRetained;
    public boolean injectionDone = false;

    
    public HiltBaseFragment() {

        this.componentLock = new Object();
    }

    @Override
    public final void H(Activity activity) {
        b0 = true;
        boolean sameContext = true;
        // Attaching again to a different activity fails the check below.
        if (this.componentContext != null && u9.f_2.b(this.componentContext) != activity) {
            sameContext = false;
        }
        h6.a_2.g(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // injectionDone ensures injection runs once, whichever attach callback arrives first.
        if (!this.injectionDone) {
            this.injectionDone = true;

            // Injection only touches the component; no members are injected here.
            UserPostsFragment injector = (UserPostsFragment) f();
            ActivityFragment fragment = (ActivityFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void I(Context context) {

        super.I(context);
        initContext();
        if (!this.injectionDone) {
            this.injectionDone = true;

            UserPostsFragment injector = (UserPostsFragment) f();
            ActivityFragment fragment = (ActivityFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater O(Bundle savedInstanceState) {
        LayoutInflater inflater = super.O(savedInstanceState);
        // The inflater is cloned with the wrapped context, so inflated views get the component
        // context.
        return inflater.cloneInContext(new u9.g_2(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked lazy creation of the component manager.
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new u9.f_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    public final void initContext() {
        // Built only once; the first context stays in place after later calls.
        if (this.componentContext == null) {
            Context context = super.t();
            this.componentContext = new u9.g_2(context, this);
            this.contextRetained = q9.a_2.a(super.t());
        }
    }

    @Override
    public final Context t() {
        // Returns null when there is no base context, unless the context was marked retained when
        // it was first built.
        if (super.t() == null && !this.contextRetained) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

}
