package app.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGavePointItem
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the reply to a points query made from a post card. If the reply carries points, they are
 * shown on bestPlaceButton and the gem panel is closed. If it does not, the panel toggles through
 * item.gemOpen. Opening slides the like, comment and pin stat views upward into a column while
 * fading them in, and closing hands off to the adapter's closeGemPanel. Network failures and error
 * responses leave the card and item unchanged.
 */
class GemPointsCallback(
    private val holder: PostListFragment.PostAdapter.PostViewHolder,
    private val parent: PostListFragment.PostAdapter,
    private val item: PostItem,
    private val fragment: PostListFragment
) :
    Callback<MyGavePointItem> {

    override fun onFailure(call: Call<MyGavePointItem>, t: Throwable) {}

    override fun onResponse(call: Call<MyGavePointItem>, response: Response<MyGavePointItem>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                // With points present, gemOpen is not touched here; the panel is closed rather
                // than toggled.
                if (body.points != null) {
                    holder.bestPlaceButton.text = body.points.toString()
                    holder.bestPlaceButton.visibility = View.VISIBLE
                    parent.closeGemPanel(holder)
                } else {
                    holder.bestPlaceButton.visibility = View.INVISIBLE
                    // The flipped flag drives both the shadow's selected look and the open/close
                    // branch below, so it must change before either reads it.
                    item.gemOpen = !item.gemOpen
                    holder.cardShadow.isSelected = item.gemOpen

                    val res = fragment.resources
                    val cardWith = res.getDimension(R.dimen.post_list_card_width)
                    val gap = res.getDimension(R.dimen.post_list_card_grid_gap)
                    // One step is a card width plus the grid gap, in pixels, and the stat views
                    // land one, two and three steps above their resting place. With a width of 100
                    // and a gap of 10, pin moves to -110, comment to -220 and like to -330.
                    val d = cardWith + gap

                    if (item.gemOpen) {
                        val likeAnimator = ObjectAnimator.ofFloat(
                            holder.likeStat, "translationY", -3 * d
                        ).apply {
                            addListener(object : AnimatorListenerAdapter() {
                                // The start listener is attached to likeAnimator only, but all
                                // animators start together. So all three views become visible and
                                // get elevation 5 as the slide begins.
                                override fun onAnimationStart(animation: Animator) {
                                    super.onAnimationStart(animation)
                                    holder.likeStat.visibility = View.VISIBLE
                                    holder.commentStat.visibility = View.VISIBLE
                                    holder.pinStat.visibility = View.VISIBLE

                                    holder.likeStat.elevation = 5f
                                    holder.commentStat.elevation = 5f
                                    holder.pinStat.elevation = 5f
                                }
                            })
                        }
                        val commentAnimator =
                            ObjectAnimator.ofFloat(holder.commentStat, "translationY", -2 * d)
                        val pinAnimator =
                            ObjectAnimator.ofFloat(holder.pinStat, "translationY", -1 * d)

                        pinAnimator.interpolator = DecelerateInterpolator()
                        commentAnimator.interpolator = DecelerateInterpolator()
                        likeAnimator.interpolator = DecelerateInterpolator()

                        // Each fade starts from 0, so a reopened panel starts transparent even if
                        // the views were left visible.
                        val likeFadeAnimator = ObjectAnimator.ofFloat(holder.likeStat, "alpha", 0f, 1f)
                        val commentFadeAnimator =
                            ObjectAnimator.ofFloat(holder.commentStat, "alpha", 0f, 1f)
                        val pinFadeAnimator = ObjectAnimator.ofFloat(holder.pinStat, "alpha", 0f, 1f)

                        val animatorSet = AnimatorSet()
                        // These calls put every animator into one set with no ordering between
                        // them, so all slides and fades run at once, each with its own default
                        // duration.
                        animatorSet.playTogether(pinAnimator, pinFadeAnimator)
                        animatorSet.playTogether(likeAnimator, likeFadeAnimator)
                        animatorSet.play(commentAnimator).with(commentFadeAnimator)
                        animatorSet.start()
                    } else {
                        // Closing does not reverse the slide; closeGemPanel runs its own animation
                        // instead.
                        parent.closeGemPanel(holder)
                    }
                }
            }
        } else {
            response.code()
        }
    }
}
