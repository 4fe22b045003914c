package app.events

/** Asks MainActivity to open the nearby screen. */
class DialogEvent
