/*
 * Runs the map screen. Once the map is ready, each camera stop sends the visible bounds, the zoom,
 * the stored filters and the current map mode to the post service, and the cluster answer is
 * turned into bitmap markers through Glide targets and the bubble icon generator. LiveData in the
 * view models, observed through ObserverWrapper around small handler classes, drives searches,
 * mode changes and camera moves. The bottom sheet's view model decides which grid or pager page
 * shows. pendingRequest and markerItems let late network answers and late image loads be dropped.
 */
package app.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.travel.post.MapMode
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.ui.IconGenerator
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostItem
import app.mapgrid.MapPostFragment
import app.mapgrid.MapPostsFragment
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks3.PostsFragment
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pridatec.travel.api.model.MarkerItem
import com.pridatec.travel.viewmodel.ViewModelBotSlide
import kotlin.jvm.internal.FunctionAdapter

/**
 * The home map screen: posts on the map, the filter panel and the post sheet; its nested classes
 * serve view model lookup, marker image loading and LiveData observers.
 */
class MapFragment : PostsFragment(), OnMapReadyCallback {

    lateinit var binding: MapBinding
    val viewModel: ViewModelMap by activityViewModels()
    val mapViewModel: ViewModelMap get() = viewModel
    private val mainVm: ViewModelMain by activityViewModels()
    /**
     * Built with a plain constructor rather than a provider, so it belongs to this fragment
     * instance only and is not shared.
     */
    private val sheetVm = MapStateViewModel()
    /**
     * These fields hold the Lazy objects themselves, not the view models, so callers must read
     * .value.
     */
    val sponsorViewModel = activityViewModels<ViewModelSponsor>()
    val viewModelLazy = activityViewModels<ViewModelUser>()

