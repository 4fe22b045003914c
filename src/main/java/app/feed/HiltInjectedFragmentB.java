/*
 * Hilt base for PostListFragment. Both onAttach overloads build the context wrapper first. Then,
 * once per instance, they fetch the generated component and cast it and this. The component comes
 * from an app.ScreenComponentManager created lazily under componentLock. getContext and
 * onGetLayoutInflater hand out Hilt context wrappers tied to this fragment. The class also exposes
 * the lastPage counter and the posts view model under other names.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks3.PostsFragment;

public abstract class HiltInjectedFragmentB extends PostsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public android.content.ContextWrapper contextWrapper;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasParentContext = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // checkState throws IllegalStateException when a wrapper already exists but leads to a
        // different activity, as happens when the same instance is attached to a new activity.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (this.injected) {
            return;
        }
        // Set before the casts, so only the first onAttach overload to run does this step.
        this.injected = true;
        // A ClassCastException here means the component is not a HiltComponentB or this is not a
        // PostListFragment.
        HiltComponentB component = (HiltComponentB) generatedComponent();
        /* left out: the screen under its obfuscated name
        PostDetailFragment2 postDetailFragment2 = (PostDetailFragment2) this;
        */
        PostListFragment postListFragment = (PostListFragment) this;
        component.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // The test is inverted compared with the Activity overload, but the effect is the same:
        // the cast step runs only if neither overload has run it yet.
        if (!this.injected) {
            this.injected = true;
            HiltComponentB component = (HiltComponentB) generatedComponent();
            /* left out: the screen under its obfuscated name
            PostDetailFragment2 postDetailFragment2 = (PostDetailFragment2) this;
            */
            PostListFragment postListFragment = (PostListFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater CoView = super.onGetLayoutInflater(bundle);
        return CoView.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(CoView, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // The field is typed as FragmentComponentManager, so generatedComponent
                    // delegates to this subclass for the life of the instance.
                    this.componentManager = new app.ScreenComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first built. getContext uses it to decide whether to
            // keep returning the wrapper after the base context is gone.
            this.hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and the Hilt flag false, this returns null. With the flag true, it
        // returns the wrapper made at attach.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    /** Number of posts the list held when its view was created: the first page's size for paging. */
    public final int getItemCount() {
        // Both the getter and the setter go through lastPage, so they share one value with the
        // base class.
        return getLastPage();
    }

    public final void setItemCount(int count) {
        setLastPage(count);
    }

    /** The shared posts view model: the list, its title and the scroll position to start at. */
    public final com.pridatec.travel.viewmodel.ViewModelPosts getPostsState() {
        return getPostsViewModel();
    }
}
