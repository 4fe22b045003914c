/*
 * Handles the reply to a gem-point request for one post. If the reply carries points, the count is
 * shown through FeedFragment.showGiftCount. If points is null, the post's gemOpen flag is flipped
 * and the three gem labels either animate open above the sponsor button or close through
 * FeedFragment.closeGemPanel. The open state is kept on the PostItem, and the button's selected
 * state mirrors it. Failures are only logged.
 */
package app.feed2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.animation.AnimatorUtils
import app.listeners.TaskHelper
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGavePointItem
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GemPointCallback(itemHolder: FeedFragment.PostAdapter.PostViewHolder,
                                           adapter: FeedFragment.PostAdapter,
                                           fragment: FeedFragment,
                                           post: PostItem) : Callback<MyGavePointItem> {
    private val itemHolder: FeedFragment.PostAdapter.PostViewHolder = itemHolder
    private val adapter: FeedFragment.PostAdapter = adapter
    private val fragment: FeedFragment = fragment
    private val post: PostItem = post
    override fun onFailure(call: Call<MyGavePointItem>, t: Throwable) {
        t.printStackTrace()
        Log.d("Tag", "requestPoint onFailure " + t.localizedMessage)
    }

    override fun onResponse(call: Call<MyGavePointItem>, response: Response<MyGavePointItem>) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val gemAnimHeight = response.body()
            if (gemAnimHeight != null) {
                val points = gemAnimHeight.points
                if (points != null) {
                    FeedFragment.showGiftCount(points.toInt(), itemHolder)
                } else {
                    itemHolder.hintText.visibility = View.INVISIBLE
                    // The flag is flipped before anything else, so every later read of gemOpen
                    // sees the state now being shown.
                    post.gemOpen = !post.gemOpen
                    val isGemOpen = post.gemOpen
                    itemHolder.sponsorButton.isSelected = isGemOpen
                    val el0 = fragment.resources.getDimension(R.dimen.elevation_selected)
                    val shift = fragment.resources.getDimension(R.dimen.label_shift)
                    // Each label rises by a whole multiple of one step, shift plus selected
                    // elevation: like three steps, pin two, best place one, so they stack upward.
                    // With a shift of 40 px and an elevation of 8 px, the offsets are -144, -96
                    // and -48.
                    val measuredHeight = shift + el0
                    if (post.gemOpen) {
                        val o1 = ObjectAnimator.ofFloat(itemHolder.likeLabel, "translationY", -3 * measuredHeight)
                        // Only o1 carries the listener, and it makes all three labels visible at
                        // its start so they do not stay hidden.
                        o1.addListener(GemAnimatorListener(itemHolder))
                        val o2 = ObjectAnimator.ofFloat(itemHolder.pinLabel, "translationY", -2 * measuredHeight)
                        val o3 = ObjectAnimator.ofFloat(itemHolder.bestPlaceLabel, "translationY", -1 * measuredHeight)
                        o3.interpolator = DecelerateInterpolator()
                        o2.interpolator = DecelerateInterpolator()
                        o1.interpolator = DecelerateInterpolator()
                        val o1a = ObjectAnimator.ofFloat(itemHolder.likeLabel, "alpha", 0f, 1f)
                        val o2a = ObjectAnimator.ofFloat(itemHolder.pinLabel, "alpha", 0f, 1f)
                        val o3a = ObjectAnimator.ofFloat(itemHolder.bestPlaceLabel, "alpha", 0f, 1f)
                        // Each label's slide is paired with its own alpha fade from 0 to 1, so it
                        // fades in as it moves.
                        val animatorSet = AnimatorUtils.playWith(AnimatorUtils.playWith(AnimatorSet(), o3, o3a), o1, o1a)
                        animatorSet.play(o2).with(o2a)
                        animatorSet.start()
                    } else {
                        FeedFragment.closeGemPanel(itemHolder)
                    }
                }
            }
        }
    }

}
