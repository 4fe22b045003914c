/*
 * Forwards each clicked text as a TextEvent to EventBus.subject; nothing is sent while subject is
 * null.
 */
package com.pridatec.travel.ui.user

import bus.EventBus
import app.events.TextEvent
import linking.LogListener

class StringEventPublisher : LogListener {
    override fun onClick(text: String) {
        text?.let {
            val event = TextEvent(it)
            EventBus.subject?.onNext(event)
        }
    }
}
