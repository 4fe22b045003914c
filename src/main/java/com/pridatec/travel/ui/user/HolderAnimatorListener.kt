package com.pridatec.travel.ui.user

import android.animation.ValueAnimator

/**
 * Lifts the gem card of a sheet post with the animated value.
 */
class HolderAnimatorListener(
    private val holder: UserPostsFragment.PostAdapter.PostViewHolder
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        holder.elevationView.elevation = animation.animatedValue as Float
    }
}
