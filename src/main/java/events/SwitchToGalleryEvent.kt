package events

/** Asks the selfie screen to show the gallery. */
class SwitchToGalleryEvent
