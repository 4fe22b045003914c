package events

/** Base of the post change events; screens refresh on it. */
open class PostEvent
