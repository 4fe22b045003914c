/*
 * Scales the map fragment's overlay on each animation frame, writing the animator's float value to
 * both axes so width and height change by the same factor.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MapFragment owner;

    public ScaleUpdateListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ServiceConnectionHandler fragment = this.owner;
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        View view = fragment.overlay;
        // Both axes get the same value, so a value of 0.5 halves the overlay's drawn width and
        // height around its pivot.
        view.setScaleX(animatedValue);
        view.setScaleY(animatedValue);
    }
}
