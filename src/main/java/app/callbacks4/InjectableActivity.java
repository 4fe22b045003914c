/*
 * Activity base that creates its component manager lazily, once across threads, and registers an
 * InjectionCallback so injection runs when a context becomes available.
 */
package app.callbacks4;

import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   /**
    * volatile so the unlocked first null check in generatedComponent sees a fully built manager.
    */
   public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public InjectableActivity() {
      // Kind 0 selects the callback's injection branch, which sets injected on this activity.
      addOnContextAvailableListener(new InjectionCallback(this, 0));
   }

   @Override // x9.b_2
   public final Object generatedComponent() {
      // lazily created with double-checked locking
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new app.ActivityScreenComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   @Override // i.d_2
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return com.pridatec.travel.viewmodel.ViewModelFactory.INSTANCE;
   }
}
