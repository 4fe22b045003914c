package com.pridatec.travel.ui.user

import android.view.View
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.GiftService

/**
 * The gem card of a sheet post: asks how many gems were already given, then shows them or opens
 * the gem counters.
 */
class ElevationClickListener(
    private val adapter: UserPostsFragment.PostAdapter,
    private val post: PostItem,
    private val holder: UserPostsFragment.PostAdapter.PostViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        Api<GiftService>().create(GiftService::class.java, true)
            .getGavePoint(post.id)
            .enqueue(PointsResponseCallback(post, holder, adapter, adapter.fragment))
    }
}
