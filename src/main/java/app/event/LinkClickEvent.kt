package app.event

/** A link in a post text was tapped. */
class LinkClickEvent(val value: String)
