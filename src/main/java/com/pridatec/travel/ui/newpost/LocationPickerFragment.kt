/*
 * Shows a screen for editing a draft post's title, description, photo and place, with a place
 * search that uses the Android Geocoder. onCreateView inflates the layout and binds each required
 * view, failing with the name of the first one that is absent. onViewCreated then fills the views
 * from the draft and attaches click, touch and editor listeners. searchLocation looks up names on
 * a background thread and appends the results, on the UI thread, to the addresses list that
 * AddressAdapter shows. reverseGeocode writes the address line, country code and locality for a
 * coordinate into the draft, and it and onViewCreated need the binding that onCreateView sets.
 */
package com.pridatec.travel.ui.newpost

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.ui.newpost.LocationPickerBinding
import app.callbacks3.ClickDispatcher2
import app.mapgrid.ClickHandler2
import app.listeners.ActionClickListener as ClickDispatcher
import app.listeners.ClickRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.makeramen.roundedimageview.RoundedImageView
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import common.BaseFragment
import app.callbacks3.ClickDispatcher as ButtonClickListener
import app.callbacks3.ClickDispatcher2 as ItemClickListener
import app.callbacks3.SwitchClickListener
import app.callbacks4.EditorActionListener
import app.callbacks4.FocusTouchListener
import tasks.RunnableTask as UiRunnable
import app.nearby.AroundClickListener
import tasks.RunnableTask
import androidx.viewbinding.ViewBindings as ViewLookup
import java.util.Locale

/**
 * Silences deprecation warnings for calls such as the no-argument Handler constructor and the
 * blocking Geocoder lookups below.
 */
@Suppress("DEPRECATION")
class LocationPickerFragment : BaseFragment() {

    /**
     * Set only in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LocationPickerBinding
    /**
     * The draft being edited; it may be null, so every access goes through safe calls and nothing
     * is written when it is missing.
     */
    var post: NewPostDraft? = null
    var listener: LocationPickerListener? = null
    var callback: LocationDoneListener? = null

    /** Told when the title, text and place are done (ClickDispatcher 18). */
    interface LocationDoneListener {
        fun onDoneClicked()
        fun onAddPlaceClicked(place: LatLng?)
    }
    var map: com.google.android.gms.maps.GoogleMap? = null
    /**
     * Alias for map: reads and writes both go to the same field, so the two names always hold the
     * same GoogleMap.
     */
    var locationClient: com.google.android.gms.maps.GoogleMap?
        get() = map
        set(value) { map = value }
    val defaultZoom = 17f
    /**
     * Chosen coordinate, null until set; the callback below fills it from the draft's latitude and
     * longitude.
     */
    var selectedLatLng: LatLng? = null
    /**
     * Shared with AddressAdapter as the same instance, so clear and add calls here change what the
     * list shows once it is notified.
     */
    val addresses: ArrayList<Address> = ArrayList()

