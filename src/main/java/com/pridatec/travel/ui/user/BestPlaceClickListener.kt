package com.pridatec.travel.ui.user

import android.view.View
import com.pridatec.travel.api.model.PostItem

/**
 * The best-place button of a sheet post; it only toggles on the device.
 */
class BestPlaceClickListener(
    private val fragment: UserPostsFragment,
    private val holder: UserPostsFragment.PostAdapter.PostViewHolder,
    private val post: PostItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.bestPlaceView.isSelected = !holder.bestPlaceView.isSelected
    }
}
