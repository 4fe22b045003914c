package app.listeners

/** A tap on a link that SpannableLinkHelper made clickable. */
fun interface ClickListener {
    fun onClick()
}
