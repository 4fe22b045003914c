package app.feed

/** Runs off the main thread when HomeFragment stops; kind 5 closes the chat notification database. */
class HomeRunnable(val fragment: HomeFragment, val kind: Int) : Runnable {
  override fun run() {
    if (kind == 5) {
      fragment.chatNotiDb?.let {
        if (it.isOpen) it.close()
      }
    }
  }
}
