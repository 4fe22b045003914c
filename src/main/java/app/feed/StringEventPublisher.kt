package app.feed

import app.events.TextEvent
import bus.EventBus
import linking.LogListener

class StringEventPublisher : LogListener {
    override fun onClick(message: String) {
        // Nothing is posted while the bus subject is null.
        EventBus.subject?.onNext(TextEvent(message))
    }
}
