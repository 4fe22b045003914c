/*
 * Shows a Google map whose visible area drives a cluster request, then draws one marker per
 * returned cluster and fills a horizontal list with the same items. onCreateView builds the
 * binding, onViewCreated wires the list, icon generator and map, and onMapReady stores the map and
 * makes the first loadClusters call. Each loadClusters call cancels the previous request, and a
 * successful answer replaces clusterItems and the tracked markers together. clusterItems is the
 * adapter's only data, so it must change only alongside notifyDataSetChanged. onDestroyView
 * cancels the pending request so no callback runs against a destroyed view.
 */
package app.leader

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks2.CallbackDispatcher
import app.callbacks2.ListenerAdapter
import app.callbacks3.ItemClickListener2
import app.callbacks3.ResponseHandler
import app.mapgrid.ClickHandler2
import app.ui.ImageUrlTransforms

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.VisibleRegion
import com.google.maps.android.ui.IconGenerator
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.UserClusterItem
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.binding.ReportFragmentBinding2
import ui.binding.ClusterRowBinding

import net.ResponseUtils
import util.CoreUtils

/**
 * Map of users grouped into clusters for the visible area, with a horizontal list of
 * the same clusters below the map.
 */
class LeaderMapFragment : Fragment(), OnMapReadyCallback {
    /**
     * Assigned in onCreateView; onViewCreated and the request callback read it, so neither may run
     * before onCreateView has returned.
     */
    lateinit var binding: ReportFragmentBinding2
    /**
     * Scoped to the activity's ViewModelStore, so every fragment of the same activity that asks
     * for ViewModelMain this way gets the same instance; it is resolved only when value is first
     * read.
     */
    private val viewModelX = ViewModelLazy(
        ViewModelMain::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras },
    )

    /**
     * Activity-scoped like viewModelX; onViewCreated reads value to replace and observe
     * userDetailLiveData.
     */
    val userViewModel = ViewModelLazy(
        ViewModelUser::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras },
    )
    /**
     * Checked in onViewCreated: while true the back image is hidden and gets no click listener.
     */
    val hideBackButton: Boolean = true

    /** Google map, set once it is ready. */
    var map: GoogleMap? = null

    /** Renders the marker layout into the marker icon. */
    var clusterIconGenerator: IconGenerator? = null

    /**
     * Assigned by MarkerIconTarget with the marker it adds to the map.
     */
    var selectedMarker: Marker? = null

    /**
     * Markers this fragment added for photo-less clusters; each successful load removes them from
     * the map before drawing new ones.
     */
    val markers: ArrayList<Marker> = ArrayList()
    /**
     * Backing list of ClusterAdapter; it is cleared and refilled only in the response callback,
     * right before notifyDataSetChanged.
     */
    val clusterItems: ArrayList<UserClusterItem> = ArrayList()
    /**
     * Created with the fragment and set on the recycler view in onViewCreated.
     */
    val adapter: ClusterAdapter = ClusterAdapter()
    /** The latest cluster request: a newer one cancels it, so an earlier area's answer never lands last. */
    var clusterCall: Call<ArrayList<UserClusterItem>>? = null

    /**
     * Inflates the layout with no parent, then looks up each required view in turn; the first one
     * not found stops the chain and is reported by resource name.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(2131492975, null, false)
        // Always holds the id being looked up, so when a lookup fails the exception below names
        // exactly that view.
        var missingViewId = 2131296453
        val backBtn = CoreUtils.findViewByIdRecursive(root, 2131296453) as ImageView?
        if (backBtn != null) {
            missingViewId = 2131296501
            val actionButton = CoreUtils.findViewByIdRecursive(root, 2131296501) as ImageButton?
            if (actionButton != null) {
                missingViewId = 2131296850
                val clusterRecyclerView = CoreUtils.findViewByIdRecursive(root, 2131296850) as RecyclerView?
                if (clusterRecyclerView != null) {
                    missingViewId = 2131297254
                    val emptyText = CoreUtils.findViewByIdRecursive(root, 2131297254) as TextView?
                    if (emptyText != null) {
                        missingViewId = 2131297367
                        // This view is only required to exist; it is not stored in the binding.
                        if ((CoreUtils.findViewByIdRecursive(root, 2131297367) as ConstraintLayout?) != null) {
                            // The inflated root itself must be a ConstraintLayout, or this cast
                            // throws ClassCastException.
                            binding = ReportFragmentBinding2(
                                root as ConstraintLayout,
                                backBtn,
                                actionButton,
                                clusterRecyclerView,
                                emptyText,
                            )
                            return binding.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        val resourceName = root.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs after onCreateView, so binding is set; the map may still be null here because
     * getMapAsync reports later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (hideBackButton) {
            (binding.image as ImageView).visibility = View.GONE
        } else {
            (binding.image as ImageView).setOnClickListener(app.listeners.ClickRouter(this, 6))
        }

        // The result is discarded; the call throws IllegalStateException if the fragment has no
        // context.
        requireContext()
        // Horizontal and not reversed, so clusters scroll left to right in the order the server
        // returned them.
        val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        (binding.recyclerView as RecyclerView).setLayoutManager(linearLayoutManager)

        (binding.recyclerView as RecyclerView).setAdapter(adapter)

        val context = requireContext()
        val iconGenerator = IconGenerator(context)
        // Stored before the map is requested, so by the time onMapReady calls loadClusters the
        // generator is normally set; loadClusters still skips markers while it is null.
        clusterIconGenerator = iconGenerator
        // Color 0 is fully transparent ARGB, so only the inflated marker layout is visible in each
        // icon.
        iconGenerator.setBackground(ColorDrawable(0))

        (binding.button as ImageButton).setOnClickListener(ClickHandler2(this, 4))

        // If no SupportMapFragment is found under this id, getMapAsync is not called.
        val mapFrag = childFragmentManager.findFragmentById(2131296909) as SupportMapFragment?
        mapFrag?.getMapAsync(this)

        // A user picked on the map (list row or single-user marker) opens in USER_PROFILE.
        val users = userViewModel.value
        // A new MutableLiveData holds no value, so the observer below fires only for details set
        // after this point, not for a value the previous instance held.
        users.userDetailLiveData = MutableLiveData()
        // Bound to viewLifecycleOwner, so the observer is removed when this view is destroyed and
        // re-added if the view is created again.
        users.userDetailLiveData.observe(viewLifecycleOwner) { ResponseHandler.openUserProfile(this, it) }
    }

    /**
     * Stores the map first, because loadClusters returns early while map is null.
     */
    override fun onMapReady(map: GoogleMap) {
        this.map = map

        map.setOnCameraIdleListener(ListenerAdapter(this, 5))
        // Uses this.map, which was just assigned, so the safe call always reaches the map here.
        this.map?.setOnMarkerClickListener(CallbackDispatcher(this, 4))

        // First load for the initial camera position, before any camera-idle event.
        loadClusters()
    }

    /** Requests the clusters inside the visible area and redraws the list and the markers. */
    fun loadClusters() {
        // Before onMapReady there is no projection to read, so the call does nothing.
        val map2 = map ?: return

        // The visible region comes from the current projection, so it reflects the camera at the
        // moment of the call, not after an animation still in progress.
        val projection = map2.projection
        val region: VisibleRegion = projection.visibleRegion
        val bounds = region.latLngBounds
        // The zoom is sent as the float the camera reports, not rounded.
        val zoom = map2.cameraPosition.zoom
        val northeast = bounds.northeast
        val southwest = bounds.southwest
        // The order is northeast latitude, southwest longitude, southwest latitude, northeast
        // longitude. For example, northeast (10, 20) and southwest (5, 15) give "10,15,5,20".
        val bbox = "${northeast.latitude},${southwest.longitude},${southwest.latitude},${northeast.longitude}"

        // Cancelling a call that already finished does nothing; a cancelled pending call reports
        // onFailure, which here only logs.
        clusterCall?.cancel()
        // also stores the new call before enqueue, so a later loadClusters or onDestroyView can
        // cancel it while it is in flight.
        RetrofitApi.userService
            .getUserCluster(zoom, bbox)
            .also { clusterCall = it }
            .enqueue(object : Callback<ArrayList<UserClusterItem>> {
                // Retrofit on Android delivers this on the main thread, so the list, markers and
                // views can be changed directly.
                override fun onResponse(
                    call: Call<ArrayList<UserClusterItem>>,
                    response: Response<ArrayList<UserClusterItem>>,
                ) {
                    // When this yields null, the list, markers and empty text all keep their
                    // previous state.
                    val items = ResponseUtils.body(call, "call", response, "response") as ArrayList<UserClusterItem>?
                    if (items != null) {
                        // The list is replaced in place because the adapter holds a reference to
                        // this same ArrayList.
                        clusterItems.clear()
                        clusterItems.addAll(items)
                        adapter.notifyDataSetChanged()

                        // Removes the previous photo-less markers from the map first, then forgets
                        // them, so markers from an earlier area do not remain.
                        markers.forEach { it.remove() }
                        markers.clear()

                        // When the generator is still null, no markers are drawn but the list and
                        // empty text are still updated.
                        val generator = clusterIconGenerator
                        if (generator != null) {
                            // Each item gets its own freshly inflated marker layout.
                            items.forEach { item ->
                                val iconView = LayoutInflater.from(requireContext())
                                    .inflate(2131493114, null, false)

                                val profilePicImageView = iconView.findViewById<ImageView>(2131296763)
                                val leaderBadge = iconView.findViewById<View>(2131296431)
                                val imgCount = iconView.findViewById<TextView>(2131297343)

                                // GONE collapses the badge in the marker, while the list row below
                                // uses INVISIBLE and keeps its space.
                                leaderBadge.visibility = if (item.isCityLeader) View.VISIBLE else View.GONE

                                // A count of 3 shows "3" on the marker; a count of 1 or less hides
                                // the number but keeps its space in the layout.
                                if (item.count > 1) {
                                    imgCount.visibility = View.VISIBLE
                                    imgCount.text = item.count.toString()
                                } else {
                                    imgCount.visibility = View.INVISIBLE
                                }

                                // The view is handed to the generator before makeIcon() renders it,
                                // in either branch.
                                generator.setContentView(iconView)

                                val markerLatLng = LatLng(item.lat, item.lon)
                                val markerOptions = MarkerOptions()
                                markerOptions.position(markerLatLng)
                                markerOptions.title(item.name)

                                // Null and empty photo both count as no photo, so these markers
                                // are drawn at once without a network load.
                                if (item.photo.isNullOrEmpty()) {
                                    // Set before makeIcon so the default image is part of the
                                    // rendered bitmap.
                                    profilePicImageView.setImageResource(2131231324)
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon()))
                                    // addMarker runs only while map is non-null; if it yields
                                    // nothing, the marker is neither tagged nor tracked.
                                    val marker = map?.addMarker(markerOptions)
                                    if (marker != null) {
                                        try {
                                            // Attaches the cluster item to the marker; a
                                            // RemoteException is rethrown unchecked as
                                            // RuntimeRemoteException.
                                            marker.tag = item
                                        } catch (e: RemoteException) {
                                            throw RuntimeRemoteException(e)
                                        }
                                        // Tracked so the next successful load removes it from the
                                        // map.
                                        markers.add(marker)
                                    }
                                } else {
                                    // The marker is added once the avatar has loaded.
                                    val context = requireContext()
                                    // Sized to 100 pixels and cached on disk as the transformed
                                    // resource, so reloading the same avatar for a later area can
                                    // skip the network.
                                    val request = Glide.with(context)
                                        .load(ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fit,h_90,q_auto,w_90"))
                                        .override(100)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .skipMemoryCache(false)
                                        .centerCrop()
                                        .placeholder(2131231324)
                                        .circleCrop()
                                    // The load finishes asynchronously, so what the target does
                                    // happens after this loop and after the empty-text update
                                    // below.
                                    request.into(
                                        ClusterMarkerTarget(
                                            profilePicImageView,
                                            generator,
                                            iconView,
                                            markerOptions,
                                            this@LeaderMapFragment,
                                            item,
                                        ),
                                    )
                                }
                            }
                        }

                        (binding.emptyText as TextView).visibility = if (!items.isEmpty()) View.GONE else View.VISIBLE
                    }
                }

                // Covers network errors and calls cancelled by a newer load or by onDestroyView;
                // the list and markers keep the last successful result.
                override fun onFailure(call: Call<ArrayList<UserClusterItem>>, t: Throwable) {
                    Log.w("FragLeaderMap", "Cluster load failed: ${t.message}")
                }
            })
    }

    /**
     * Cancelling here keeps the response callback, which uses binding and requireContext, from
     * running after the view is gone.
     */
    override fun onDestroyView() {
        clusterCall?.cancel()
        // Cleared so a later cancel has nothing stale to act on.
        clusterCall = null
        super.onDestroyView()
    }

    /** Horizontal list of the loaded clusters. */
    inner class ClusterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Reads clusterItems directly, so the count changes as soon as the response callback
         * refills it.
         */
        override fun getItemCount(): Int = clusterItems.size

        /**
         * Builds the row binding the same way onCreateView builds the fragment's, checking the
         * required views in order and naming the first missing one.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            // Inflated with no parent, so the row root's layout_ attributes from XML are not
            // applied.
            val view = LayoutInflater.from(parent.context).inflate(2131493128, null, false)
            var missingViewId = 2131296431
            val badgeView = CoreUtils.findViewByIdRecursive(view, 2131296431) as View?
            if (badgeView != null) {
                missingViewId = 2131296763
                val clusterImg = CoreUtils.findViewByIdRecursive(view, 2131296763) as ImageView?
                if (clusterImg != null) {
                    missingViewId = 2131297330
                    val tvName = CoreUtils.findViewByIdRecursive(view, 2131297330) as TextView?
                    if (tvName != null) {
                        // The row root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        val binding = ClusterRowBinding()
                        binding.root = layout
                        binding.badge = badgeView
                        binding.photo = clusterImg
                        binding.name = tvName
                        return ClusterViewHolder(binding)
                    }
                }
            }
            val missingName = view.resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: " + missingName)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ClusterViewHolder
            // The item is read at bindingAdapterPosition rather than the position argument.
            val item = clusterItems[viewHolder.bindingAdapterPosition]
            // A cluster named "X" with count 3 is shown as "X +2"; count 1 shows the bare name.
            // The badge uses INVISIBLE here, unlike the marker's GONE.
            val binding = viewHolder.binding

            (binding.name as TextView).text = if (item.count > 1) "${item.name} +${item.count - 1}" else item.name

            (binding.badge as View).visibility = if (item.isCityLeader) View.VISIBLE else View.INVISIBLE

            val photo = item.photo
            val imageView = binding.photo as ImageView
            // Same null-or-empty rule as the marker: only a non-empty photo triggers a Glide load.
            if (photo != null && photo.length != 0) {
                // The request is tied to the fragment's root view rather than the row, with the
                // same URL transform, size and placeholder as the marker avatars.
                Glide.with(this@LeaderMapFragment.binding.root as ConstraintLayout)
                    .load(ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fit,h_90,q_auto,w_90"))
                    .override(100)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .placeholder(2131231324)
                    .circleCrop()
                    .into(imageView)
            } else {
                // Rows without a photo get the placeholder directly, which also replaces any
                // avatar left from a recycled row.
                imageView.setImageResource(2131231324)
            }
            (binding.root as ConstraintLayout).setOnClickListener(ItemClickListener2(3, item, this@LeaderMapFragment))
        }

        /**
         * Keeps the row binding so onBindViewHolder can reach the name, badge and photo views
         * without looking them up again.
         */
        inner class ClusterViewHolder(val binding: ClusterRowBinding) :
            RecyclerView.ViewHolder(binding.root as ConstraintLayout)
    }

}
