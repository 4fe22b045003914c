package events

/** Closes the panel or the selfie screen. */
class ClosePanelEvent
