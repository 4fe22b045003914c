/*
 * Turns a click on PhotoCropFragment's done button into an asynchronous crop of the image in its
 * crop view. The cropped bitmap goes to the fragment's saveCallback, and an error becomes a short
 * toast of its message.
 */
package base

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import com.isseiaoki.simplecropview.callback.CropCallback
import com.pridatec.travel.ui.newpost.PhotoCropFragment

/** Kind 17: PhotoCropFragment's done button crops the photo and hands it to saveCallback. */
class CropClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any other kind leaves the click with no effect.
        if (kind == 17) {
            val fragment = target as PhotoCropFragment
            fragment.binding.cropImageView.crop(null).execute(object : CropCallback {
                override fun onSuccess(cropped: Bitmap) {
                    fragment.saveCallback.onBitmapReady(cropped)
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(fragment.context, e.message, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
