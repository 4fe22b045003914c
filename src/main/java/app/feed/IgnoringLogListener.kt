package app.feed

/**
 * Listener that ignores every message it receives.
 */
class IgnoringLogListener : u4.a_2 {

    /**
     * Empty body: any message, including an empty one, is dropped with no effect.
     */
    override fun a(message: String) {
    }
}
