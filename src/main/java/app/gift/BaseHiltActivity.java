/*
 * Base activity that lazily builds its Hilt component manager and arranges a one-time injection
 * step for when a context becomes available. The constructor registers a ComponentInjector of kind
 * 0, which later reads the injected flag and calls generatedComponent, so the manager is usually
 * created during that callback.
 */
package app.gift;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BaseHiltActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created once under componentLock; volatile lets the unsynchronized first null check see a
     * fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two managers.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new app.ActivityScreenComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public BaseHiltActivity() {
        addOnContextAvailableListener(new ComponentInjector(this, 0));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models requested through the default provider come from the shared
        // ViewModelFactory.INSTANCE.
        return com.pridatec.travel.viewmodel.ViewModelFactory.INSTANCE;
    }
}
