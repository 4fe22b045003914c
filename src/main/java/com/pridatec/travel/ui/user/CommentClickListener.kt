package com.pridatec.travel.ui.user

import android.view.View
import app.travel.post.ReportType
import com.pridatec.travel.api.model.PostItem

/**
 * The comment button of a user's post card: opens the comments screen of the post.
 */
class CommentClickListener(
    private val fragment: UserFeedFragment,
    private val post: PostItem,
    private val holder: UserFeedFragment.UserPostAdapter.PostViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.commentViewModel.reset()
        fragment.commentViewModel.selectedPost = post
        fragment.mainViewModel.reportTarget.value = ReportType.COMMENT
    }
}