    init {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val locations = locationResult.locations
                if (locations.isNotEmpty()) {
                    // Acts only when at least one location was delivered and both draft
                    // coordinates are non-null; the coordinate taken is the draft's, not the
                    // delivered location's.
                    if (post?.latitude != null && post?.longitude != null) {
                        val location = locations.first()
                        // The !! assertions rely on the null checks just above.
                        selectedLatLng = LatLng(post?.latitude!!, post?.longitude!!)
                    }
                }
            }
        }
    }

    /**
     * Inflating with no parent means the root's layout attributes are not resolved against a
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492991, null, false)
        // Binds the views by id; the first missing one is reported
        var missingId = 2131296453
        // Each lookup is nested inside the previous null check, and missingId is advanced just
        // before each lookup, so on failure it holds the id of the first view not found.
        val ivClose = ViewLookup.findChildViewById<ImageView>(view, 2131296453)
        if (ivClose != null) {
            missingId = 2131296454
            val ivFlag = ViewLookup.findChildViewById<ImageView>(view, 2131296454)
            if (ivFlag != null) {
                missingId = 2131296507
                val ivPrivate = ViewLookup.findChildViewById<ImageView>(view, 2131296507)
                if (ivPrivate != null) {
                    missingId = 2131296515
                    val ibAction = ViewLookup.findChildViewById<ImageButton>(view, 2131296515)
                    if (ibAction != null) {
                        missingId = 2131296518
                        val btnAction = ViewLookup.findChildViewById<MaterialButton>(view, 2131296518)
                        if (btnAction != null) {
                            missingId = 2131296524
                            val ivUsers = ViewLookup.findChildViewById<ImageView>(view, 2131296524)
                            if (ivUsers != null) {
                                missingId = 2131296641
                                val etTitle = ViewLookup.findChildViewById<EditText>(view, 2131296641)
                                if (etTitle != null) {
                                    missingId = 2131296655
                                    val etDescription = ViewLookup.findChildViewById<EditText>(view, 2131296655)
                                    if (etDescription != null) {
                                        missingId = 2131296684
                                        val etSearch = ViewLookup.findChildViewById<EditText>(view, 2131296684)
                                        if (etSearch != null) {
                                            missingId = 2131296789
                                            val ivPhoto = ViewLookup.findChildViewById<RoundedImageView>(view, 2131296789)
                                            if (ivPhoto != null) {
                                                missingId = 2131296838
                                                val rvPlaces = ViewLookup.findChildViewById<RecyclerView>(view, 2131296838)
                                                if (rvPlaces != null) {
                                                    missingId = 2131296862
                                                    // The scroll view must be present, but it is not
                                                    // kept in the binding.
                                                    if (ViewLookup.findChildViewById<ScrollView>(view, 2131296862) != null) {
                                                        missingId = 2131297316
                                                        val tvAction = ViewLookup.findChildViewById<TextView>(view, 2131297316)
                                                        if (tvAction != null) {
                                                            missingId = 2131297367
                                                            val viewBottom = ViewLookup.findChildViewById<View>(view, 2131297367)
                                                            if (viewBottom != null) {
                                                                // The root is cast to ConstraintLayout, which throws
                                                                // ClassCastException if the layout's root is another
                                                                // type.
                                                                binding = LocationPickerBinding(
                                                                    view as ConstraintLayout, ivClose, ivFlag,
                                                                    ivPrivate, ibAction, btnAction, ivUsers, etTitle,
                                                                    etDescription, etSearch, ivPhoto, rvPlaces,
                                                                    tvAction, viewBottom
                                                                )
                                                                return binding.root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // The local copy lets the null check smart-cast the mutable property.
        val map = map
        if (map != null) {
            try {
                /* left out: copies play-services-maps internals (the map delegate's onStart)
                map.a.l0()
                */
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
        }

        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // in a lifecycle callback, and it runs the task one second later.
        Handler().postDelayed(RunnableTask(this, 5), 1000)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener(ClickRouter(this, 10))

        // If no fragment has this id in the child manager, no MapReadyHandler is registered.
        val mapFragment = childFragmentManager.findFragmentById(R.id.location_search)
        // The cast throws ClassCastException if the fragment with that id is not a
        // SupportMapFragment.
        mapFragment?.let { (it as SupportMapFragment).getMapAsync(MapReadyHandler(this)) }
        // Picks the photo source by imagePath: a non-empty path loads photoUrl, otherwise the
        // listed item's photo is loaded; override(180) sizes the decode to 180 pixels and ALL
        // caches both the source and the resized result.
        if (post?.imagePath?.isNotEmpty() == true) {
            Glide.with(this)
                .load(post?.photoUrl)
                .override(180)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivPhoto)
        } else {
            Glide.with(this)
                .load(post?.postItem?.photo)
                .override(180)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivPhoto)
        }

        // TextView.setText(null) shows empty text, so with no draft both fields stay blank.
        binding.etDescription.setText(post?.description)
        binding.etTitle.setText(post?.title)

        // Comparing with true turns a null flag into false, so a null flag leaves its icon
        // unselected.
        if (post != null) {
            binding.ivFlag.isSelected = post?.isFlagged ==true
            binding.ivPrivate.isSelected = post?.isPrivate == true
        }

        binding.tvAction.setOnClickListener(ClickHandler2(this, 12))
        binding.ivUsers.setOnClickListener(ClickDispatcher(this, 5))
        binding.ivFlag.setOnClickListener(AroundClickListener(this, 12))
        binding.ivPrivate.setOnClickListener(SwitchClickListener(this, 13))
        binding.btnAction.setOnClickListener(ButtonClickListener(this, 18))
        binding.etTitle.setOnTouchListener(FocusTouchListener(this))
        binding.etSearch.setOnEditorActionListener(EditorActionListener(this))
        binding.ibAction.setOnClickListener(app.mapgrid.ClickDispatcher(this, 12))

        // The adapter wraps the shared addresses list, and the selection handler receives both
        // this fragment and the adapter.
        val addressAdapter = AddressAdapter(addresses)
        addressAdapter.addressSelectedListener = AddressSelectionHandler(this, addressAdapter)
        binding.rvPlaces.adapter = addressAdapter
        // Selected unless users is known to be empty: a null list gives null != true, which is
        // true (selected); an empty list gives true != true, which is false (unselected).
        binding.ivUsers.isSelected = post?.users?.isEmpty() != true
    }

    /**
     * Asks for at most one address, with English results; a null context, a null coordinate or a
     * geocoder failure all end in the empty catch and leave the draft unchanged.
     */
    fun reverseGeocode(latitude: Double?, longitude: Double?) {
        try {
            val context = context
            val geocoder = if (context != null) Geocoder(context, Locale.ENGLISH) else null
            val addresses = geocoder?.getFromLocation(latitude!!, longitude!!, 1)

            // With a null context the geocoder is null, so addresses is null and this !! throws,
            // which the catch below absorbs.
            if (addresses?.size!! > 0) {
                val address = addresses[0]
                val addressText = address.getAddressLine(address.maxAddressLineIndex)
                post?.addressLine = addressText
                post?.countryCode = address.countryCode
                post?.locality = address.locality
                // When the address has no locality, the admin area is stored in its place.
                if (post?.locality.isNullOrEmpty()) {
                    post?.locality = address.adminArea
                }
            } else {
                Log.d("Tag", "no address")
            }

        } catch (e: Exception) { }
    }

    fun searchLocation(query: String?) {
        // A null or empty query does nothing at all, and the keyboard and list are left as they
        // are.
        if (query?.isNotEmpty() == true) {
            PridatecApplication.hideKeyboard(binding.etSearch)
            // The old results are cleared and the list redrawn before the lookup starts, so stale
            // matches never stay visible while it runs.
            addresses.clear()
            binding.rvPlaces.adapter?.notifyDataSetChanged()

            // Name lookups block, so they run on a new thread; up to 100 matches are requested.
            Thread {
                try {
                    val geocoder = context?.let { Geocoder(it, Locale.getDefault()) }
                    val locations = geocoder?.getFromLocationName(query, 100)
                    locations.toString()

                    // Results are added inside rvPlaces.post, so the addresses list is only
                    // changed on the UI thread, where the adapter reads it.
                    binding.rvPlaces.post {
                        locations?.forEach {
                            addresses.add(it)
                            it.featureName
                            it.getAddressLine(0)
                            it.latitude
                            it.longitude
                        }

                        // Inside these lambdas this is still the fragment; when the draft is null
                        // the task is not queued.
                        post?.runOnUiThread(UiRunnable(this, 7))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }
    }

    /**
     * Shows the list it is given without copying it, so whoever changes that list must notify the
     * adapter.
     */
    class AddressAdapter(private val addresses: ArrayList<Address>) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

        var addressSelectedListener: OnAddressSelectedListener? = null

        fun interface OnAddressSelectedListener {
            fun onAddressSelected(address: Address)
        }

        override fun getItemCount(): Int = addresses.size

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val address = addresses[holder.absoluteAdapterPosition]
            // Null country or feature names show as empty text.
            holder.countryView.text = address.countryName
            holder.featureView.text = address.featureName

            // Each bind attaches a new listener that carries this adapter and the bound address.
            holder.root.setOnClickListener(
                ItemClickListener(
                    4,
                    this,
                    address
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            // Inflating against the parent resolves the row's layout params, and attaching is left
            // to the RecyclerView.
            val view = LayoutInflater.from(parent.context).inflate(2131493097, parent, false)
            return AddressViewHolder(view)
        }

        class AddressViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
            /**
             * Looked up once per holder: the country name goes to the view with id flag and the
             * feature name to ticket.
             */
            val countryView = root.findViewById<TextView>(R.id.flag)
            val featureView = root.findViewById<TextView>(R.id.ticket)
        }
    }

    interface LocationPickerListener {
        fun onLocationConfirmed()
        fun onLocationCleared()
        fun onSearchSubmitted(query: String)
    }
}
