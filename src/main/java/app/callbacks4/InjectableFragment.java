/*
 * Fragment base that wraps its context so lookups go through a fragment component created lazily
 * under a lock. Both onAttach overloads build the wrapper first, then fetch the component at most
 * once, guarded by the injected flag. getContext and the layout inflater both hand out wrapped
 * contexts.
 */
package app.callbacks4;

import app.callbacks3.PostsFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.pridatec.travel.ui.newpost.UserSearchFragment;

public abstract class InjectableFragment extends PostsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   public boolean contextRetained;
   public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
   public android.content.ContextWrapper contextWrapper;
   public final Object componentLock = new Object();
   public boolean injected = false;

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      android.content.ContextWrapper componentContextWrapper = this.contextWrapper;
      // A wrapper kept from an earlier attach must belong to the same activity; attaching to a
      // different one fails this check with the given message.
      dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      ensureContextWrapper();
      // Both onAttach overloads may run, and the flag makes the component lookup happen only once
      // per instance.
      if (!this.injected) {
         this.injected = true;
         UserSearchInjector injector = (UserSearchInjector) generatedComponent();
         UserSearchFragment fragment = (UserSearchFragment) this;
         // The casts above throw ClassCastException if the component or this fragment is another
         // type; getClass throws on a null component.
         injector.getClass();
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         UserSearchInjector injector = (UserSearchInjector) generatedComponent();
         UserSearchFragment fragment = (UserSearchFragment) this;
         injector.getClass();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The clone gets a android.content.ContextWrapper context built from the inflater and this fragment.
      return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // lazily created with double-checked locking
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new app.ScreenComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   /**
    * The wrapper is made once; later calls keep it even if the base context changes.
    */
   public final void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
         // Read from the context present when the wrapper is first made, and never recomputed.
         this.contextRetained = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // After detach, null is returned unless contextRetained is set, in which case the old
      // wrapper is still handed out.
      if (super.getContext() == null && !this.contextRetained) {
         return null;
      }
      ensureContextWrapper();
      return this.contextWrapper;
   }
}
