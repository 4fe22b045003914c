package app.leader

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.d_2
import androidx.lifecycle.O_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks2.CallbackDispatcher
import app.callbacks2.ListenerAdapter
import app.callbacks3.ItemClickListener2
import app.listeners.ClickRouter
import app.mapgrid.ClickHandler2
import app.ui.ImageUrlTransforms

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.SupportMapFragment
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
import ui.binding.SearchBinding

import util.ResponseUtils

/**
 * Map of users grouped into clusters for the visible area, with a horizontal list of
 * the same clusters below the map.
 */
class LeaderMapFragment : d_2(), L5.e_2 {
    lateinit var binding: ReportFragmentBinding2
    private val viewModelX = O_2(
        ViewModelMain::class,
        { a0().k() },
        { a0().u() },
        { a0().i() },
    )

    val userViewModel = O_2(
        ViewModelUser::class,
        { a0().k() },
        { a0().u() },
        { a0().i() },
    )
    /**
     * Always true here, so W hides the image instead of giving it a click listener.
     */
    val hideBackButton: Boolean = true

    /** Google map, set once it is ready. */
    var map: L5.b_2? = null

    /** Renders the marker layout into the marker icon. */
    var clusterIconGenerator: P7.b_2? = null

    var selectedMarker: N5.d_2? = null

    /**
     * Markers drawn for the current clusters. Every successful reload removes them all before
     * drawing new ones.
     */
    val markers: ArrayList<N5.d_2> = ArrayList()
    /**
     * Backing list of ClusterAdapter, replaced wholesale on each successful reload.
     */
    val clusterItems: ArrayList<UserClusterItem> = ArrayList()
    val adapter: ClusterAdapter = ClusterAdapter()

