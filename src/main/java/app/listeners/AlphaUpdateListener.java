/*
 * Fades the map fragment's overlay by writing the animator's current value into the overlay's
 * alpha on every animation frame.
 */
package app.listeners;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MapFragment owner;

    public AlphaUpdateListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ServiceConnectionHandler fragment = this.owner;
        // The cast needs an animator that produces floats. Any other value type throws
        // ClassCastException.
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        fragment.overlay.setAlpha(animatedValue);
    }
}
