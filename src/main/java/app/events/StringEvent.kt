package app.events

/** A URL to open. */
class StringEvent(val value: String)
