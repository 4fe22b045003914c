package com.pridatec.travel.ui

import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.ui.user.ItemComments

/**
 * Attached to the first comment view. Both click kinds are no-ops.
 */
class CommentListenerFirst : ItemComments.OnItemClickListener {
    override fun onItemClick(comment: CommentItem) {
        // Comment clicks are ignored here.
    }

    override fun onItemLongClick(comment: CommentItem) {
        // Comment long clicks are ignored here.
    }
}
