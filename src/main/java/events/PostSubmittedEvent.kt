package events

/** A new post was sent. */
class PostSubmittedEvent
