/*
 * Layers Hilt component plumbing over PostsFragment for a SearchFragment2 subclass. The fragment's
 * base context is wrapped once through FragmentComponentManager. getContext hands out that
 * wrapper, and onGetLayoutInflater clones the inflater onto it. A lazily created component manager
 * supplies the component, which the first onAttach of either overload fetches once.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseFragmentB extends PostsFragment implements GeneratedComponentManager<Object> {
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public ContextWrapper contextWrapper;

  public boolean hasDeferredContext;

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // When the base context is null, null is returned unless the flag captured in
    // initContextWrapper says the wrapper should still be returned.
    if (super.getContext() == null && !hasDeferredContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Activity activity) {
    // marks the callback as handled without running the base implementation
    super.onAttach(activity);
    ContextWrapper componentContextWrapper = contextWrapper;
    // A second attach is accepted only when the current wrapper resolves to this same activity.
    // Any other activity fails the check.
    Preconditions.checkState(componentContextWrapper == null
            || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");

    initContextWrapper();
    // Guarded by injected, so the lookup happens once no matter which onAttach overload runs
    // first.
    if (!injected) {
      injected = true;
      HiltComponentB component = (HiltComponentB) generatedComponent();
      // This cast throws ClassCastException unless the concrete instance is a SearchFragment2.
      SearchFragment2 fragment = (SearchFragment2) this;
      // the component is only checked for null here
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      HiltComponentB component = (HiltComponentB) generatedComponent();
      SearchFragment2 fragment = (SearchFragment2) this;
      // the component is only checked for null here
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  public final void initContextWrapper() {
    // The wrapper is built only on the first call, so the flag below reflects the base context at
    // that first moment.
    if (contextWrapper == null) {
      Context wrappedContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(wrappedContext, this);
      hasDeferredContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // The check is repeated under componentLock, and the field is volatile, so concurrent first
      // calls still end with a single manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new app.ScreenComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
