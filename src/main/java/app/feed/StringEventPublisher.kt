package app.feed

import app.events.TextEvent
import bus.EventBus
import app.logging.LogListener

class StringEventPublisher : LogListener {
    override fun log(message: String?) {
        // Null messages are dropped, and nothing is posted while the bus subject is null.
        if (message != null) EventBus.subject?.onNext(TextEvent(message))
    }
}
