package events

/** A place picked for a new post. */
class LocationEvent(val lat: Double, val lon: Double)