    /**
     * Stays null until onMapReady. Every map call here checks it, so nothing touches the map
     * before then.
     */
    var mapController: GoogleMap? = null
    val locationListener: GoogleMap? get() = mapController
    /**
     * The zoom used by moveCamera and by LocationHandler when it centres on a location.
     */
    var zoomLevel = 13f
    /**
     * Created in onViewCreated. bindMarkerIcon draws nothing while this is null.
     */
    var bubbleIconGenerator: IconGenerator? = null
    /** The pins of a post list (PinIconTarget keeps them here); the cluster markers are kept apart. */
    val markers = ArrayList<Marker?>()
    /**
     * Each marker is added by bindMarkerIcon and tagged with its MarkerItem. Entries are in the
     * order their images finished loading, not the order of the answer, and currentMarkerIndex
     * points into this order.
     */
    val clusterMarkers = ArrayList<Marker?>()
    /** The items of the cluster answer the map shows (showMarkers). */
    var markerItems: List<*> = emptyList<Any>()
    val selectedMarkers = ArrayList<Marker?>()
    /**
     * Set by onMarkerClick from clusterMarkers.indexOf, so it is -1 for a marker that is not in
     * that list.
     */
    @JvmField var currentMarkerIndex = 0
    /**
     * Removed from the map, and then cleared, by ResetSelectionTask through removeMarker.
     */
    var pendingRemoval: Marker? = null
    /**
     * The newest cluster call. requestMarkers cancels it before it starts a newer one.
     */
    var pendingRequest: Call<*>? = null
    var keyword: Double? = null
    var searchTag: String = ""
    var sheetLocked = false
    var mapPostsFragment: MapPostsFragment? = null
    var fusedLocationClient: FusedLocationProviderClient? = null
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var doingTourUiNav = false
    var pendingLoad = false
    var filterView: MapFilterFragment? = null
    /**
     * A non-zero value overrides the stored FILTER_TYPE in requestMarkers. resetFilters puts it
     * back to 0.
     */
    private var sortMode = 0
    /**
     * Runnables are posted on the main thread because they touch markers and views.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun getMainViewModel(): ViewModelMain = mainVm

    fun getPostMapViewModel(): ViewModelMap = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bubbleIconGenerator = IconGenerator(requireContext())
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        val behavior = BottomSheetBehavior.from(binding.sheet)
        // The half-expanded ratio only takes effect while fit-to-contents is off, so both are set
        // before the sheet starts collapsed.
        behavior.isFitToContents = false
        behavior.halfExpandedRatio = botSlideViewModel.expandedRatio
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.addBottomSheetCallback(SheetStateCallback(this))
        bottomSheetBehavior = behavior
        // The same behavior is handed to the sheet's view model, so code that holds that view
        // model can change the sheet's state.
        botSlideViewModel.bottomSheet = behavior
        binding.zoomBar.setOnSeekBarChangeListener(ZoomSeekBarListener(this))
        binding.myPostButton.setOnClickListener { openSelfProfile() }
        binding.visitButton.setOnClickListener(app.mapgrid.ClickDispatcher(this, 3))
        binding.tourButton.setOnClickListener(app.callbacks3.ClickDispatcher(this, 5))
        // An existing child fragment is reused after recreation. commitNow attaches a new one at
        // once, so getMapAsync and the filter listener apply to an attached fragment.
        var mapView = childFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment?
        if (mapView == null) {
            mapView = SupportMapFragment()
            childFragmentManager.beginTransaction().replace(R.id.map_view, mapView).commitNow()
        }
        mapView.getMapAsync(this)
        var filter = childFragmentManager.findFragmentById(R.id.map_filter_container) as MapFilterFragment?
        if (filter == null) {
            filter = MapFilterFragment()
            childFragmentManager.beginTransaction().replace(R.id.map_filter_container, filter).commitNow()
        }
        filter.filterListener = LocationPermissionListener(this)
        filterView = filter
        val owner = viewLifecycleOwner
        // Observing with the view's lifecycle owner stops these observers when the view is
        // destroyed. They are registered again on each onViewCreated.
        viewModel.markerEvent.observe(owner, ObserverWrapper(MapRequestHandler(this, 1)))
        viewModel.regionCodeLive.observe(owner, ObserverWrapper(MapRequestHandler(this, 1)))
        botSlideViewModel.pageNumberLive.observe(owner, ObserverWrapper(MapRequestHandler(this, 0)))
        viewModel.countryLive.observe(owner, ObserverWrapper(MapCommandHandler(this, 0)))
        viewModel.cityLive.observe(owner, ObserverWrapper(MapCommandHandler(this, 1)))
        viewModel.clearEvent.observe(owner, ObserverWrapper(MapCommandHandler(this, 1)))
        viewModel.searchLive.observe(owner, ObserverWrapper(MapEventHandler(this, 0)))
        viewModel.myPostCommand.observe(owner, ObserverWrapper(MapEventHandler(this, 1)))
        viewModel.markerLive.observe(owner, ObserverWrapper(MarkerSelectAction(this, 1)))
        viewModel.latLngLive.observe(owner, ObserverWrapper(LocationHandler(this, 1)))
        viewModel.focusLatLngLive.observe(owner, ObserverWrapper(LocationHandler(this, 1)))
        // These two observers move the camera directly. The idle listener set in onMapReady then
        // requests markers for the new area.
        viewModel.postToMove.observe(owner) { moveCamera(this, LatLng(it.post.lat, it.post.lon)) }
        viewModel.searchLocationLive.observe(owner) { moveCamera(this, LatLng(it.lat, it.lng)) }
    }

    override fun onMapReady(map: GoogleMap) {
        mapController = map
        viewModel.isMapReady = true
        // Every camera stop triggers a cluster request, whether from a pan, a zoom or moveCamera.
        map.setOnCameraIdleListener { requestMarkers(this) }
        map.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
        val locations = requireContext().getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager
        // The dialog appears only when both GPS and network location are off.
        if (!locations.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) && !locations.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            androidx.appcompat.app.AlertDialog.Builder(requireContext()).setMessage(R.string.h5_location_off)
                .setPositiveButton(R.string.h5_settings, DialogClickListener(0, this)).setNegativeButton(android.R.string.cancel, null).show()
        }
        val start = viewModel.currentLatLng
        // A position recorded by an earlier moveCamera is restored. Without one, the start is
        // handed to LocationPermissionListener.onApply.
        if (start != null) moveCamera(this, start) else LocationPermissionListener(this).onApply()
    }

    private fun onMarkerClick(marker: Marker): Boolean {
        // A marker without a MarkerItem tag returns false, so the map's default click handling
        // runs.
        val item = marker.tag as? MarkerItem ?: return false
        // This gives -1 when the marker is not in clusterMarkers. selectMarker's getOrNull then
        // skips the delayed runnable.
        currentMarkerIndex = clusterMarkers.indexOf(marker)
        if (item.count > 1) {
            // A cluster is zoomed into rather than opened. For example, a tap at zoom 11 animates
            // to zoom 13 centred on the cluster, and the camera stop after it requests finer
            // clusters.
            mapController?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, (mapController?.cameraPosition?.zoom ?: zoomLevel) + 2))
        } else {
            selectMarker(item, selectedMarkers)
            openMarkerPost(item)
        }
        return true
    }

    fun selectMarker(item: MarkerItem, selected: ArrayList<Marker?>) {
        // Markers from the previous selection are removed from the map before the new item is
        // stored.
        for (m in selected) m?.remove()
        selected.clear()
        viewModel.selectedMarker = item
        val index = currentMarkerIndex
        // MarkerItemRunnable runs on the next main-thread pass. MarkerSelectRunnable follows 300
        // ms later, and only for an index that is still in clusterMarkers.
        handler.post(MarkerItemRunnable(this, item, index))
        clusterMarkers.getOrNull(index)?.let { handler.postDelayed(MarkerSelectRunnable(index, this, it), 300) }
    }

    /**
     * Keeps the selected marker; the pager's page changes land here too (markerLive). The pager
     * centres its post itself (focusLatLngLive): a tap's own camera move would reload the sheet's
     * grid the pager opens from.
     */
    fun showMarkerItem(item: MarkerItem, position: Int) {
        sheetVm.selectedMarkerId = item.id
    }

