/*
 * Runs one of two end-of-animation actions, chosen by the selector given at construction. Selector
 * 0 switches off a map fragment's loading state. Any other value refreshes a comment adapter and
 * then starts its fade.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Shared animation-end listener; the selector picks which handler runs.
public final class AnimatorEndRouter extends AnimatorListenerAdapter {
    public final int selector;
    public final ServiceConnectionHandler owner;

    public AnimatorEndRouter(ServiceConnectionHandler owner, int selector) {
        super();
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.selector) {
            case 0:
                ((MapFragment) this.owner).loader.setLoading(false);
                return;
            default:
                // Here the owner must be a CommentAdapter, or the cast throws. Refresh runs before
                // the fade starts.
                CommentAdapter commentAdapter = (CommentAdapter) this.owner;
                commentAdapter.refresh();
                commentAdapter.fadeAnimator.start();
                return;
        }
    }
}
