package com.pridatec.travel.ui.newpost

import com.pridatec.travel.api.ApiResp

class FollowSuccessHandler(
    private val fragment: UserSearchFragment,
    private val position: Int
) : (ApiResp) -> Unit {

    override fun invoke(res: ApiResp) {
        // The response content is not checked. If the list shrank since the click, get throws.
        fragment.users.get(position).isFollowing = true
        fragment.adapter?.notifyItemChanged(position)
    }
}
