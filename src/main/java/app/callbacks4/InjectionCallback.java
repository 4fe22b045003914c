/*
 * Context-available listener whose kind picks the work: kind 0 injects an InjectableActivity once,
 * and any other kind installs the activity's AppCompat view factory and restores its delegate
 * state.
 */
package app.callbacks4;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public final class InjectionCallback implements OnContextAvailableListener {
   public final int kind;
   public final AppCompatActivity target;

   public InjectionCallback(AppCompatActivity target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override // e.b_2
   public final void onContextAvailable(Context context) {
      switch (this.kind) {
         case 0: {
            // Kind 0 assumes the target is an InjectableActivity; any other activity fails this
            // cast.
            InjectableActivity injectableActivity = (InjectableActivity) this.target;
            if (!injectableActivity.injected) {
               injectableActivity.injected = true;
               CameraSession session = (CameraSession) injectableActivity.generatedComponent();
               InjectableActivity activity = injectableActivity;
               session.getClass();
            }
            return;
         }
         default: {
            // restores the app compat delegate state once a context is available
            AppCompatActivity activity = this.target;
            AppCompatDelegate delegate = activity.getDelegate();
            delegate.installViewFactory();
            // consumeRestoredStateForKey gives the saved bundle once and null when none was saved,
            // so onCreate may receive null.
            delegate.onCreate(activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
            return;
         }
      }
   }
}
