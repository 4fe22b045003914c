package com.pridatec.travel.ui.newpost

import com.pridatec.travel.api.ApiResp

class UnfollowSuccessHandler(
    private val fragment: UserSearchFragment,
    private val position: Int
) : (ApiResp) -> Unit {

    private val user = fragment.users.getOrNull(position)

    override fun invoke(res: ApiResp) {
        // The response content is not checked. The user is looked up again, as the list may have changed since the click.
        val index = user?.let { fragment.users.indexOf(it) } ?: -1
        if (index < 0) return
        fragment.users.get(index).isFollowing = false
        fragment.adapter?.notifyItemChanged(index)
    }
}
