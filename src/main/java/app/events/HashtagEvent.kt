package app.events

/** Switches the map to a hashtag search. */
class HashtagEvent(val tag: String = "")
