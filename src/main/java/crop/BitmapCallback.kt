package crop

import android.graphics.Bitmap

/** Receives the bitmap a crop produced. */
interface BitmapCallback {
    fun onBitmapReady(bitmap: Bitmap)
}
