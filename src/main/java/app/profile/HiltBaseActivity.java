package app.profile;

import base.InjectOnContextListener;

/**
 * The component manager is created lazily with double-checked locking. volatile makes the instance
 * visible to other threads once it is assigned.
 */
public abstract class HiltBaseActivity extends i.d_2 implements x9.b_2 {
    public volatile u9.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        t(new InjectOnContextListener(this, 1));
    }

    @Override
    public final Object f() {
        if (componentManager == null) {
            Object lock;
            lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new u9.a_2(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final androidx.lifecycle.Q_2.b_2 u() {
        return t9.a_2.a(this, super.u());
    }
}