    /** A tapped single-post marker: the sheet's pager opens at its post among the sheet's posts. */
    fun openMarkerPost(item: MarkerItem) {
        RetrofitApi.postService.getAPost(item.id).enqueue(object : Callback<PostItem> {
            override fun onResponse(call: Call<PostItem>, response: Response<PostItem>) {
                // The post is applied only when the body is present, the response is successful
                // and the fragment is still added.
                val post = response.body() ?: return
                if (!response.isSuccessful || !isAdded) return
                // The pager list is rebuilt from the sheet's current postList each time, so
                // earlier fetched posts do not stay in it.
                postsViewModel.posts.clear()
                postsViewModel.posts.addAll(botSlideViewModel.postList)
                // The tapped post's card shows it as fetched (with its comments), in place of the
                // sheet's copy; a post the sheet has not loaded yet is paged after the sheet's posts.
                val index = postsViewModel.posts.indexOfFirst { it.id == post.id }
                // For example, with sheet posts 4, 7 and 9, a tap on 7 replaces it and the index
                // becomes 1. A tap on 12 appends it and the index becomes 3.
                if (index < 0) postsViewModel.posts.add(post) else postsViewModel.posts[index] = post
                postsViewModel.currentIndex = postsViewModel.posts.indexOf(post)
                // A pager already open reads this list until the new one replaces it: it is told.
                (childFragmentManager.findFragmentById(R.id.n7f09026e) as? MapPostFragment)?.pagerAdapter?.notifyDataSetChanged()
                getPostMapViewModel().selectedPost = post
                // Page 1 is the value requestMarkers treats as the pager page. Setting it is what
                // opens the pager.
                botSlideViewModel.pageNumberLive.value = 1
            }

            override fun onFailure(call: Call<PostItem>, t: Throwable) {}
        })
    }

    fun removeMarker(item: MarkerItem?, marker: Marker?) {
        marker?.remove()
        // Every cluster entry tagged with this item is dropped, whether or not the given marker
        // was one of them.
        if (item != null) clusterMarkers.removeAll { it?.tag == item }
        pendingRemoval = null
    }

