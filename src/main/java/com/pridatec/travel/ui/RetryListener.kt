/*
 * Reloads the post when the comments panel asks; loadPost returns early if no id is held.
 */
package com.pridatec.travel.ui

import app.ui.comments.CommentFragment

class RetryListener(private val feed: AcvFeed) : CommentFragment.OnLoadListener {

    override fun onLoad() {
        feed.loadPost()
    }
}
