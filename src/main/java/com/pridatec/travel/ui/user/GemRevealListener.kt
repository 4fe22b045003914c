/*
 * Runs when the gem reveal animation starts, making the title, subtitle and footer labels visible
 * and raising their elevation to 5 so they draw above views at a lower elevation.
 * GavePointCallback attaches it to the title's translation animation.
 */
package com.pridatec.travel.ui.user

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Listener for gem reveal animation
 */
class GemRevealListener(
    val holder: UserFeedFragment.UserPostAdapter.PostViewHolder
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        holder.titleLabel.visibility = View.VISIBLE
        holder.subtitleLabel.visibility = View.VISIBLE
        holder.footerLabel.visibility = View.VISIBLE
        holder.titleLabel.elevation = 5f
        holder.subtitleLabel.elevation = 5f
        holder.footerLabel.elevation = 5f
    }
}
