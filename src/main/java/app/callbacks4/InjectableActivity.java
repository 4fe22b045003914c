package app.callbacks4;

import androidx.lifecycle.Q_2;

public abstract class InjectableActivity extends i.d_2 implements x9.b_2 {
   public volatile u9.a_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public InjectableActivity() {
      // Registers the kind 0 callback, so injection runs once the callback fires rather than in
      // the constructor.
      t(new InjectionCallback(this, 0));
   }

   @Override // x9.b_2
   public final Object f() {
      // lazily created with double-checked locking
      if (this.componentManager == null) {
         // The volatile field and the lock ensure that concurrent first calls create only one
         // component manager.
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new u9.a_2(this);
            }
         }
      }
      return this.componentManager.f();
   }

   @Override // i.d_2
   public final Q_2.b_2 u() {
      return t9.a_2.a(this, super.u());
   }
}
