package app.ui

/** Hands an upload result to its listener on the main thread: kind 4 the final URL, kind 5 a failure. */
class UploadResultRunnable(
  val kind: Int,
  val listener: ImageUrlTransforms.UploadListener,
  val value: Any?,
) : Runnable {
  override fun run() {
    if (kind == 4) listener.onUploaded(value as String) else listener.onFailed()
  }
}
