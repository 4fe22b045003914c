/*
 * Puts a post caption into a feed view holder: the contents label gets its string resource, then
 * the caption goes into the text view's state and is highlighted with the adapter's hashtag style.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.R

class BindTextAction(private val holder: UserFeedFragment.UserPostAdapter.PostViewHolder,
                     private val fragment: UserFeedFragment,
                     private val config: UserFeedFragment.UserPostAdapter
                     ) :
    (String) -> Unit {
    override fun invoke(caption: String) {
        holder.contentsLabel.text = fragment.getString(R.string.label_contents)
        holder.contentsText.run {
            state.text = caption
            addHighlight(this@BindTextAction.config.hashtagStyle)
            applyHighlights()
        }
    }
}
