/*
 * When the reveal animation starts, makes the post holder's three gem labels visible and raises
 * them to elevation 5 so they show above the content while they slide and fade in.
 * GemPointCallback attaches this listener to the like label's slide.
 */
package app.feed2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class GemAnimatorListener(itemHolder: FeedFragment.PostAdapter.PostViewHolder) : AnimatorListenerAdapter() {
    private val itemHolder: FeedFragment.PostAdapter.PostViewHolder = itemHolder
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        itemHolder.run {
            likeLabel.visibility = View.VISIBLE
            pinLabel.visibility = View.VISIBLE
            bestPlaceLabel.visibility = View.VISIBLE
            likeLabel.elevation = 5.0f
            pinLabel.elevation = 5.0f
            bestPlaceLabel.elevation = 5.0f
        }
    }
}
