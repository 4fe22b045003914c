/*
 * Runs the new post flow in one container: it opens on the gallery, lets the user swap to the
 * camera and back, and after a photo is picked or taken stacks the crop step, then, through
 * ImagePathListener and NewPostFragmentListener, the category step and the location picker, whose
 * done button submits. A fresh event subject is installed on create, and a PostSubmittedEvent
 * closes the screen. GPS tags from a camera JPEG, when present, set the draft's location;
 * otherwise saveLocation is called.
 */
package com.pridatec.travel.ui.newpost

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import bus.EventBus
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.R
import events.PostEvent
import events.PostSubmittedEvent
import insets.InsetsListener
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

class AcvNewPost : NewPostDraft() {
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Adds the crop step on top of the current screen with a back stack entry, so Back returns
         * to the gallery or camera; its ImagePathListener carries on to the category step.
         * commitAllowingStateLoss lets the commit run even after the activity state is saved.
         */
        private fun showDetailsFragment(activity: AcvNewPost) {
            val photoCropFragment = PhotoCropFragment()
            photoCropFragment.newPostActivity = activity
            photoCropFragment.listener = ImagePathListener(activity)

            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, photoCropFragment, null)
            transaction.addToBackStack("")
            transaction.commitAllowingStateLoss()
        }
    }

    lateinit var fragCamera: CameraFragment
    private lateinit var fragGallery: GalleryFragment
    var hasExifLocation = false
    /**
     * Kept so onDestroy can dispose the PostSubmittedEvent subscription.
     */
    private var postSubmittedDisposable: Disposable? = null

    override fun onDestroy() {
        postSubmittedDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("Tag", "AcvNewPost onCreate")

        setContentView(R.layout.acv_new_post)

        val contentView: View = findViewById(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(contentView, InsetsListener())

        // Fresh event stream for this screen
        EventBus.publisher = io.reactivex.rxjava3.subjects.PublishSubject.create()
        EventBus.publisher!!.ofType(PostEvent::class.java)
            .doOnError { it.printStackTrace() }
            .subscribe { }
        // Subscribers of an older publisher get nothing posted through the new one; this screen
        // finishes as soon as a PostSubmittedEvent arrives.
        postSubmittedDisposable = EventBus.publisher?.ofType(PostSubmittedEvent::class.java)!!
            .doOnError { }
            .subscribe { finish() }

        fragCamera = CameraFragment()
        fragCamera.newPostActivity = this

        // fragGallery is only assigned below, but this callback reads it only when invoked, by
        // which time it is set.
        fragCamera.callback = object : CameraFragment.PhotoCaptureListener {
            override fun onPhotoTaken(photoFile: File?) {
                if (photoFile != null) {
                    val imagePath = photoFile.absolutePath
                    this@AcvNewPost.imagePath = imagePath
                    // Camera files are named .jpg, so they pass the extension check in
                    // extractExifLocation.
                    hasExifLocation = extractExifLocation(imagePath)
                    if (!hasExifLocation) {
                        saveLocation()
                    }

                    showDetailsFragment(this@AcvNewPost)
                }
            }

            override fun onSwitchToGallery() {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, fragGallery)
                transaction.commitAllowingStateLoss()
            }
        }

        fragGallery = GalleryFragment()
        fragGallery.newPostActivity = this
        fragGallery.listener = object : GalleryFragment.GalleryListener {
            override fun onOpen() {
                showDetailsFragment(this@AcvNewPost)
            }

            override fun onClose() {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, fragCamera)
                transaction.commitAllowingStateLoss()
            }
        }

        // The screen starts on the gallery; replace with no back stack entry lets gallery and
        // camera swap in place.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragGallery)
        transaction.commitAllowingStateLoss()
    }

    /**
     * The title, text and place step, handed on after the category step has uploaded the photo;
     * its done button creates the post.
     */
    fun showLocationPicker() {
        val picker = LocationPickerFragment()
        picker.post = this
        picker.callback = object : LocationPickerFragment.LocationDoneListener {
            override fun onDoneClicked() = submitPost()

            override fun onAddPlaceClicked(place: LatLng?) {
                // No place yet: the user searches one in the picker first.
                progressDialog.dismiss()
                picker.binding.etSearch.requestFocus()
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, picker, null)
        transaction.addToBackStack("")
        transaction.commitAllowingStateLoss()
    }

    /**
     * Returns true only for a .jpg file whose EXIF holds a latitude and longitude that are both
     * non-zero, and only then stores them in latLng, latitude and longitude. A .png path, a null
     * path or missing tags give false without touching the fields; a tag of latitude 0.0 with
     * longitude 12.5 also gives false.
     */
    fun extractExifLocation(imagePath: String?): Boolean {
        if (imagePath != null) {
            if (!File(imagePath).extension.equals("jpg", ignoreCase = true)) {
                return false
            }
            val exifInterface = androidx.exifinterface.media.ExifInterface(imagePath)
            Log.d("Tag", "exif " + com.google.gson.Gson().toJson(exifInterface))
            val hasLatLng: DoubleArray? = exifInterface.latLong
            if (hasLatLng != null) {
                Log.d("Tag", "hasLatLng " + com.google.gson.Gson().toJson(hasLatLng))
                val latitude = hasLatLng[0]
                val longitude = hasLatLng[1]
                if (latitude == 0.0 || longitude == 0.0) {
                    return false
                }
                this.latLng = LatLng(latitude, longitude)
                this.latitude = latitude
                this.longitude = longitude
                return true
            }
            Log.d("Tag", "no lat lng")
        }
        return false
    }
}
