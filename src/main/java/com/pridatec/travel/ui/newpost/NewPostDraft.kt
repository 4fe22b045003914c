/*
 * Holds a post draft as fields on an activity base class, and sends it. Many properties are
 * aliases that read and write one backing field, so steps that use different names always see the
 * same value. saveLocation fills missing coordinates from the device's newest last known fix, then
 * reverse-geocodes them into the address, country code and city fields. submitPost shows the
 * loading dialog and reads those same fields to build an edit request when post is set, or a
 * create request otherwise. It then queues the request with PostUploadCallback.
 */
package com.pridatec.travel.ui.newpost

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import androidx.appcompat.app.AppCompatActivity
import app.callbacks4.PostUploadCallback
import app.ui.LoadingDialog
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostEditRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.PostUploadRequest
import com.pridatec.travel.api.model.User
import java.io.File
import java.util.Locale

/**
 * The post draft that the new-post and edit-post screens and their steps fill in, and its submit.
 * Each value has one field; the other names the steps use read and write that same field.
 */
abstract class NewPostDraft : app.callbacks4.InjectableActivity() {
    /**
     * Picks the media folder: a "pridatec" subfolder of the first external media directory. When
     * there is no external media directory, or the subfolder neither exists nor can be made, it
     * falls back to the app's internal filesDir.
     */
    object OutputDirectoryHelper {
        @JvmStatic
        fun getOutputDirectory(context: Context): File {
            val dir = context.externalMediaDirs.firstOrNull()?.let { File(it, "pridatec") }
            // mkdirs runs only when the folder is missing, so an existing folder is returned
            // without touching the file system.
            if (dir != null && (dir.exists() || dir.mkdirs())) return dir
            return context.filesDir
        }
    }

    /**
     * A non-null post switches submitPost from creating a post to editing the post with this id.
     */
    @JvmField var post: PostItem? = null
    var postItem: PostItem?
        get() = post
        set(value) { post = value }

    /**
     * The JVM names of the title accessors are renamed so they don't clash with the accessors
     * generated for postTitle and the inherited activity title.
     */
    @JvmField var postTitle: String? = null
    var title: String?
        @JvmName("getDraftTitle") get() = postTitle
        @JvmName("setDraftTitle") set(value) { postTitle = value }

    var contents: String? = null
    var content: String?
        get() = contents
        set(value) { contents = value }
    var description: String?
        get() = contents
        set(value) { contents = value }
    /**
     * Never null when read: a null contents reads as "". Writing "" stores "", not null.
     */
    var caption: String
        get() = contents ?: ""
        set(value) { contents = value }
    @JvmField var captionRequired = false

    var address: String? = null
    var city: String? = null
    var countryId: String = ""
    var addressLine: String? = null
    var countryCode: String? = null
    var locality: String? = null
    var isBestPlace = false
    var isPrivate = false

    /**
     * Defaults to true. When it is false, submitPost sends 0.0 for both coordinates, whatever
     * latitude and longitude hold.
     */
    @JvmField var includeLocation = true
    var isFlagged: Boolean
        get() = includeLocation
        set(value) { includeLocation = value }
    var locationOptionSelected: Boolean
        get() = includeLocation
        set(value) { includeLocation = value }

    var latitude: Double? = null
    var longitude: Double? = null
    var latLng: LatLng? = null
    /**
     * Needs both coordinates. For example, a latitude with a null longitude gives null here.
     */
    val selectedPlace: LatLng?
        get() = if (latitude != null && longitude != null) LatLng(latitude!!, longitude!!) else null
    /**
     * Prefers the latitude/longitude pair and falls back to latLng, which saveLocation fills
     * together with them.
     */
    val postLocation: LatLng?
        get() = selectedPlace ?: latLng

    var categoryId: Long = 0L

    var userTags: String = ""
    var taggedUserIds: String
        get() = userTags
        set(value) { userTags = value }
    /**
     * Starts as an empty list. submitPost rewrites userTags from it only when it holds at least
     * one user, so an empty list keeps the userTags already set.
     */
    var users: ArrayList<User>? = ArrayList()
    var taggedUsers: ArrayList<User>?
        get() = users
        set(value) { users = value }

