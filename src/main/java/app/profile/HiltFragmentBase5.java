package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

/**
 * A fragment that allows injection in Hilt fragments.
 */
public abstract class HiltFragmentBase5 extends PostsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  // Created lazily in generatedComponent().
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  // Wraps the host context; created in initContextWrapper().
  public android.content.ContextWrapper contextWrapper;
  // When set, getContext() returns the wrapper even without a host context.
  public boolean hasValidContext;

  // Guards the creation of componentManager.
  public final Object componentLock = new Object();

  // Set once the generated component has been resolved for this fragment.
  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // Passes on first attach, when no wrapper exists yet, or when dagger.hilt.android.internal.managers.FragmentComponentManager.b of the existing wrapper
    // is this same activity.
    dagger.hilt.internal.Preconditions.checkState(
        contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // Both calls are no-ops after the first attach, so the first wrapper stays.
    initContextWrapper();
    inject();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    initContextWrapper();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check inside the lock stops two racing threads from each creating a manager.
        if (componentManager == null) {
          componentManager = new app.ScreenComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
      hasValidContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private void inject() {
    if (!injected) {
      // Set before the lookup, so a failing cast is not retried on a later attach.
      injected = true;
      // The casts check the component and fragment types; getClass() fails on a missing component.
      HiltEntryPoint5 daggerHiltFragmentEntryPoint =
          ((HiltEntryPoint5)
                  generatedComponent());
      UserPinsFragment fragment = (UserPinsFragment) this;
      daggerHiltFragmentEntryPoint.getClass();
    }
  }

  @Override
  public final Context getContext() {
    // Null only when there is no host context and hasValidContext is false; otherwise the wrapper,
    // not the host context, is returned.
    if (super.getContext() == null && !hasValidContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }
}
