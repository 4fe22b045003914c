/*
 * Shows a CameraX preview with photo capture and per-frame luminance analysis, reporting to
 * AcvNewPost through PhotoCaptureListener. onViewCreated registers a display listener and, once
 * the view finder is laid out, records its display id and binds the use cases; switching lenses
 * rebinds them. A capture writes a timestamped .jpg into the draft output directory and hands that
 * file to the listener once saved. Capture callbacks and binding run on the main executor, while
 * analysis runs on one background thread that stops with the view.
 */
package com.pridatec.travel.ui.newpost

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.pridatec.travel.R
import app.callbacks3.PostsFragment
import databinding.CameraBinding
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraFragment : PostsFragment() {

    interface PhotoCaptureListener {
        fun onSwitchToGallery()
        fun onPhotoTaken(photoFile: File?)
    }

    lateinit var bidning: CameraBinding

    // Selector showing which camera is selected (front or back)
    @JvmField var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    /**
     * Stays -1 until the view finder is laid out, so no display change matches before then.
     */
    var displayId: Int = -1
    /**
     * Replaced on every bind and null until the first bind finishes, so the capture button does
     * nothing before that.
     */
    var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null

    lateinit var mainExecutor: Executor
    private lateinit var cameraExecutor: ExecutorService
    var outputDirectory: File? = null

    /**
     * Set just before each capture so captureCallback can report which file was written.
     */
    var photoFile: File? = null
    private var camera: Camera? = null

    private lateinit var mDisplayManager: DisplayManager

    lateinit var viewFinder: PreviewView

    lateinit var newPostActivity: AcvNewPost
    val acv: AcvNewPost get() = newPostActivity

    var callback: PhotoCaptureListener? = null

    /**
     * We need a display listener for orientation changes that do not trigger a configuration
     * change, for example if we choose to override config change in manifest or for 180-degree
     * orientation changes.
     */
    private val displayListener = object : DisplayManager.DisplayListener {

        override fun onDisplayAdded(displayId: Int) {}

        // Only the display showing the view finder counts; its rotation becomes the target
        // rotation of capture and analysis, so later photos and frames follow the screen.
        override fun onDisplayChanged(displayId: Int) {
            val view = view ?: return
            if (displayId == this@CameraFragment.displayId) {
                imageCapture?.targetRotation = view.display.rotation
                imageAnalysis?.targetRotation = view.display.rotation
            }
        }

        override fun onDisplayRemoved(displayId: Int) {}
    }

    val captureCallback = object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            callback?.onPhotoTaken(photoFile)
        }

        override fun onError(exception: ImageCaptureException) {
            // A failure is only logged and shown as a toast; no file goes to the listener, and the
            // toast is skipped when the fragment has no context.
            Log.e("Tag", "Photo capture failed", exception)
            context?.let { Toast.makeText(it, "Photo capture failed", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Computes the mean brightness of each frame's Y plane and passes it to its listeners, while
     * keeping a running frame rate from recent timestamps. A null listener leaves the list empty,
     * and then frames are closed unread.
     */
    class LuminanceAnalyzer(listener: ((luma: Double) -> Unit)?) : ImageAnalysis.Analyzer {
        private val frameRateWindow = 8
        /**
         * Holds recent frame times newest first, since push adds at the front.
         */
        private val frameTimestamps = ArrayDeque<Long>(5)
        private val listeners = ArrayList<(luma: Double) -> Unit>().apply {
            if (listener != null) {
                add(listener)
            }
        }
        private var lastAnalysisTimestamp = 0L
        private var framesPerSecond: Double = -1.0

        /**
         * Helper extension function used to extract a byte array from an image plane buffer
         */
        private fun ByteBuffer.toByteArray(): ByteArray {
            rewind()    // Rewind the buffer to zero
            val data = ByteArray(remaining())
            get(data)   // Copy the buffer into a byte array
            return data // Return the byte array
        }

        override fun analyze(image: ImageProxy) {
            // The frame must be closed on every path, or CameraX stops delivering new frames to
            // the analyzer.
            if (listeners.isEmpty()) {
                image.close()
                return
            }

            // Keep track of frames analyzed
            val currentTime = System.currentTimeMillis()
            frameTimestamps.push(currentTime)

            // Compute the FPS using a moving average
            while (frameTimestamps.size >= frameRateWindow) frameTimestamps.removeLast()
            // The loop above keeps at most seven timestamps, newest at the front and oldest at the
            // back. Example: seven frames spanning 300 ms give 300 / 7 ≈ 42.9 ms per frame, so
            // about 23.3 frames per second; on the first frame the span is 0 and the Double
            // division yields Infinity rather than throwing.
            val timestampFirst = frameTimestamps.peekFirst() ?: currentTime
            val timestampLast = frameTimestamps.peekLast() ?: currentTime
            framesPerSecond = 1.0 / ((timestampFirst - timestampLast) /
                    frameTimestamps.size.coerceAtLeast(1).toDouble()) * 1000.0

            lastAnalysisTimestamp = frameTimestamps.first

            // Since format in ImageAnalysis is YUV, image.planes[0]
            // contains the Y (luminance) plane
            val buffer = image.planes[0].buffer
            // Extract image data from callback object
            val data = buffer.toByteArray()
            // Convert the data into an array of pixel values ranging 0-255
            val pixels = data.map { it.toInt() and 0xFF }
            // Compute average luminance for the image
            val luma = pixels.average()
            // Call all listeners with new value
            listeners.forEach { it(luma) }
            image.close()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment attaches the returned root itself.
        bidning = CameraBinding.inflate(inflater)

        mainExecutor = ContextCompat.getMainExecutor(requireContext())

        // Initialize background executor
        cameraExecutor = Executors.newSingleThreadExecutor()

        return bidning.root
    }

    override fun onDestroyView() {
        // Relies on mDisplayManager, which onViewCreated sets; shutting down the executor stops
        // new analysis work once the view is gone.
        mDisplayManager.unregisterDisplayListener(displayListener)
        cameraExecutor.shutdown()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up the listener for take photo button
        bidning.captureButton.setOnClickListener {
            imageCapture?.let { imageCapture ->
                val file = File(outputDirectory, "${System.currentTimeMillis()}.jpg")
                // The name is the current time in milliseconds plus .jpg, so each capture gets its
                // own file in outputDirectory.
                photoFile = file
                val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                imageCapture.takePicture(outputOptions, mainExecutor, captureCallback)
            }
        }

        viewFinder = view.findViewById(R.id.viewFinder) as PreviewView

        mDisplayManager = viewFinder.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        mDisplayManager.registerDisplayListener(displayListener, null)

        // Determine the output directory
        outputDirectory = NewPostDraft.OutputDirectoryHelper.getOutputDirectory(requireContext())

        // Wait for the views to be properly laid out
        viewFinder.post {
            // Posting waits for layout, when the view finder is attached and its display is no
            // longer null.
            displayId = viewFinder.display.displayId
            bindCameraUseCases()
        }

        bidning.switchCameraButton.setOnClickListener {
            lensFacing = if (CameraSelector.LENS_FACING_FRONT == lensFacing) {
                CameraSelector.LENS_FACING_BACK
            } else {
                CameraSelector.LENS_FACING_FRONT
            }
            // Each tap flips between the front and back lens and rebinds; if binding throws, the
            // error is only logged.
            bindCameraUseCases()
        }

        bidning.closeButton.setOnClickListener {
            newPostActivity.finish()
        }

        bidning.galleryText.setOnClickListener {
            callback?.onSwitchToGallery()
        }
    }

    /**
     * Binds preview, capture and analysis for the chosen lens at the aspect ratio nearest the
     * screen's, once the camera provider future completes on the main executor. Screen size and
     * rotation are read at call time, before the asynchronous part.
     */
    fun bindCameraUseCases() {
        // Get screen metrics used to set up the camera for full screen resolution
        val metrics = DisplayMetrics()
        viewFinder.display.getRealMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // Pick the camera aspect ratio closest to the screen's
        val previewRatio = max(width, height).toDouble() / min(width, height)
        // Example: a 1080 x 2340 screen gives 2.167, which is 0.389 from 16:9 and 0.833 from 4:3,
        // so 16:9 is used; a 1536 x 2048 screen gives 1.333 and picks 4:3. Ties go to 4:3.
        val screenAspectRatio =
            if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
                AspectRatio.RATIO_4_3
            } else {
                AspectRatio.RATIO_16_9
            }

        val rotation = viewFinder.display.rotation

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()

            // Minimize-latency mode favors quick shots over image quality; the new instance
            // replaces the one the capture button uses.
            val capture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()
            imageCapture = capture

            val analysis = ImageAnalysis.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()
                .also { it.setAnalyzer(cameraExecutor, LuminanceAnalyzer { }) }
            imageAnalysis = analysis

            // Must unbind the use-cases before rebinding them
            cameraProvider.unbindAll()

            // Binding ties the use cases to this fragment's lifecycle; on failure only a log entry
            // is made and the preview gets no surface.
            try {
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, capture, analysis
                )
                preview.setSurfaceProvider(viewFinder.surfaceProvider)
            } catch (exc: Exception) {
                Log.e("Tag", "Use case binding failed", exc)
            }
        }, mainExecutor)
    }
}
