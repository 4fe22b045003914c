package app.listeners

/* left out: imports of library internals, or replaced by the imports below
import app.callbacks.DebugLog
import app.camera.ScreenFlashView
*/
import app.feed2.FeedFragment
import com.pridatec.travel.ui.user.UserFeedFragment

import android.animation.ValueAnimator

/**
 * kind selects the target type: 0 FeedFragment's PostViewHolder, anything else UserFeedFragment's.
 * A mismatched target throws ClassCastException on the first frame.
 */
class AnimationUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        when(kind) {
            0 -> {
                (target as FeedFragment.PostAdapter.PostViewHolder).rootView.elevation = animator?.animatedValue as Float
            }

            1 -> {
                /* left out: copies CameraX internals
                (target as ScreenFlashView).let {
                    DebugLog.debug("ScreenFlashView", "animateToFullOpacity: value = ${animator?.animatedValue as Float}")
                    it.alpha = animator?.animatedValue as Float
                }
                */
            }

            else -> {
                (target as UserFeedFragment.UserPostAdapter.PostViewHolder).let {
                    // One animated value drives all three labels, so they change elevation
                    // together.
                    it.titleLabel.elevation = animator?.animatedValue as Float
                    it.subtitleLabel.elevation = animator?.animatedValue as Float
                    it.footerLabel.elevation = animator?.animatedValue as Float
                }
            }
        }
    }
}