    @JvmField var uploadUrl: String? = null
    var photo: String?
        get() = uploadUrl
        set(value) { uploadUrl = value }
    var photoUrl: String?
        get() = uploadUrl
        set(value) { uploadUrl = value }

    @JvmField var imagePath: String? = null
    var mediaPath: String?
        get() = imagePath
        set(value) { imagePath = value }
    @JvmField var imageSelected = false
    @JvmField var isUploading = false
    @JvmField var isKept = false
    /**
     * 0 when no path is set; File.length also gives 0 for a path that doesn't exist.
     */
    val imageSize: Long
        get() = imagePath?.let { File(it).length() } ?: 0L

    /**
     * Created on first use, once the activity exists. Every dialog accessor below returns this one
     * instance.
     */
    private val dialog: LoadingDialog by lazy { LoadingDialog.createLoadingDialog(this) }
    val progressDialog: LoadingDialog
        /**
         * The getter's JVM name is changed so it doesn't collide with the getProgressDialog()
         * function below.
         */
        @JvmName("progressDialogField") get() = dialog
    val loadingDialog: LoadingDialog
        get() = dialog

    fun progressDialog(): LoadingDialog = dialog

    fun getProgressDialog(): LoadingDialog = dialog

    /**
     * Fills the place from the draft's coordinates, or from the device's last known location when
     * the draft has none.
     */
    @SuppressLint("MissingPermission")
    fun saveLocation() {
        try {
            // The device is asked only when a coordinate is missing, so coordinates a step already
            // set are kept.
            if (latitude == null || longitude == null) {
                val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only enabled providers are asked. Providers with no fix are dropped, and the fix
                // with the latest time wins.
                val location = manager.getProviders(true)
                    .mapNotNull { manager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }
                if (location != null) {
                    latitude = location.latitude
                    longitude = location.longitude
                    latLng = LatLng(location.latitude, location.longitude)
                }
            }
            // If there are still no coordinates, the place fields keep their old values.
            val lat = latitude ?: return
            val lon = longitude ?: return
            // Locale.ENGLISH gives address text in English whatever the device language. At most
            // one result is asked for.
            val found = Geocoder(this, Locale.ENGLISH).getFromLocation(lat, lon, 1)
            val place = found?.firstOrNull() ?: return
            // Takes the place's last address line; address mirrors it.
            addressLine = place.getAddressLine(place.maxAddressLineIndex)
            address = addressLine
            countryCode = place.countryCode
            // Falls back to the administrative area when the place has no locality; city mirrors
            // the result.
            locality = place.locality ?: place.adminArea
            city = locality
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Creates the post, or updates it when the draft edits one; PostUploadCallback closes the screen. */
    fun submitPost() {
        progressDialog.show()
        // With includeLocation true and no latitude, lat is 0.0.
        val lat = if (includeLocation) latitude ?: 0.0 else 0.0
        val lon = if (includeLocation) longitude ?: 0.0 else 0.0
        // countryCode wins. countryId is used only when it isn't empty and isn't the text "null",
        // otherwise country is null.
        val country = countryCode ?: countryId.takeIf { it.isNotEmpty() && it != "null" }
        val place = address ?: addressLine
        // The tagged users go as their ids, comma separated.
        users?.takeIf { it.isNotEmpty() }?.let { tagged -> userTags = tagged.joinToString(",") { it.id.toString() } }
        // Snapshot of the edited post, so the create/edit choice and the id come from one read.
        val current = post
        // The edit request sends photo as it is and no city. The create request sends "" for a
        // missing photo and falls back from city to locality.
        val call = if (current != null) {
            RetrofitApi.postService.editPost(
                current.id,
                PostEditRequest(postTitle, contents, photo, place, lat, lon, isBestPlace, isPrivate, categoryId, country, userTags)
            )
        } else {
            RetrofitApi.postService.newPost(
                PostUploadRequest(postTitle, contents, photo ?: "", place, city ?: locality, country, lat, lon, isBestPlace, isPrivate, categoryId, userTags)
            )
        }
        // Queued asynchronously; the answer and closing the screen are handled by
        // PostUploadCallback.
        call.enqueue(PostUploadCallback(this))
    }
}
