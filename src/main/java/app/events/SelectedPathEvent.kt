package app.events

/** A picture picked in the gallery. */
class SelectedPathEvent(val path: String)
