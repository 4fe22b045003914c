package events

/** Asks the selfie screen to show the camera. */
class SwitchToCameraEvent
