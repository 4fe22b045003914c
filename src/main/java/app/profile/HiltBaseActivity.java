/*
 * Base activity that registers an InjectOnContextListener at construction. It lazily builds a
 * single ActivityScreenComponentManager under double-checked locking, and supplies
 * ViewModelFactory.INSTANCE as the default view-model factory.
 */
package app.profile;

import base.InjectOnContextListener;

public abstract class HiltBaseActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        addOnContextAvailableListener(new InjectOnContextListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        // componentManager is volatile, so the unlocked first check sees a fully built manager.
        // The second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            Object lock;
            lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new app.ActivityScreenComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.pridatec.travel.viewmodel.ViewModelFactory.INSTANCE;
    }
}
