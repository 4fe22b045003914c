/*
 * Runs a photo-picking flow in the enclosure container. The camera is shown first, and the gallery
 * and a crop step can follow. onCreate reads the X and Y aspect values and installs a new EventBus
 * subject. It then subscribes to capture, switch-to-camera, close-panel and switch-to-gallery
 * events, and keeps every subscription in one CompositeDisposable that onDestroy clears. The
 * camera and gallery fragments are built once, and both report a chosen photo path back here. A
 * chosen path is stored in photoPath and opens CropFragment on top of the current fragment, using
 * the same X and Y as aspect values.
 */
package com.pridatec.travel.ui.user

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import callbacks.ActivityCallback
import com.pridatec.travel.R
import display.WindowUtils
import bus.EventBus
import events.CaptureEvent
import events.ClosePanelEvent
import events.SwitchToCameraEvent
import events.SwitchToGalleryEvent
import com.pridatec.travel.ui.user.IndexedConsumer as IndexedCallback
import com.pridatec.travel.ui.user.IndexedConsumer
import com.pridatec.travel.ui.user.IndexedConsumer as IndexedErrorCallback
import com.pridatec.travel.ui.user.IndexedConsumer as IndexedErrorConsumer
import com.pridatec.travel.ui.user.IndexedConsumer as IndexedErrorHandler
import com.pridatec.travel.ui.user.IndexedConsumer as IndexedEventConsumer
import app.map.FunctionSuccessListener
import com.pridatec.travel.ui.user.IndexedConsumer as IndexedErrorListener
import app.profile.IgnoringLambda
import app.profile.LoggingLambda
import app.profile.ResultLambda
import app.profile.ThrowableLogger
import app.profile.ThrowablePrinter
import app.profile.ThrowableReporter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import tasks.TaskCallbackAdapter
import java.io.File

class AcvSelfie : AppCompatActivity() {

    /**
     * These fragments are created once in onCreate and reused each time the container is swapped.
     */
    var selfieFragment: CameraFragment? = null
    var filePickerFragment: GalleryFragment? = null
    /**
     * The aspect values come from the intent extras and default to 0 when the extras are missing.
     */
    var extraX = 0
    var extraY = 0
    /**
     * This holds the path of the last photo chosen from either the camera or the gallery, and
     * starts out empty.
     */
    var photoPath = ""
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setStatusBarTransparent(window, true)
        setContentView(R.layout.acv_selfie)
        extraX = intent.getIntExtra("X", 0)
        extraY = intent.getIntExtra("Y", 0)
        // Fresh subject for the event subscriptions of this screen
        EventBus.subject = PublishSubject.create()
        // CaptureEvent is subscribed with a consumer that does nothing; only errors are acted on,
        // by being printed.
        disposables.add(EventBus.observe(CaptureEvent::class.java)
            .doOnError(
                IndexedErrorListener(1, LoggingLambda.PRINT_THROWABLE)
            )
            .subscribe(
                IndexedEventConsumer(1) { }
            ))
        val switchToCameraObservable =
            EventBus.observe(SwitchToCameraEvent::class.java)
                .doOnError(
                    IndexedErrorConsumer(5, ThrowableLogger.INSTANCE)
                )
        // A SwitchToCameraEvent swaps the camera fragment back into the container.
        val completionListener: (Any?) -> Unit = { showCamera() }
        disposables.add(switchToCameraObservable.subscribe(
            IndexedCallback(
                3,
                completionListener
            )
        ))

        val closePanelObserver = EventBus.observe(ClosePanelEvent::class.java)
            .doOnError(
                IndexedErrorHandler(7, ThrowablePrinter.INSTANCE)
            )

        val observerCallback = TaskCallbackAdapter(this@AcvSelfie, 6)
        disposables.add(closePanelObserver.subscribe(
            IndexedConsumer(
                7,
                observerCallback
            )
        ))

        val switchToGalleryObserver =
            EventBus.observe(SwitchToGalleryEvent::class.java)
                .doOnError(
                    IndexedErrorCallback(8, ThrowableReporter.INSTANCE)
                )
        val activityCallback = ActivityCallback(this@AcvSelfie, 5)
        disposables.add(switchToGalleryObserver
            .subscribe(
                IndexedConsumer(5, activityCallback)
            ))

        // The aspect flag is true only when X and Y differ. For example, X=3 and Y=4 gives true,
        // while X=Y=0 (no extras) gives false.
        val useAspectRatio = extraX != extraY
        val cameraFragment = CameraFragment()
        cameraFragment.useAspectRatio = useAspectRatio
        selfieFragment = cameraFragment
        // A null file is ignored. Otherwise its absolute path is stored and the crop step opens.
        cameraFragment.callback = object : CameraFragment.OnPhotoSavedListener {
            override fun onPhotoSaved(file: File?) {
                if (file != null) {
                    photoPath = file.absolutePath
                    showCropFragment()
                }
            }
        }
        // The gallery uses the same X != Y test as the camera's useAspectRatio.
        val selfieMode = extraX != extraY
        val galleryFragment = GalleryFragment()
        galleryFragment.selfie = this
        galleryFragment.selfieMode = selfieMode
        filePickerFragment = galleryFragment
        galleryFragment.pathCallback = object : GalleryFragment.OnPathChosenListener {
            override fun onPathChosen(path: String) {
                photoPath = path
                showCropFragment()
            }
        }
        // The camera is the first fragment shown. Replace removes any fragment already in the
        // enclosure.
        selfieFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.enclosure, it, null)
                .commit()
        }
    }

    override fun onDestroy() {
        // Clearing disposes of all four subscriptions, so events sent after destruction no longer
        // reach this activity.
        disposables.clear()
        super.onDestroy()
    }

    /** Puts the camera back in place of the gallery. */
    fun showCamera() {
        // Replace removes everything in the enclosure, including a crop fragment that was added on
        // top.
        selfieFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.enclosure, it, null)
                .commit()
        }
    }

    /**
     * The crop fragment is added over the current fragment instead of replacing it, and goes onto
     * the back stack. Pressing back pops it and shows the camera or gallery again. The result
     * returns through SelfiePathCallback.
     */
    fun showCropFragment() {
        val maxX = extraX
        val maxY = extraY
        val cropFragment = CropFragment()
        cropFragment.selfie = this@AcvSelfie
        cropFragment.aspectX = maxX
        cropFragment.aspectY = maxY
        cropFragment.callback = SelfiePathCallback(this@AcvSelfie)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.enclosure, cropFragment, null)
        ft.addToBackStack("")
        ft.commit()
    }

    object MediaDirs {
        /**
         * Uses the first external media directory plus an app_name subfolder, creating it if
         * needed. It falls back to the app's internal filesDir when there is no media directory or
         * the folder does not exist after mkdirs.
         */
        fun getStorageDir(context: Context): File {
            val appContext = context.applicationContext
            val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
                File(it, appContext.resources.getString(R.string.app_name)).apply { mkdirs() }
            }
            return if (mediaDir != null && mediaDir.exists()) mediaDir else appContext.filesDir
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
