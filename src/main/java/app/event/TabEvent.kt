package app.event

/** Asks MainActivity to select the HOME tab. */
class TabEvent
