package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;
import com.pridatec.travel.ui.user.UserPostsFragment;

/**
 * A fragment that allows injection in Hilt fragments.
 */
public abstract class HiltFragmentBase3 extends PostsFragment implements x9.b_2 {

  // Created lazily in f().
  public volatile u9.f_2 componentManager;

  // Wraps the host context; created in initContextWrapper().
  public u9.g_2 contextWrapper;
  // When set, getContext() returns the wrapper even without a host context.
  public boolean hasValidContext;

  // Guards the creation of componentManager.
  public final Object componentLock = new Object();

  // Set once the generated component has been resolved for this fragment.
  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // Passes on first attach, when no wrapper exists yet, or when u9.f_2.b of the existing wrapper
    // is this same activity.
    h6.a_2.g(
        contextWrapper == null || u9.f_2.b(contextWrapper) == activity,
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
    return inflater.cloneInContext(new u9.g_2(inflater, this));
  }

  @Override
  public final Object f() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check inside the lock stops two racing threads from each creating a manager.
        if (componentManager == null) {
          componentManager = new u9.f_2(this);
        }
      }
    }
    return componentManager.f();
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = new u9.g_2(context, this);
      hasValidContext = q9.a_2.a(super.getContext());
    }
  }

  private void inject() {
    if (!injected) {
      // Set before the lookup, so a failing cast is not retried on a later attach.
      injected = true;
      // The casts check the component and fragment types; getClass() fails on a missing component.
      HiltEntryPoint3 daggerHiltFragmentEntryPoint =
          ((HiltEntryPoint3)
                  f());
      UserPostsFragment fragment = (UserPostsFragment) this;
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
