/*
 * Shows the image at the host's imagePath in a square crop view and writes cropped bitmaps to
 * disk. onViewCreated starts a background load of that image and wires the view's buttons.
 * saveCallback receives a bitmap and stores it as a timestamped JPEG in the directory from
 * getSaveDirectory. It then has the media scanner index the file and reports the absolute path to
 * listener only if the file exists afterwards.
 */
package com.pridatec.travel.ui.newpost

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.CropClickDispatcher
import app.callbacks3.PostsFragment
import app.callbacks3.SwitchClickListener
import com.isseiaoki.simplecropview.CropImageView
import crop.BitmapCallback
/* left out: copies SimpleCropView internals (load(uri).execute(callback) runs the load)
import cropping.CropTask
*/
import ui.binding.CropBinding
import giftlist.GiftListBinding
import app.listeners.ActionClickListener
import app.listeners.ClickRouter
import app.mapgrid.ClickHandler2
import app.nearby.AroundClickListener
import app.callbacks4.EmptyScannerClient
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

class PhotoCropFragment : PostsFragment() {

    var listener: PhotoCropFragment.PhotoSavedListener? = null
    var newPostActivity: AcvNewPost? = null
    val hostActivity: AcvNewPost? get() = newPostActivity

    lateinit var binding: CropBinding
    /**
     * A write that fails at any step deletes the partial file, so no path is reported for it.
     */
    val saveCallback = object : BitmapCallback {
        override fun onBitmapReady(bitmap: Bitmap) {
            var out: FileOutputStream? = null
            var imageFile: File? = null
            try {
                val saveDir = getSaveDirectory()
                if (!saveDir.exists()) {
                    // mkdir creates only the last level; getSaveDirectory has already created the
                    // parents.
                    saveDir.mkdir()
                }

                // Create a unique file name
                val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime())
                // Names have one-second resolution, so two saves within the same second get the
                // same name and the later one overwrites the earlier.
                val imageName = "IMG_$timeStamp.jpg"
                 imageFile = File(saveDir, imageName)

                out = FileOutputStream(imageFile)
                // check turns a false result from compress into an IllegalStateException, which
                // the catch below handles by deleting the file.
                check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))

                // The new path is passed to the media scanner so MediaStore can index it, which is
                // what lets the gallery's MediaStore query find it.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(imageFile.absolutePath),
                    null,
                    EmptyScannerClient()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                imageFile?.delete()
            } finally {
                // Flush and close run on both success and failure, and their errors are ignored;
                // the stream is closed before the listener is called.
                try {
                    out?.flush()
                    out?.close()
                } catch (ex: Exception) {
                }
            }
            // Report the file only if it was created
            if (imageFile == null || !imageFile.exists()){
                return
            }
            listener?.onPhotoSaved(imageFile.absolutePath)
        }
    }
    fun getSaveDirectory(): File {
        val baseDir = NewPostDraft.OutputDirectoryHelper.getOutputDirectory(requireContext())
        // An empty child name leaves the path equal to baseDir, so photos are saved directly in
        // the output directory.
        val photosDir = File(baseDir, "")
        // Create directories if they don't exist
        if (!photosDir.parentFile.exists()) {
            photosDir.parentFile.mkdirs()
        }

        return photosDir
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CropBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Nothing is loaded when the host or its imagePath is null.
        newPostActivity?.imagePath?.let {imagePath ->
            binding.cropImageView.apply {
                val sourceUri = Uri.fromFile(File(imagePath))
                val loadCallback = GiftListBinding(imagePath, this@PhotoCropFragment)
                setInitialFrameScale(0f)
                // Load the selected image into the crop view in the background
                load(sourceUri).execute(loadCallback)
            }
        }
        binding.cancelBtn.setOnClickListener(ClickRouter(this, 9))

        // The crop frame is fixed to a square whatever the loaded image's shape.
        binding.cropImageView.setCropMode(CropImageView.CropMode.SQUARE)
        binding.cropImageView.setInitialFrameScale(0.9f)
        // acw starts selected; resetSelection clears it together with btnRotateRight and fitBtn.
        binding.acw.isSelected = true
        binding.acw.setOnClickListener(ClickHandler2(this, 10))
        binding.btnRotateRight.setOnClickListener(ActionClickListener(this, 4))
        binding.fitBtn.setOnClickListener(AroundClickListener(this, 10))
        binding.switchCrop.setOnClickListener(SwitchClickListener(this, 11))
        binding.btnDoneCrop.setOnClickListener(CropClickDispatcher(this, 17))
    }

    fun resetSelection() {
        binding.acw.isSelected = false
        binding.btnRotateRight.isSelected = false
        binding.fitBtn.isSelected = false
    }

    interface PhotoSavedListener{
        fun onPhotoSaved(path:String)
    }

}
