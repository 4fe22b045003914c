package app.feed

/**
 * Listener that ignores every message it receives.
 */
class IgnoringLogListener : linking.LogListener {

    /**
     * Empty body: any message, including an empty one, is dropped with no effect.
     */
    override fun onClick(token: String) {
    }
}
