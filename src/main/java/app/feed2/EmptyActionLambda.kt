package app.feed2

import app.event.FeedEvent

/**
 * Handler that accepts any FeedEvent and ignores it.
 */
class EmptyActionLambda : Function1<FeedEvent, Unit> {
    override fun invoke(event: FeedEvent) = Unit
}
