package app.feed

import android.animation.ValueAnimator

/**
 * Animator update listener shared by two animations: kind 0 lifts the stat views of a post row,
 * any other kind fades the drawable of a [d6.b_2].
 */
class ElevationUpdateListener(
    private val first: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 0) {
            val holder = first as PostListFragment.PostAdapter.PostViewHolder
            // The animator must produce Float values. All three stats get the same elevation on
            // each frame.
            holder.likeStat.setElevation(animation.animatedValue as Float)
            holder.commentStat.setElevation(animation.animatedValue as Float)
            holder.pinStat.setElevation(animation.animatedValue as Float)
            return
        }
        /* left out: copies material internals
        val target = first as d6.b_2
        val value = animation.animatedValue as Float
        // Scale 0..1 to an alpha of 0..255
        target.j.setAlpha((255.0f * value).toInt())
        target.x = value
        */
    }
}
