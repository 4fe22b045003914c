package app.gift;

import androidx.lifecycle.Q_2;

import app.compat.CompatActivity;
import app.component.GeneratedComponentOwner;
import app.factories.HiltViewModelFactories;
import app.injection.ActivityComponentManager;

/**
 * Activity base that builds its component lazily and only once.
 */
public abstract class BaseHiltActivity extends CompatActivity implements GeneratedComponentOwner {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes the unlocked read safe to publish, and
        // the lock prevents a second manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    public BaseHiltActivity() {
        // Registered in the constructor so the listener is in place before any context callback.
        addContextListener(new ComponentInjector(this, 0));
    }

    @Override
    public final Q_2.b_2 getDefaultViewModelProviderFactory() {
        // The default factory is wrapped, not replaced.
        return HiltViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }
}
