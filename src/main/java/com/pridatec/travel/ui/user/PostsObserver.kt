/*
 * Replaces all of vmBotSlide.postList with each emitted list and redraws the whole adapter.
 */
package com.pridatec.travel.ui.user

import androidx.lifecycle.Observer
import com.pridatec.travel.api.model.PostItem

/**
 * Refills the sheet list with a user's posts.
 */
class PostsObserver(
    private val fragment: UserPostsFragment,
    private val kind: Int
) : Observer<ArrayList<PostItem>> {
    override fun onChanged(value: ArrayList<PostItem>) {
        // Clearing first keeps the same list object and keeps nothing from the previous emission.
        fragment.vmBotSlide.postList.clear()
        fragment.vmBotSlide.postList.addAll(value)
        fragment.adapter.notifyDataSetChanged()
    }
}
