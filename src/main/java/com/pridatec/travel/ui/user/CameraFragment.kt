/*
 * A CameraX capture screen. onViewCreated wires the buttons and, once the preview view is laid
 * out, calls startCamera. startCamera binds preview, capture and analysis use cases for lensFacing
 * to the view's lifecycle and stores them in fields, so the capture handler can use imageCapture.
 * When a capture ends, imageSavedCallback passes photoFile, or null on error, to callback. The
 * gallery button only posts a SwitchToGalleryEvent on the event bus.
 */
package com.pridatec.travel.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.listeners.ClickRouter
import app.mapgrid.ClickDispatcher
import bus.EventBus
import com.pridatec.travel.R
import events.SwitchToGalleryEvent
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The selfie camera AcvSelfie shows first: a preview, a lens switch and a capture button that
 * saves a photo in the app's media folder and hands the file to [callback].
 */
class CameraFragment : Fragment() {
    /**
     * true picks 4:3 for all three use cases, false picks 16:9.
     */
    var useAspectRatio = false
    var callback: OnPhotoSavedListener? = null
    var imageCapture: ImageCapture? = null
    var preview: Preview? = null
    var imageAnalysis: ImageAnalysis? = null
    lateinit var mOutputDirectory: File
    /**
     * Must name the file the capture writes, because onImageSaved hands on this field and not the
     * output results.
     */
    var photoFile: File? = null
    @JvmField
    var lensFacing: Int = CameraSelector.LENS_FACING_FRONT
    lateinit var mainExecutor: Executor
    lateinit var mAnalysisExecutor: ExecutorService
    lateinit var viewFinder: PreviewView

    /**
     * A failed capture reports null, so listeners must accept a null file.
     */
    val imageSavedCallback = object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            callback?.onPhotoSaved(photoFile)
        }

        override fun onError(exception: ImageCaptureException) {
            callback?.onPhotoSaved(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_selfie_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewFinder = view.findViewById(R.id.viewFinder)
        mainExecutor = ContextCompat.getMainExecutor(requireContext())
        // A single thread, shut down in onDestroyView.
        mAnalysisExecutor = Executors.newSingleThreadExecutor()
        mOutputDirectory = AcvSelfie.MediaDirs.getStorageDir(requireContext())
        view.findViewById<View>(R.id.selfie_capture).setOnClickListener(ClickDispatcher(this, 20))
        view.findViewById<View>(R.id.selfie_switch).setOnClickListener(ClickRouter(this, 17))
        view.findViewById<View>(R.id.selfie_gallery).setOnClickListener {
            EventBus.subject?.onNext(SwitchToGalleryEvent())
        }
        // Posting waits until viewFinder is attached. isAdded skips the start if the fragment was
        // removed in between.
        viewFinder.post { if (isAdded) startCamera() }
    }

    override fun onDestroyView() {
        // Lets queued tasks finish but accepts no new ones.
        mAnalysisExecutor.shutdown()
        super.onDestroyView()
    }

    /** Binds preview, capture and analysis to this fragment for the current lens. */
    fun startCamera() {
        val ratio = if (useAspectRatio) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
        // If the device has no camera with this lens, bindToLifecycle throws and the catch below
        // prints it.
        val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, so binding happens on the main thread. get()
        // doesn't block because the future has already completed.
        providerFuture.addListener({
            val provider = providerFuture.get()
            val newPreview = Preview.Builder().setTargetAspectRatio(ratio).build()
            val capture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(ratio)
                .build()
            val analysis = ImageAnalysis.Builder().setTargetAspectRatio(ratio).build()
            // Stored before binding, so the fields hold the new use cases even if binding fails.
            preview = newPreview
            imageCapture = capture
            imageAnalysis = analysis
            // Unbinding first drops the use cases of an earlier start, for example after a lens
            // switch, so only one set is bound.
            provider.unbindAll()
            try {
                // Bound to the view's lifecycle owner, not the fragment's, so the camera is
                // released when the view is destroyed.
                provider.bindToLifecycle(viewLifecycleOwner, selector, newPreview, capture, analysis)
                // The preview gets its surface only after binding succeeds.
                newPreview.setSurfaceProvider(viewFinder.surfaceProvider)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, mainExecutor)
    }

    interface OnPhotoSavedListener {
        fun onPhotoSaved(file: File?)
    }
}
