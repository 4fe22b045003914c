package app.feed2

import app.event.UserEvent

/**
 * Handler that accepts any UserEvent and ignores it.
 */
class EmptyActionLambda : Function1<UserEvent, Unit> {
    override fun invoke(event: UserEvent) = Unit
}
