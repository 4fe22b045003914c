/*
 * Shows a given string in the feed's hashtag view with the hashtag highlight style, and resets the
 * like label to its resource text.
 */
package com.pridatec.travel.ui

import com.pridatec.travel.R

class FeedTextUpdater(val feed: AcvFeed) : (String) -> Unit {
    override fun invoke(s: String) {
        with(feed) {
            binding.likeText.text = getString(R.string.txtLike)
            binding.hashtagView.addHighlight(hashtagStyle)
            binding.hashtagView.state.text = s
            binding.hashtagView.applyHighlights()
        }
    }
}
