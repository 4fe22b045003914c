package app.events

/** Asks MainActivity to collapse the sheet and show HOME. */
class HomeEvent
