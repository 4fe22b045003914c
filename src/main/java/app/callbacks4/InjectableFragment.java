package app.callbacks4;

import app.callbacks3.PostsFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.pridatec.travel.ui.newpost.UserSearchFragment;

public abstract class InjectableFragment extends PostsFragment implements x9.b_2 {
   public boolean contextRetained;
   public volatile u9.f_2 componentManager;
   public u9.g_2 contextWrapper;
   public final Object componentLock = new Object();
   public boolean injected = false;

   @Override
   public final void H(Activity activity) {
      b0 = true;
      u9.g_2 componentContextWrapper = this.contextWrapper;
      // The condition holds on the first attach, and on a repeat attach only when the same
      // activity was wrapped before.
      h6.a_2.g(componentContextWrapper == null || u9.f_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      ensureContextWrapper();
      // Both attach paths try to inject. The flag limits injection to whichever one runs first.
      if (!this.injected) {
         this.injected = true;
         UserSearchInjector injector = (UserSearchInjector) f();
         UserSearchFragment fragment = (UserSearchFragment) this;
         injector.getClass();
      }
   }

   @Override
   public final void I(Context context) {
      super.I(context);
      ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         UserSearchInjector injector = (UserSearchInjector) f();
         UserSearchFragment fragment = (UserSearchFragment) this;
         injector.getClass();
      }
   }

   @Override
   public final LayoutInflater O(Bundle bundle) {
      LayoutInflater inflater = super.O(bundle);
      // The clone gets a u9.g_2 context built from the inflater and this fragment.
      return inflater.cloneInContext(new u9.g_2(inflater, this));
   }

   @Override
   public final Object f() {
      // lazily created with double-checked locking
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new u9.f_2(this);
            }
         }
      }
      return this.componentManager.f();
   }

   public final void ensureContextWrapper() {
      // Runs only once. Later calls keep the first wrapper and the first contextRetained value.
      if (this.contextWrapper == null) {
         Context context = super.t();
         this.contextWrapper = new u9.g_2(context, this);
         this.contextRetained = q9.a_2.a(super.t());
      }
   }

   @Override
   public final Context t() {
      // Returns null only when no base context exists and contextRetained is false. Otherwise it
      // always returns the wrapper.
      if (super.t() == null && !this.contextRetained) {
         return null;
      }
      ensureContextWrapper();
      return this.contextWrapper;
   }
}
