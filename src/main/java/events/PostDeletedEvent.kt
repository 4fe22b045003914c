package events

/** A post was deleted. */
class PostDeletedEvent : PostEvent()
