package com.pridatec.travel.viewmodel

import map.MapOverlay
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.travel.post.PostToMove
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

class ViewModelMap @Inject constructor(
    @PridatecPostService val postService: PostService,
    @PridatecDestinationService val destinationService: DestinationService
    ) : ViewModel() {
    var selectedMarker: MarkerItem? = null
    var selectedPost: PostItem? = null
    var currentLocation: android.location.Location? = null
    var currentLatLng: LatLng? = null
    /**
     * Fixed at latitude 0.0 and longitude 0.0.
     */
    val defaultLatLng: LatLng= LatLng(0.0,0.0)
    val keywordLive = MutableLiveData<String>()
    val searchLive = MutableLiveData<String>()
    val markerTypeLive = MutableLiveData<PostToMove>()
    val latLngLive = MutableLiveData<LatLng>()
    val searchLocationLive = MutableLiveData<SearchLocation>()
    val loadingLive = MutableLiveData<Boolean>()
    var isFollowing: Boolean = false
    var zoomUpdate: MapOverlay? = null
    var cameraMove: MapOverlay? = null
    /**
     * Starts at 1, not 0.
     */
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
     * Nullable but starts at 0L, so readers must handle both null and 0L.
     */
    var lastQueryTime: Long? = 0L
    val markerLive = MutableLiveData<MarkerItem?>()
    var searchKeyword: String = ""
    val focusLatLngLive = MutableLiveData<LatLng?>()
    val messageLive = MutableLiveData<String>()
    var isLoadingRegions = false
    /**
     * Stays true until a caller clears it.
     */
    var isFirstLoad = true

    companion object {
        /**
         * Builds a marker from a post. The marker id is the post id as text, and colorResId is
         * always 0. For example, a post with id 42 gives id "42" and postId 42, with lat and lon
         * copied as latitude and longitude.
         */
        fun toMarkerItem(item: PostItem): MarkerItem {
            return MarkerItem(
                id = item.id.toString(),
                colorResId = 0,
                postId = item.id,
                photo = item.photo,
                latitude = item.lat,
                longitude = item.lon,
                isBestPlace = item.isBestPlace
            )
        }
    }

}
