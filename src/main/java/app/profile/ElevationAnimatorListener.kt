/*
 * Copies each animation frame's value onto the elevation of the holder's likes, comments and pins
 * count texts, so all three rise and fall together.
 */
package app.profile

import android.animation.ValueAnimator
import com.pridatec.travel.ui.user.UserPostsFragment.PostAdapter.PostViewHolder

class ElevationAnimatorListener(private val holder: PostViewHolder) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animated value is cast to Float, so the animator must produce floats or a
     * ClassCastException is thrown.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 更新提升值
        holder.likesCountText.elevation = animation.animatedValue as Float
        holder.commentsCountText.elevation = animation.animatedValue as Float
        holder.pinsCountText.elevation = animation.animatedValue as Float
    }
}
