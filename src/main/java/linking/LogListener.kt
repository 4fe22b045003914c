package linking

/**
 * Receives the tapped text of a highlighted hashtag or link.
 */
fun interface LogListener {
    fun onClick(token: String)
}
