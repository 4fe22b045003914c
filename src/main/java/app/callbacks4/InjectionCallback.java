package app.callbacks4;

import com.pridatec.travel.ui.newpost.NewPostActivity;

/**
 * A kind of 0 runs one-time injection for an InjectableActivity. Any other kind restores the
 * delegate state.
 */
public final class InjectionCallback implements e.b_2 {
   public final int kind;
   public final i.d_2 target;

   public InjectionCallback(i.d_2 target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override // e.b_2
   public final void a() {
      switch (this.kind) {
         case 0: {
            InjectableActivity injectableActivity = (InjectableActivity) this.target;
            // The injected flag makes later calls do nothing, so injection runs at most once per
            // activity.
            if (!injectableActivity.injected) {
               injectableActivity.injected = true;
               CameraSession session = (CameraSession) injectableActivity.f();
               NewPostActivity activity = (NewPostActivity) injectableActivity;
               session.getClass();
            }
            return;
         }
         default: {
            // restores the app compat delegate state once a context is available
            i.d_2 activity = this.target;
            i.f_2 delegate = activity.y();
            delegate.i();
            activity.e.b.a("androidx:appcompat");
            delegate.m();
            return;
         }
      }
   }
}
