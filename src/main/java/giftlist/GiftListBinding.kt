/*
 * Handles the result of loading an image into PhotoCropFragment's crop view; success does nothing,
 * and an error shows a short toast.
 */
package giftlist

import android.widget.Toast
import com.isseiaoki.simplecropview.callback.LoadCallback
import com.pridatec.travel.R
import com.pridatec.travel.ui.newpost.PhotoCropFragment

/** Load result of the photo put into PhotoCropFragment's crop view. */
class GiftListBinding(private val imagePath: String, private val fragment: PhotoCropFragment) : LoadCallback {
    override fun onSuccess() {
    }

    override fun onError(e: Throwable) {
        // A detached fragment has no context, so no toast is shown.
        val context = fragment.context ?: return
        Toast.makeText(context, context.getString(R.string.toast_crop_file_not_exist) + " " + imagePath, Toast.LENGTH_SHORT).show()
    }
}
