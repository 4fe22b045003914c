package app.map

/** Runnable posted to the UI thread that does nothing. */
object NoOpRunnable : Runnable {
    /**
     * The body is empty, so running it changes no state.
     */
    override fun run() {
    }
}
