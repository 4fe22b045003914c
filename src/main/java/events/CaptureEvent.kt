package events

/** Asks the selfie screen to take the picture. */
class CaptureEvent
