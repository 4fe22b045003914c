package com.pridatec.travel.ui

import linking.LogListener

/**
 * Used by hashtagStyle, so tapping a highlighted hashtag does nothing.
 */
class EmptyHashtagListener : LogListener {

    override fun onClick(token: String) {
        // Hashtag clicks are ignored.
    }
}