    fun showMarkers(list: ArrayList<*>) {
        // Old markers are cleared before any new image load starts.
        clearMarkers()
        // markerItems must be set before the loads begin, because bindMarkerIcon compares each
        // loaded item against this list by identity.
        markerItems = list
        getPostMapViewModel().showProgress.value = false
        // Entries that are not MarkerItem are skipped. The index is passed on and becomes the
        // marker's zIndex.
        list.forEachIndexed { index, any ->
            val item = any as? MarkerItem ?: return@forEachIndexed
            // Each item inflates its own layout, because its icon is rendered from that view after
            // its own image arrives.
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.n7f0c00fc, null, false)
            val image = view.findViewById<ImageView>(R.id.n7f0901fb)
            val label = view.findViewById<TextView>(R.id.n7f09043f)
            val options = MarkerOptions().position(LatLng(item.lat, item.lon))
            checkPhoto(item.photo)
            // override(100) asks Glide for a 100 by 100 pixel image. The target draws the marker
            // whether the load succeeds or fails.
            Glide.with(this).load(item.photo).override(100).into(MarkerIconTarget(image, index, this, item, label, view, options))
        }
    }

    fun clearMarkers() {
        // Pins in markers are left alone here.
        for (m in clusterMarkers) m?.remove()
        clusterMarkers.clear()
        selectedMarkers.clear()
    }

    fun loadMarkers() {
        // The flag is reset before the request, so a load that was waiting counts as done.
        pendingLoad = false
        requestMarkers(this)
    }

    fun reloadPosts() {
        getMainViewModel().mapMode = MapMode.HASHTAG
        // The tag comes from the current search text, or an empty string when there is none. The
        // collapsed sheet then shows the new results from its start.
        searchTag = viewModel.searchLive.value ?: ""
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        requestMarkers(this)
    }

    fun reloadMap() {
        clearMarkers()
        requestMarkers(this)
    }

    fun resetFilters() {
        searchTag = ""
        sortMode = 0
        getMainViewModel().mapMode = MapMode.MAIN_MAP
        // Stores 0 for every filter key that requestMarkers reads. Nothing is requested here; the
        // next request uses the reset values.
        val prefs = requireContext().getSharedPreferences("pridatec", 0)
        prefs.edit().putInt("FILTER_TYPE", 0).putInt("FILTER_RECENT", 0).putInt("FILTER_MONTH", 0).putLong("FILTER_CATEGORY", 0L).apply()
    }

    fun setSortMode(mode: Int) {
        // Any non-zero mode overrides the stored filter type. A value of 0 falls back to
        // FILTER_TYPE.
        sortMode = mode
        requestMarkers(this)
    }

    fun requestFollowingMarkers() {
        getMainViewModel().mapMode = MapMode.MY_FOLLOWING
        requestMarkers(this)
    }

    fun requestRecommendMarkers() {
        getMainViewModel().mapMode = MapMode.DESTINATION
        requestMarkers(this)
    }

    fun openSelfProfile() {
        getMainViewModel().currentTab = MapMode.MY_POSTS
        getMainViewModel().mapMode = MapMode.MY_POSTS
        // Nothing is requested directly here. The event string reaches MapRequestHandler through
        // the markerEvent observer.
        viewModel.markerEvent.value = "requestPostPerModeZoom"
    }

    fun hideTourListLayout() {
        doingTourUiNav = false
        binding.tourList.visibility = View.GONE
    }

    fun showTourListLayout() {
        doingTourUiNav = true
        binding.tourList.visibility = View.VISIBLE
    }

    fun launchForResult(requestCode: Int, intent: Intent) {
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10 with RESULT_OK reloads the map. Other results are ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) reloadMap()
    }

    companion object {
        @JvmStatic
        fun requestMarkers(f: MapFragment) {
            // Nothing is requested before onMapReady has set the map.
            val map = f.mapController ?: return
            val bounds = map.projection.visibleRegion.latLngBounds
            // The box is north, west, south, east. For example, a north-east corner at 37.6, 127.1
            // and a south-west corner at 37.4, 126.9 give "37.6,126.9,37.4,127.1".
            val bbox = "${bounds.northeast.latitude},${bounds.southwest.longitude},${bounds.southwest.latitude},${bounds.northeast.longitude}"
            // The sheet's grids and the pager ask for their posts in the same area: the sheet's grid
            // lists this area's posts anew, unless the sheet holds a list (sheetState 1) or the pager.
            f.getPostMapViewModel().searchKeyword = bbox
            val sheet = f.botSlideViewModel
            if (sheet.sheetState.value == 0 && sheet.pageNumberLive.value != 1) sheet.pageNumberLive.value = 0
            val zoom = map.cameraPosition.zoom
            val prefs = f.requireContext().getSharedPreferences("pridatec", 0)
            // For example, sortMode 2 is sent even when FILTER_TYPE holds 1.
            val type = if (f.sortMode != 0) f.sortMode else prefs.getInt("FILTER_TYPE", 0)
            val month = prefs.getInt("FILTER_MONTH", 0)
            val months = prefs.getInt("FILTER_RECENT", 0)
            val categoryId = prefs.getLong("FILTER_CATEGORY", 0L)
            val main = f.getMainViewModel()
            val service = RetrofitApi.postService
            // The map mode picks the endpoint. Hashtag and the default both pass searchTag. The
            // own and user modes omit it, and the user modes add lastLoginTime. Destination sends
            // only the selected filter id, the category, the zoom and the box.
            val call = when (main.mapMode) {
                MapMode.HASHTAG -> service.getClusterOfTag(categoryId, zoom, bbox, type, month, months, f.searchTag)
                MapMode.MY_POSTS, MapMode.MY_PROFILE -> service.getClusterOfMine(categoryId, zoom, bbox, type, month, months)
                MapMode.USER_POSTS, MapMode.USER_PROFILE -> service.getClusterOfUser(categoryId, zoom, bbox, type, month, months, main.lastLoginTime)
                MapMode.DESTINATION -> service.getRecommendsCluster(main.selectedFilterId, categoryId, zoom, bbox)
                else -> service.getCluster(categoryId, zoom, bbox, type, month, months, f.searchTag)
            }
            // The older call is cancelled so its answer cannot replace newer markers.
            // MarkersCallback clears pendingRequest only when it still holds that same call.
            f.pendingRequest?.cancel()
            f.pendingRequest = call
            f.getPostMapViewModel().showProgress.value = true
            call.enqueue(MarkersCallback(f))
        }

        @JvmStatic
        fun moveCamera(f: MapFragment, latLng: LatLng) {
            // The position is recorded even when the map is not ready, so onMapReady can start
            // there.
            f.viewModel.currentLatLng = latLng
            // The move is instant, and the camera stop that follows requests markers for the new
            // area.
            f.mapController?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, f.zoomLevel))
        }

        @JvmStatic
        fun showMapLayoutInMainMode(f: MapFragment) {
            f.getMainViewModel().mapMode = MapMode.MAIN_MAP
            f.binding.tourList.visibility = View.GONE
            requestMarkers(f)
        }

        @JvmStatic
        fun checkPhoto(url: String?) {
            // This only logs. The marker is still drawn, with the fallback image when the load
            // fails.
            if (url.isNullOrEmpty()) Log.w("MapFragment", "marker without photo")
        }

        @JvmStatic
        fun bindMarkerIcon(index: Int, owner: MapFragment, item: MarkerItem, label: TextView, container: View?, markerHolder: MarkerOptions) {
            // An icon that loads after a newer answer replaced the markers draws none.
            if (owner.markerItems.none { it === item }) return
            // For example, count 5 shows "5". A count of 1 or less leaves the label empty and
            // invisible, which keeps its space in the layout.
            label.text = if (item.count > 1) item.count.toString() else ""
            label.visibility = if (item.count > 1) View.VISIBLE else View.INVISIBLE
            val generator = owner.bubbleIconGenerator ?: return
            // With a null container, the generator renders whatever view it was last given.
            if (container != null) generator.setContentView(container)
            markerHolder.icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon()))
            val marker = owner.mapController?.addMarker(markerHolder) ?: return
            // The tag is what onMarkerClick and removeMarker read to find the item.
            marker.tag = item
            // zIndex follows the item's position in the answer, so later items draw above earlier
            // ones.
            marker.zIndex = index.toFloat()
            owner.clusterMarkers.add(marker)
        }

        @JvmStatic
        fun bindPreloadedIcon(index: Int, owner: MapFragment, label: TextView, item: MarkerItem, markerHolder: MarkerOptions) {
            bindMarkerIcon(index, owner, item, label, null, markerHolder)
        }
    }

    internal class MarkersCallback(private val owner: MapFragment) : Callback<ArrayList<MarkerItem>> {
        override fun onResponse(call: Call<ArrayList<MarkerItem>>, response: Response<ArrayList<MarkerItem>>) {
            // An answer from an older call leaves a newer pendingRequest in place.
            if (owner.pendingRequest === call) owner.pendingRequest = null
            val body = response.body()
            // A cancelled call does not hide the progress indicator, because the newer call that
            // replaced it has set it and owns it.
            if (response.isSuccessful && body != null && owner.isAdded) owner.showMarkers(body)
            else if (!call.isCanceled) owner.getPostMapViewModel().showProgress.value = false
        }

        override fun onFailure(call: Call<ArrayList<MarkerItem>>, t: Throwable) {
            if (owner.pendingRequest === call) owner.pendingRequest = null
            if (!call.isCanceled) owner.getPostMapViewModel().showProgress.value = false
        }
    }


    /**
     * These providers all read from the hosting activity, so view models obtained through them are
     * shared with the activity and its other fragments.
     */
    class ViewModelExtrasProviderA(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ViewModelFactoryProviderB(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ViewModelExtrasProviderC(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ViewModelFactoryProviderD(private val fragment: Fragment) :
        Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ViewModelStoreProviderE(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class ViewModelExtrasProviderF(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ViewModelFactoryProviderG(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ViewModelStoreProviderH(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class ViewModelExtrasProviderI(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ViewModelFactoryProviderJ(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    /**
     * Works like MarkerIconTarget but has no container, so bindPreloadedIcon renders with the view
     * the icon generator already holds.
     */
    internal class MarkerPreloadTarget(private val imageView: ImageView, private val index: Int, private val owner: MapFragment, private val label: TextView, private val item: MarkerItem, private val markerHolder: MarkerHolder) : SimpleTarget<Drawable?>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
            imageView.setImageDrawable(resource)
            imageView.setVisibility(View.VISIBLE)
            bindPreloadedIcon(index, owner, label, item, markerHolder)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            imageView.setImageResource(R.drawable.modal)
            imageView.setVisibility(View.VISIBLE)
            bindPreloadedIcon(index, owner, label, item, markerHolder)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Camera callbacks that ignore both the end and the cancel of an animation.
     */
    internal class NoOpListenerC : GoogleMap.CancelableCallback {
        override fun onFinish() {}
        override fun onCancel() {}
    }

    internal class NoOpListenerD : GoogleMap.CancelableCallback {
        override fun onFinish() {}
        override fun onCancel() {}
    }

    internal class ResetSelectionTask(private val owner: MapFragment) : Runnable {
        override fun run() {
            val fragment = owner
            // removeMarker runs before selectedMarker is cleared, because it needs the item to
            // drop the matching cluster entries.
            fragment.removeMarker(fragment.viewModel.selectedMarker, fragment.pendingRemoval)
            fragment.viewModel.selectedMarker = null
        }
    }

    /**
     * Forwards LiveData changes to a plain function.
     */
    internal class ObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Two wrappers are equal when they wrap equal functions. LiveData compares observers with
         * equals when it adds or removes them, so this decides which registrations count as the
         * same observer.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }
            val delegate = other.functionDelegate
            return function == delegate
        }

        override fun hashCode(): Int = function.hashCode()
    }

    internal class ViewModelStoreProviderM(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelExtrasProviderN(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    internal class ViewModelFactoryProviderO(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    internal class ViewModelStoreProviderP(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelExtrasProviderQ(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    internal class ViewModelFactoryProviderR(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    internal class ViewModelStoreProviderS(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelExtrasProviderT(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    internal class ViewModelFactoryProviderU(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    internal class ViewModelStoreProviderV(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelStoreProviderW(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelExtrasProviderX(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    internal class ViewModelFactoryProviderY(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    internal class ViewModelStoreProviderZ(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }
}

/**
 * Returns the fragment's botSlideViewModel.
 */
fun MapFragment.getBotSlideViewModel(): ViewModelBotSlide = botSlideViewModel
