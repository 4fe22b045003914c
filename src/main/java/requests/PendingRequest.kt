package requests

/** The in-flight map-marker request; a tab change cancels it. */
fun interface PendingRequest {
    fun cancel()
}
