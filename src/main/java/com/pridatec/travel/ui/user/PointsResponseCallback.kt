/*
 * Handles the reply to a points request for one post row. When the body has points, the row shows
 * them and plays the like animation. When points is null, the post's gemOpen flag is toggled and
 * the row either fans three count texts upward with a fade-in or, on closing, plays the like
 * animation. Failures and HTTP errors change nothing.
 */
package com.pridatec.travel.ui.user

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGavePointItem
import com.pridatec.travel.api.model.PostItem
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PointsResponseCallback(
    private val post: PostItem,
    private val holder: UserPostsFragment.PostAdapter.PostViewHolder,
    private val adapter: UserPostsFragment.PostAdapter,
    private val fragment: UserPostsFragment
) : Callback<MyGavePointItem> {
    override fun onFailure(call: Call<MyGavePointItem>, t: Throwable) {
    }

    override fun onResponse(call: Call<MyGavePointItem>, response: Response<MyGavePointItem>) {
        // Logs before the success check, so an error reply logs a null body.
        Log.d("Tag", "requestPoint res " + Gson().toJson(response.body()))
        if (response.isSuccessful) {
            response.body()?.let {
                if (it.points != null) {
                    holder.hiddenView.text = it.points.toString()
                    holder.hiddenView.visibility = View.VISIBLE
                    adapter.playLikeAnimation(holder)
                } else {
                    holder.hiddenView.visibility = View.INVISIBLE
                    // The flag flips on every null-points reply, so two such replies in a row open
                    // and then close.
                    post.gemOpen = !post.gemOpen
                    val isOpen: Boolean = post.gemOpen
                    holder.elevationView.isSelected = isOpen
                    val iconWidth: Float = fragment.resources.getDimension(R.dimen.drop_gem_width)
                    // One step is the gem icon width plus the offset: a 40px icon with an 8px
                    // offset gives delta 48.
                    val delta: Float = iconWidth + fragment.resources.getDimension(R.dimen.animation_offset)
                    if (post.gemOpen) {
                        // The texts end at different heights. With delta 48, the star moves up one
                        // step (-48), the pin two (-96) and the heart three (-144), each fading
                        // from transparent to opaque.
                        val animatorGem: ObjectAnimator =
                            ObjectAnimator.ofFloat(holder.heartCountText, "translationY", -delta * 3)
                        // Only the heart animator has the start listener. The set's three play
                        // calls have no ordering, so all six animators start together, and this
                        // listener reveals all three texts as the fan-out begins.
                        animatorGem.addListener(GemAnimationStartListener(holder))
                        val animatorPin: ObjectAnimator =
                            ObjectAnimator.ofFloat(holder.pinCountText, "translationY", -delta * 2)
                        animatorPin.setInterpolator(DecelerateInterpolator())
                        val animatorStar: ObjectAnimator =
                            ObjectAnimator.ofFloat(holder.starCountText, "translationY", -delta)
                        animatorStar.setInterpolator(DecelerateInterpolator())
                        animatorGem.setInterpolator(DecelerateInterpolator())
                        val alphaGem: ObjectAnimator =
                            ObjectAnimator.ofFloat(holder.heartCountText, "alpha", 0.0f, 1.0f)
                        val alphaPin: ObjectAnimator =
                            ObjectAnimator.ofFloat(holder.pinCountText, "alpha", 0.0f, 1.0f)
                        val alphaStar: ObjectAnimator =
                            ObjectAnimator.ofFloat(holder.starCountText, "alpha", 0.0f, 1.0f)
                        val s: AnimatorSet = AnimatorSet()
                        s.play(animatorStar).with(alphaStar)
                        s.play(animatorGem).with(alphaGem)
                        s.play(animatorPin).with(alphaPin)
                        s.start()
                    } else {
                        // On closing, only the like animation plays, and the texts keep their
                        // current translation and visibility.
                        adapter.playLikeAnimation(holder)
                    }
                }
            }
        } else {
            when (response.code()) {
            }
        }
    }

    /**
     * Elevation 5 draws the three texts above sibling views with lower elevation.
     */
    class GemAnimationStartListener(val holder: UserPostsFragment.PostAdapter.PostViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            holder.heartCountText.visibility = View.VISIBLE
            holder.pinCountText.visibility = View.VISIBLE
            holder.starCountText.visibility = View.VISIBLE
            holder.heartCountText.setElevation(5f)
            holder.pinCountText.setElevation(5f)
            holder.starCountText.setElevation(5f)
        }
    }
}
