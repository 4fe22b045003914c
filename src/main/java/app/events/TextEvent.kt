package app.events

/** A link or text to open, published by link and website taps. */
class TextEvent(val value: String)
