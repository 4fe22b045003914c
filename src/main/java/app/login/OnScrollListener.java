/*
 * Activity base that owns a lazily created component manager guarded by a lock. It registers a
 * context-available listener at construction and serves every default ViewModel from one shared
 * factory object.
 */
package app.login;

import app.gift.ComponentInjector;

/**
 * Hilt base of AcvLogin: builds its component once and injects on the first context.
 */
public abstract class OnScrollListener extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The field is volatile so the unlocked first check in generatedComponent never sees a
     * half-built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public OnScrollListener() {
        addOnContextAvailableListener(new ComponentInjector(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // This second check runs under the lock, so a thread that waited there doesn't
                // build a second manager.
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
