/*
 * Applies each animation frame's Float value to a target chosen by the type code. Type 0 sets it
 * as the elevation of a post view holder's like, pin and best-place labels. Any other type sets it
 * as a ShimmerDrawable's progress and redraws the drawable.
 */
package app.feed2

import android.animation.ValueAnimator
import app.ui.ShimmerDrawable

class AnimationUpdateListener(val target: Any, val type: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                // The target is cast without a check, so the type passed in must match the object
                // given as the target.
                val postViewHolder = target as FeedFragment.PostAdapter.PostViewHolder
                postViewHolder.likeLabel.setElevation(animator.animatedValue as Float)
                postViewHolder.pinLabel.setElevation(animator.animatedValue as Float)
                postViewHolder.bestPlaceLabel.setElevation(animator.animatedValue as Float)
            }

            else -> {
                val shimmerDrawable = target as ShimmerDrawable
                shimmerDrawable.progress = animator.animatedValue as Float
                shimmerDrawable.invalidateSelf()
            }
        }
    }
}
