/*
 * Holds the home map's shared state: selected marker and post, device location, camera updates,
 * region lists, search text, and many LiveData signals that map code posts and observes. No
 * network call is made here; the injected services are only exposed. Several properties are second
 * names for others (selectedLocation, tourMessageLive, regions, postToMove), so observers on
 * either name see the same values. toMarkerItem converts a post into a MarkerItem.
 */
package com.pridatec.travel.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.travel.post.PostToMove
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.model.MarkerItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.SearchLocation
import com.pridatec.travel.api.resp.RegionResp
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.PostService
import java.util.ArrayList
import javax.inject.Inject
import requests.PendingRequest

class ViewModelMap @Inject constructor(
    @PridatecPostService val postService: PostService,
    @PridatecDestinationService val destinationService: DestinationService
    ) : ViewModel() {
    var selectedMarker: MarkerItem? = null
    var selectedPost: PostItem? = null
    /**
     * Both stay null until assigned, so readers must handle null.
     */
    var currentLocation: android.location.Location? = null
    var currentLatLng: LatLng? = null
    /**
     * Fixed at latitude 0, longitude 0; unlike currentLatLng it is never null.
     */
    val defaultLatLng: LatLng= LatLng(0.0,0.0)
    /**
     * Each LiveData below is built without a value, so reading value before the first post returns
     * null.
     */
    val keywordLive = MutableLiveData<String>()
    val searchLive = MutableLiveData<String>()
    val markerTypeLive = MutableLiveData<PostToMove>()
    val latLngLive = MutableLiveData<LatLng>()
    val searchLocationLive = MutableLiveData<SearchLocation>()
    val loadingLive = MutableLiveData<Boolean>()
    var isFollowing: Boolean = false
    @JvmField
    var zoomUpdate: CameraUpdate? = null
    @JvmField
    var cameraMove: CameraUpdate? = null
    var zoomLevel: Int = 1
    var isMapReady: Boolean = false
    val regionNameLive = MutableLiveData<String>()
    val regionCodeLive = MutableLiveData<String>()
    val cityLive = MutableLiveData<String>()
    val countryLive = MutableLiveData<String>()
    val regionsLive = MutableLiveData<ArrayList<RegionResp>>()
    val subRegionsLive = MutableLiveData<ArrayList<RegionResp>>()
    var lastQuery: String = ""
    /**
     * This is nullable but starts at 0L rather than null, so code comparing it must handle both.
     */
    var lastQueryTime: Long? = 0L
    val markerLive = MutableLiveData<MarkerItem?>()
    var searchKeyword: String = ""
    val focusLatLngLive = MutableLiveData<LatLng?>()
    val messageLive = MutableLiveData<String>()
    /** A place picked in the map filter; the map moves there. */
    val selectedLocation: MutableLiveData<LatLng?>
        get() = focusLatLngLive
    val tourMessageLive: MutableLiveData<String>
        get() = messageLive
    val regions: MutableLiveData<ArrayList<RegionResp>>
        get() = regionsLive
    /** Name of the chosen map filter. */
    val filterName = MutableLiveData<String>()
    /**
     * These are plain Booleans, not LiveData, so changing them notifies no observer.
     */
    var isLoadingRegions = false
    var isFirstLoad = true

    /** Home map state read and written by app.map (MapFragment and its handlers). */
    val notiTrigger = MutableLiveData<String>()
    val showProgress = MutableLiveData<Boolean>()
    val postToMove: MutableLiveData<PostToMove> get() = markerTypeLive
    /**
     * LiveData dispatches on every setValue, even when the same string is posted twice, so these
     * work as repeatable signals.
     */
    val clearKeyword = MutableLiveData<String>()
    val clearSearch = MutableLiveData<String>()
    val myPostCommand = MutableLiveData<String>()
    val previewText = MutableLiveData<String>()

    /** Map refresh requests of the main screen's bottom bar. */
    @JvmField
    val refreshEvent = MutableLiveData<String>()
    @JvmField
    val reloadRequested = MutableLiveData<Boolean>()
    @JvmField
    val addressText = MutableLiveData<String>()
    @JvmField
    val clearEvent = MutableLiveData<String>()
    @JvmField
    val markerEvent = MutableLiveData<String>()
    @JvmField
    var page: Int = 0
    /** The in-flight marker request; a tab change cancels it. */
    @JvmField
    var pendingRequest: PendingRequest? = null

    companion object {
        /**
         * Builds a marker from a post, as PostsFragment.toMarkerItems does: no geohash, count 0,
         * and the post's id, photo and position.
         */
        fun toMarkerItem(item: PostItem): MarkerItem {
            // The arguments follow MarkerItem's constructor order: empty geohash, count 0, then
            // id, photo, lat, lon and isBestPlace. For example, a post with id 7 at (37.5, 127.0)
            // gives a marker with id 7 at that point and count 0.
            return MarkerItem("", 0, item.id, item.photo, item.lat, item.lon, item.isBestPlace)
        }
    }

}
