/*
 * Reacts to the server's record of points given to a post. If a point count comes back, the card
 * shows it on hideButton and the gem panel closes. Otherwise the panel toggles through
 * item.gemOpen, and opening moves the title, subtitle and footer labels upward while fading them
 * in. GemRevealListener on the title animation makes the labels visible when the set starts.
 */
package com.pridatec.travel.ui.user

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGavePointItem
import com.pridatec.travel.api.model.PostItem
import app.animation.AnimatorUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GavePointCallback(
    val item: PostItem,
    val holder: UserFeedFragment.UserPostAdapter.PostViewHolder,
    val adapter: UserFeedFragment.UserPostAdapter,
    val fragment: UserFeedFragment
) : Callback<MyGavePointItem> {

    override fun onResponse(
        call: Call<MyGavePointItem>,
        response: Response<MyGavePointItem>
    ) {
        if (response.isSuccessful) {
            response.body()?.let { body ->
                if (body.points != null) {
                    holder.hideButton.text = body.points.toString()
                    holder.hideButton.visibility = View.VISIBLE
                    adapter.closeGemPanel(holder)
                } else {
                    holder.hideButton.visibility = View.INVISIBLE
                    // gemOpen flips here, so successive successful replies without points
                    // alternate between opening and closing; cardView's selected state mirrors the
                    // flag.
                    item.gemOpen = !item.gemOpen
                    holder.cardView.isSelected = item.gemOpen

                    val base = fragment.resources.getDimension(R.dimen.gem_base)
                    val spacing = fragment.resources.getDimension(R.dimen.gem_point_text_spacing)
                    // Each label is lifted by a multiple of base plus spacing, both in pixels.
                    // With base 20 and spacing 4, totalSpacing is 24, so the title, subtitle and
                    // footer move to -72, -48 and -24, stacking them with the title highest.
                    val totalSpacing = base + spacing

                    // Opening raises and fades in the labels. Closing runs closeGemPanel instead
                    // of reversing these moves.
                    if (item.gemOpen) {
                        val titleTransY = -3 * totalSpacing
                        val subTitleTransY = -2 * totalSpacing
                        val footerTransY = -1 * totalSpacing

                        val titleAnim =
                            ObjectAnimator.ofFloat(holder.titleLabel, "translationY", titleTransY)
                        // Only the title animation carries the listener, whose onAnimationStart
                        // makes all three labels visible before they move.
                        titleAnim.addListener(GemRevealListener(holder))
                        val subTitleAnim = ObjectAnimator.ofFloat(
                            holder.subtitleLabel,
                            "translationY",
                            subTitleTransY
                        )
                        val footerAnim =
                            ObjectAnimator.ofFloat(
                                holder.footerLabel,
                                "translationY",
                                footerTransY
                            )

                        // Each move slows toward its end; the alpha animators below keep the
                        // default interpolator.
                        footerAnim.interpolator = DecelerateInterpolator()
                        subTitleAnim.interpolator = DecelerateInterpolator()
                        titleAnim.interpolator = DecelerateInterpolator()

                        val titleAlphaAnim =
                            ObjectAnimator.ofFloat(holder.titleLabel, "alpha", 0f, 1f)
                        val subTitleAlphaAnim =
                            ObjectAnimator.ofFloat(holder.subtitleLabel, "alpha", 0f, 1f)
                        val footerAlphaAnim =
                            ObjectAnimator.ofFloat(holder.footerLabel, "alpha", 0f, 1f)

                        val transSet = AnimatorUtils.playAll(
                            AnimatorUtils.playAll(
                                AnimatorSet(),
                                footerAnim,
                                footerAlphaAnim
                            ),
                            titleAnim,
                            titleAlphaAnim
                        )
                        // The subtitle move and fade are added to the same set so they play
                        // together, and start then runs everything queued in the set.
                        transSet.play(subTitleAnim).with(subTitleAlphaAnim)
                        transSet.start()
                    } else {
                        adapter.closeGemPanel(holder)
                    }
                }
            }
        } else {
            response.code()
        }
    }

    override fun onFailure(call: Call<MyGavePointItem>, t: Throwable) {
    }
}
