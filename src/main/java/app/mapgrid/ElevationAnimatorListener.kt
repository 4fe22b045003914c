/*
 * Applies the current animated value as the elevation of the header card, bottom card and action
 * bar together; the animator must produce Float values or the cast throws.
 */
package app.mapgrid

import android.animation.ValueAnimator

class ElevationAnimatorListener(
    private val owner: PostDetailFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.binding.headerCard.setElevation(animation.animatedValue as Float)
        owner.binding.bottomCard.setElevation(animation.animatedValue as Float)
        owner.binding.actionBar.setElevation(animation.animatedValue as Float)
    }
}
