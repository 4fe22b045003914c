/*
 * Handles the server's badge list for a post detail screen and shows up to five badge logos in the
 * screen's thumbnail slots. A successful response clears the fragment's badge list and blanks
 * every thumbnail. It then keeps only the items flagged as badges and hides every slot. Each shown
 * logo is loaded through Glide with a center crop and 6 dp rounded corners. A slot becomes visible
 * only when its image arrives, and a tap on it opens the badge's website through ClickHandler2
 * action 1. Failed or unsuccessful calls change nothing.
 */
package app.mapgrid

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.api.model.BadgeItem
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import com.bumptech.glide.request.transition.Transition as TransitionInfo
import util.DimensionUtil

class BadgeLoadCallback(private val fragment: PostDetailFragment) :
    Callback<ArrayList<BadgeItem>> {
    /**
     * A network failure is ignored, so the earlier badges and thumbnails stay as they were.
     */
    override fun onFailure(call: Call<ArrayList<BadgeItem>>, t: Throwable) {}
    override fun onResponse(
        call: Call<ArrayList<BadgeItem>>,
        response: Response<ArrayList<BadgeItem>>
    ) {
        // Non-2xx responses also leave the screen untouched.
        if (response.isSuccessful) {
            fragment.badges.clear()
            val thumbs: MutableList<ImageView> = fragment.thumbnails
            var thumbIndex = 0
            val thumbCount = thumbs.size
            while (thumbIndex < thumbCount) {
                val image: ImageView = thumbs.get(thumbIndex)
                image.setImageResource(0)
                thumbIndex += 1
            }
            // The !! throws if a successful response has no body.
            val items: MutableList<BadgeItem> = response.body()!!
            val badges: MutableList<BadgeItem> = fragment.badges
            val itemCount = items.size
            var itemIndex = 0
            while (itemIndex < itemCount) {
                val next: BadgeItem = items.get(itemIndex)
                if (next.isBadge) {
                    badges.add(next)
                }
                itemIndex++
            }
            // At most five badges are shown
            var limit: Int = badges.size
            // Example: 7 badges give a limit of 5, and 3 badges give 3. The loop below needs at
            // least that many thumbnails in the list.
            if (limit > 5) {
                limit = 5
            }
            var hideIndex: Int = 0
            val hideCount: Int = thumbs.size
            while (hideIndex < hideCount) {
                // 4 is View.INVISIBLE, so the slot keeps its space. Only a loaded image makes a
                // slot visible again.
                thumbs.get(hideIndex).setVisibility(4)
                hideIndex++
            }
            var badgeIndex: Int = 0
            while (badgeIndex < limit) {
                val badge: BadgeItem = badges.get(badgeIndex)
                val image: ImageView = thumbs.get(badgeIndex)
                val ctx: Context? = fragment.context
                // If the fragment has no context, no image is loaded and the slot stays invisible.
                // The click listener is still set.
                if (ctx != null) {
                    var rb = Glide.with(ctx).load(badge.logo)
                    val crop: CenterCropTransform = CenterCropTransform()
                    val round: RoundedCornersTransform = RoundedCornersTransform(
                        DimensionUtil.dpToPx(6)
                    )
                    rb = rb.transform(
                        crop,
                        round
                    ).diskCacheStrategy(DiskCacheStrategy.ALL)
                    // Visibility is switched on inside the target, so a logo that fails to load
                    // leaves its slot hidden.
                    rb.into(BadgeImageTarget(image))
                }
                // Action 1 posts the badge's website to the event bus as a TextEvent.
                image.setOnClickListener(ClickHandler2(badge, 1))
                badgeIndex++
            }
        }
    }

    /**
     * Glide target that shows the view and sets the drawable once the image is ready.
     */
    class BadgeImageTarget(private val view: ImageView) :
        ImageLoadTarget<Drawable>() {
        /**
         * Nothing is done when Glide clears the load, so the view keeps the last drawable it was
         * given.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
        public override fun onResourceReady(d: Drawable, transition: TransitionInfo<in Drawable>?) {
            view.setVisibility(0)
            view.setImageDrawable(d)
        }
    }
}
