package app.listeners

import app.callbacks.DebugLog
import app.camera.ScreenFlashView
import com.pridatec.travel.ui.user.UserFeedFragment

import android.animation.ValueAnimator

/**
 * kind selects the target type: 0 CommentAdapter, 1 ScreenFlashView, anything else PostViewHolder.
 * A mismatched target throws ClassCastException on the first frame.
 */
class AnimationUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        when(kind) {
            0 -> {
                (target as CommentAdapter).animatedView.alpha = animator?.animatedValue as Float
            }

            1 -> {
                (target as ScreenFlashView).let {
                    DebugLog.debug("ScreenFlashView", "animateToFullOpacity: value = ${animator?.animatedValue as Float}")
                    it.alpha = animator?.animatedValue as Float
                }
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