    override fun K(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(2131492975, null, false)
        // missingViewId always holds the id about to be checked, so the exception names the first
        // required view that is absent.
        var missingViewId = 2131296453
        val backBtn = W9.d_2.i(root, 2131296453) as ImageView?
        if (backBtn != null) {
            missingViewId = 2131296501
            val actionButton = W9.d_2.i(root, 2131296501) as ImageButton?
            if (actionButton != null) {
                missingViewId = 2131296850
                val clusterRecyclerView = W9.d_2.i(root, 2131296850) as RecyclerView?
                if (clusterRecyclerView != null) {
                    missingViewId = 2131297254
                    val emptyText = W9.d_2.i(root, 2131297254) as TextView?
                    if (emptyText != null) {
                        missingViewId = 2131297367
                        if ((W9.d_2.i(root, 2131297367) as ConstraintLayout?) != null) {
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
        val resourceName = root.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun W(view: View) {
        if (hideBackButton) {
            (binding.image as ImageView).visibility = View.GONE
        } else {
            (binding.image as ImageView).setOnClickListener(ItemClickListener2(this, 6))
        }

        b0()
        val linearLayoutManager = LinearLayoutManager(0)
        (binding.recyclerView as RecyclerView).setLayoutManager(linearLayoutManager)

        (binding.recyclerView as RecyclerView).setAdapter(adapter)

        val context = b0()
        val iconGenerator = P7.b_2(context)
        clusterIconGenerator = iconGenerator
        // Colour 0 is fully transparent ARGB, so this drawable adds no fill of its own.
        iconGenerator.b(ColorDrawable(0))

        (binding.button as ImageButton).setOnClickListener(ClickHandler2(this, 4))

        // If no SupportMapFragment is found under this id, h0 is not called.
        val mapFrag = s().D(2131296909) as SupportMapFragment?
        mapFrag?.h0(this)
    }

    override fun b(map: L5.b_2) {
        // Stored before loadClusters, which returns early while map is null.
        this.map = map

        map.h(ListenerAdapter(this, 5))
        this.map?.j(CallbackDispatcher(this, 4))

        loadClusters()
    }

    /** Requests the clusters inside the visible area and redraws the list and the markers. */
    fun loadClusters() {
        // Before the map is ready, no request is made and the list stays as it was.
        val map2 = map ?: return

        val projection = map2.f()
        val region: N5.m_2 = try {
            (projection.a as M5.e_2).I()
        } catch (e: RemoteException) {
            // A RemoteException is rethrown wrapped in N5.h_2, not swallowed.
            throw N5.h_2(e)
        }
        val bounds = region.e
        val zoom = map2.e().b
        val northeast = bounds.b
        val southwest = bounds.a
        // The order is northeast.a, southwest.b, southwest.a, northeast.b. For example, northeast
        // (10, 20) and southwest (5, 15) give "10,15,5,20".
        val bbox = "${northeast.a},${southwest.b},${southwest.a},${northeast.b}"

        RetrofitApi.userService
            .getUserCluster(zoom, bbox)
            .enqueue(object : Callback<ArrayList<UserClusterItem>> {
                override fun onResponse(
                    call: Call<ArrayList<UserClusterItem>>,
                    response: Response<ArrayList<UserClusterItem>>,
                ) {
                    val items = ResponseUtils.body(call, "call", response, "response") as ArrayList<UserClusterItem>?
                    if (items != null) {
                        // The list and adapter are refreshed before the markers, so the list
                        // updates even when the generator is null.
                        clusterItems.clear()
                        clusterItems.addAll(items)
                        adapter.j()

                        // Old markers are removed before new ones are added, so markers from an
                        // earlier response do not pile up.
                        markers.forEach { it.a() }
                        markers.clear()

                        val generator = clusterIconGenerator
                        // Without a generator no markers are drawn, but the list and the empty
                        // text still update.
                        if (generator != null) {
                            items.forEach { item ->
                                val iconView = LayoutInflater.from(b0())
                                    .inflate(2131493114, null, false)

                                val profilePicImageView = iconView.findViewById<ImageView>(2131296763)
                                val leaderBadge = iconView.findViewById<View>(2131296431)
                                val imgCount = iconView.findViewById<TextView>(2131297343)

                                leaderBadge.visibility = if (item.isCityLeader) View.VISIBLE else View.GONE

                                if (item.count > 1) {
                                    imgCount.visibility = View.VISIBLE
                                    imgCount.text = item.count.toString()
                                } else {
                                    // INVISIBLE, unlike GONE, keeps the count's space in the
                                    // layout.
                                    imgCount.visibility = View.INVISIBLE
                                }

                                // The view is handed to the generator before a() renders it, in
                                // either branch.
                                generator.c(iconView)

                                val markerLatLng = LatLng(item.lat, item.lon)
                                val markerOptions = N5.e_2()
                                markerOptions.a = markerLatLng
                                markerOptions.b = item.name

                                // With a null or empty photo, the placeholder is used and the
                                // marker is added at once. Otherwise it is added after the avatar
                                // loads.
                                if (item.photo.isNullOrEmpty()) {
                                    profilePicImageView.setImageResource(2131231324)
                                    markerOptions.d = V0.c_2.i(generator.a())
                                    // If map is null, the marker is neither added nor tracked in
                                    // markers.
                                    val marker = map?.a(markerOptions)
                                    if (marker != null) {
                                        try {
                                            marker.a.zzz(E5.d_2(item))
                                        } catch (e: RemoteException) {
                                            throw N5.h_2(e)
                                        }
                                        markers.add(marker)
                                    }
                                } else {
                                    // The marker is added once the avatar has loaded.
                                    val context = b0()
                                    val request = Glide.b(context)
                                        .c(context)
                                        .r(ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fit,h_90,q_auto,w_90"))
                                        .q(100)
                                        .f(DiskCacheStrategy.d)
                                        .z(false)
                                        .s()
                                        .h(2131231324)
                                        .c()
                                    request.M(
                                        ClusterMarkerTarget(
                                            profilePicImageView,
                                            generator,
                                            iconView,
                                            markerOptions,
                                            this@LeaderMapFragment,
                                            item,
                                        ),
                                        request,
                                    )
                                }
                            }
                        }

                        (binding.emptyText as TextView).visibility = if (!items.isEmpty()) View.GONE else View.VISIBLE
                    }
                }

                override fun onFailure(call: Call<ArrayList<UserClusterItem>>, t: Throwable) {
                    // Failure only logs; existing markers, the list and the empty text stay as
                    // they were.
                    h6.a_2.k("FragLeaderMap", "Cluster load failed: ${t.message}")
                }
            })
    }

    /** Horizontal list of the loaded clusters. */
    inner class ClusterAdapter : RecyclerView.e_2() {
        override fun c(): Int = clusterItems.size

        override fun p(parent: ViewGroup, i: Int): RecyclerView.B_2 {
            // Inflated without a parent. A missing required view throws, naming the first id found
            // absent.
            val view = LayoutInflater.from(parent.context).inflate(2131493128, null, false)
            var missingViewId = 2131296431
            val badgeView = W9.d_2.i(view, 2131296431) as View?
            if (badgeView != null) {
                missingViewId = 2131296763
                val clusterImg = W9.d_2.i(view, 2131296763) as ImageView?
                if (clusterImg != null) {
                    missingViewId = 2131297330
                    val tvName = W9.d_2.i(view, 2131297330) as TextView?
                    if (tvName != null) {
                        val layout = view as ConstraintLayout
                        val binding = SearchBinding()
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

        override fun o(holder: RecyclerView.B_2, position: Int) {
            val viewHolder = holder as ClusterViewHolder
            val item = clusterItems[viewHolder.b()]
            val binding = viewHolder.binding

            (binding.name as TextView).text = if (item.count > 1) "${item.name} +${item.count - 1}" else item.name

            (binding.badge as View).visibility = if (item.isCityLeader) View.VISIBLE else View.INVISIBLE

            val photo = item.photo
            val imageView = binding.photo as ImageView
            if (photo != null && photo.length != 0) {
                Glide.f(this@LeaderMapFragment.binding.root as ConstraintLayout)
                    .r(ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fit,h_90,q_auto,w_90"))
                    .q(100)
                    .f(DiskCacheStrategy.d)
                    .z(false)
                    .s()
                    .h(2131231324)
                    .c()
                    .L(imageView)
            } else {
                // Rows are recycled, so an empty photo must reset the image, or a previous row's
                // avatar would remain.
                imageView.setImageResource(2131231324)
            }
            (binding.root as ConstraintLayout).setOnClickListener(ClickRouter(3, item, this@LeaderMapFragment))
        }

        inner class ClusterViewHolder(val binding: SearchBinding) :
            RecyclerView.B_2(binding.root as ConstraintLayout)
    }

}
