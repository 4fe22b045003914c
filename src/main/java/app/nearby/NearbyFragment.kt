/*
 * Screen with two swipeable pages (a users page and a search page), a row of ten category labels,
 * an ad banner and a live device location. onCreate prepares a high-accuracy location request and
 * the fused location client. onCreateView binds every required view and fails fast if one is
 * missing. onViewCreated then wires the keyboard-driven app bar, the ad, the buttons, the pager
 * and labels, starts location updates, seeds a starting position and loads users when categories
 * are already chosen. The child pages and label handlers are given this instance, so they can
 * reach query and lastLatLng; onDestroyView stops the location updates.
 */
package app.nearby

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pridatec.travel.R
import com.pridatec.travel.ui.MainActivity
import detector.KeyboardStatusOnSubscribe
import keyboard.KeyboardStatus
import logging.Logger
import ui.binding.FragmentNearbyBinding

/**
 * Its public fields are reachable by the child pages and the label click handlers, each of which
 * is given this instance.
 */
class NearbyFragment : BaseInjectedFragment() {
    lateinit var binding: FragmentNearbyBinding
    /**
     * Latest position, written both by locationCallback and by the last-known lookup in
     * onViewCreated; lastLatLng is always rebuilt from it right after each write.
     */
    var lastLocation: Location? = null
    var lastLatLng: LatLng? = null
    /**
     * Both stay null until onCreate runs, which is why later uses go through safe calls.
     */
    var fusedLocationClient: FusedLocationProviderClient? = null
    var locationRequest: LocationRequest? = null
    var mainActivity: MainActivity? = null
    /**
     * Set in onViewCreated, either reused from the child fragment manager after a restore or newly
     * created.
     */
    var aroundFragment: NearbyUsersFragment? = null
    var cityFragment: NearbySearchFragment? = null
    /**
     * Filled in onViewCreated with the ten labels in order text1 to text10.
     */
    var tabTextViews: ArrayList<TextView>? = null
    /**
     * Asks for a fix about every 1000 ms but accepts fixes as often as every 500 ms when they are
     * available anyway.
     */
    val intervalMillis = 1000L
    val fastestIntervalMillis = 500L
    /**
     * Keeps only the last location of each delivered batch; an empty batch leaves the previous
     * values untouched.
     */
    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            if (locationResult.locations.isNotEmpty()) {
                lastLocation = locationResult.locations.last()
                lastLatLng =
                    LatLng(lastLocation!!.latitude, lastLocation!!.longitude)
            }
        }
    }
    /**
     * Empty string means no category is chosen; while it is empty, the initial user load at the
     * end of onViewCreated is skipped.
     */
    var query = ""

    /** The chosen category ids ("1,3,"), written by the category labels (ItemClickHandler 0). */
    var selectedIds: String
        get() = query
        set(value) {
            query = value
        }
    /**
     * Unlike searchFragment, this returns the users page even before its view has been created.
     */
    val usersFragment: NearbyUsersFragment? get() = aroundFragment
    /** The City page once the pager has made its view: ViewPager2 creates a page only when it is first shown. */
    val searchFragment: NearbySearchFragment? get() = cityFragment?.takeIf { it.view != null }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per fragment instance and reused every time the view is recreated and updates
        // are requested again.
        locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = intervalMillis
            fastestInterval = fastestIntervalMillis
        }

        val locationRequests = ArrayList<LocationRequest>()
        locationRequest?.let {
            locationRequests.add(it)
        }

        // requireContext throws unless the fragment is attached, which holds during onCreate.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_nearby, null, false)
        // Holds the id of the view being looked up, for the error message
        var i = R.id.adView
        // Each lookup runs only after the previous one succeeded, so control falls out to the
        // throw below at the first missing view; for example, if text3 is absent, i is R.id.text3
        // there and the message names that id.
        val adView = view.findViewById<AdView>(i)
        if (adView != null) {
            i = R.id.appBar
            val appBarLayout = view.findViewById<AppBarLayout>(i)
            if (appBarLayout != null) {
                i = R.id.imageView
                val imageView = view.findViewById<ImageView>(i)
                if (imageView != null) {
                    i = R.id.button
                    val button = view.findViewById<ImageButton>(i)
                    if (button != null) {
                        i = R.id.layout1
                        val linearLayout = view.findViewById<LinearLayout>(i)
                        if (linearLayout != null) {
                            i = R.id.layout2
                            val linearLayout2 = view.findViewById<LinearLayout>(i)
                            if (linearLayout2 != null) {
                                i = R.id.text1
                                val textView = view.findViewById<TextView>(i)
                                if (textView != null) {
                                    i = R.id.text10
                                    val textView2 = view.findViewById<TextView>(i)
                                    if (textView2 != null) {
                                        i = R.id.text2
                                        val textView3 = view.findViewById<TextView>(i)
                                        if (textView3 != null) {
                                            i = R.id.text3
                                            val textView4 = view.findViewById<TextView>(i)
                                            if (textView4 != null) {
                                                i = R.id.text4
                                                val textView5 = view.findViewById<TextView>(i)
                                                if (textView5 != null) {
                                                    i = R.id.text5
                                                    val textView6 = view.findViewById<TextView>(i)
                                                    if (textView6 != null) {
                                                        i = R.id.text6
                                                        val textView7 = view.findViewById<TextView>(i)
                                                        if (textView7 != null) {
                                                            i = R.id.text7
                                                            val textView8 = view.findViewById<TextView>(i)
                                                            if (textView8 != null) {
                                                                i = R.id.text8
                                                                val textView9 = view.findViewById<TextView>(i)
                                                                if (textView9 != null) {
                                                                    i = R.id.text9
                                                                    val textView10 = view.findViewById<TextView>(i)
                                                                    if (textView10 != null) {
                                                                        i = R.id.pager
                                                                        val viewPager2 = view.findViewById<ViewPager2>(i)
                                                                        if (viewPager2 != null) {
                                                                            // The root view itself must be a CoordinatorLayout;
                                                                            // any other root type fails this cast rather than
                                                                            // producing the missing-view message.
                                                                            val coordinatorLayout =
                                                                                view as CoordinatorLayout
                                                                            i = R.id.tabLayout
                                                                            val tabLayout =
                                                                                view.findViewById<TabLayout>(i)
                                                                            if (tabLayout != null) {
                                                                                i =
                                                                                    R.id.topArea
                                                                                val topArea =
                                                                                    view.findViewById<View>(i)
                                                                                if (topArea != null) {
                                                                                    // Arguments are positional: textView2 holds the
                                                                                    // text10 view and is passed second, right after
                                                                                    // text1.
                                                                                    binding =
                                                                                        FragmentNearbyBinding(
                                                                                            coordinatorLayout,
                                                                                            adView,
                                                                                            appBarLayout,
                                                                                            imageView,
                                                                                            button,
                                                                                            textView,
                                                                                            textView2,
                                                                                            textView3,
                                                                                            textView4,
                                                                                            textView5,
                                                                                            textView6,
                                                                                            textView7,
                                                                                            textView8,
                                                                                            textView9,
                                                                                            textView10,
                                                                                            viewPager2,
                                                                                            tabLayout,
                                                                                            topArea
                                                                                        )
                                                                                    // binding is lateinit and is assigned only on this
                                                                                    // success path, so onViewCreated can rely on it.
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
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the mainActivity field, not the host activity; when it is null the stream emits a
        // single CLOSED, which collapses the app bar once.
        val activity = mainActivity
        val keyboardStatusObservable = if (activity == null) {
            Logger.log("KeyboardDetector", "Activity is null")
            io.reactivex.rxjava3.core.Observable.just(KeyboardStatus.CLOSED)
        } else {
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            // distinctUntilChanged drops repeated statuses, so the app bar is moved only when the
            // keyboard status actually changes.
            io.reactivex.rxjava3.core.Observable.create(KeyboardStatusOnSubscribe(rootView, screenHeight)).distinctUntilChanged()
        }
        // OPENED expands the app bar and CLOSED collapses it; null or any other status is ignored.
        keyboardStatusObservable.subscribe { status: KeyboardStatus? ->
            when (status) {
                KeyboardStatus.OPENED -> binding.appBar.setExpanded(true)
                KeyboardStatus.CLOSED -> binding.appBar.setExpanded(false)
                else -> {}
            }
        }

        // A fresh ad is requested every time the view is created.
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        // this.activity names the fragment's host activity, because the local activity value above
        // shadows that property inside this method.
        binding.imageView.setOnClickListener { _ ->
            startActivity(Intent(this.activity, AroundSettingActivity::class.java))
        }

        binding.button.setOnClickListener {
            // activity here is the local value taken from mainActivity, so this click requires
            // mainActivity to be set.
            val mainActivity = activity as MainActivity
            mainActivity.showEditPost()
        }
        // FragmentStateAdapter tags its pages "f" plus the item id, which by default equals the
        // position; reusing tagged fragments after a restore keeps these fields pointing at the
        // same instances the pager shows.
        aroundFragment = ((childFragmentManager.findFragmentByTag("f0") as? NearbyUsersFragment)
            ?: NearbyUsersFragment()).also {
            it.searchParams = this
            // Clicks on users go to a listener that does nothing.
            it.userClickListener = EmptyAroundListener()
        }
        // The search page is given this fragment as its search form, so it can reach this
        // fragment's query and location fields.
        cityFragment = ((childFragmentManager.findFragmentByTag("f1") as? NearbySearchFragment)
            ?: NearbySearchFragment()).also {
            it.searchForm = this
        }
        // Position 0 is the users page and position 1 the search page; the adapter returns these
        // exact instances.
        binding.pager.adapter =
            NearbyPagerAdapter(this, aroundFragment!!, cityFragment!!)
        // Position 0 gets the first label and every other position gets the second label.
        binding.tabLayout.let {
            TabLayoutMediator(
                it,
                binding.pager
            ) { t, p ->
                t.text = if (p == 0) "어라운드" else "도시"
            }
                .attach()
        }
        val tabs = ArrayList<TextView>()
        tabs.add(binding.text1)
        tabs.add(binding.text2)
        tabs.add(binding.text3)
        tabs.add(binding.text4)
        tabs.add(binding.text5)
        tabs.add(binding.text6)
        tabs.add(binding.text7)
        tabs.add(binding.text8)
        tabs.add(binding.text9)
        tabs.add(binding.text10)
        val values = arrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
        tabs.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                for (i in tabs.indices) {
                    tabs[i].setTextAppearance(
                        if (values[i] == values[index]) {
                            R.style.nearby_top_category_on
                        } else {
                            R.style.nearby_top_category_off
                        }
                    )
                }
            }
        }

        tabTextViews = tabs
        // Each label toggles its category and reloads both pages for the chosen ones.
        val categoryIds = values.toList().toTypedArray()
        tabs.forEach { it.setOnClickListener(ItemClickHandler(it, this, tabs, categoryIds, 0)) }

        // Either fine or coarse permission is enough; updates arrive on the current thread's
        // looper, which here is the main thread, and reach locationCallback until onDestroyView
        // removes them.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationRequest?.let {
                fusedLocationClient?.requestLocationUpdates(
                    it, locationCallback, Looper.myLooper()
                )
            }
        }

        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            // Without any location permission the method returns here, so the seeded position and
            // the initial user load below are both skipped.
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // getLastKnownLocation can return null; the !! below then throws, and the catch
            // replaces it with the fixed fallback position, as it does for a SecurityException.
            lastLocation =
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            lastLatLng = LatLng(lastLocation!!.latitude, lastLocation!!.longitude)
        } catch (e: Exception) {
            // No known location: fall back to a default position
            lastLocation = Location("37.56,126.97").apply {
                latitude = 37.56
                longitude = 126.97
            }
            lastLatLng = LatLng(lastLocation!!.latitude, lastLocation!!.longitude)
        }

        // After the try or the catch, lastLatLng is set, so whether users load depends only on
        // query; on a first creation query is empty and nothing loads here.
        if (lastLatLng != null) {
            if (query.isNotEmpty()) {
                // Asks the users page to load with argument 0, using the categories already held
                // in query.
                aroundFragment?.loadUsers(0)
            }
        }
    }

    /**
     * Removes the same callback instance that was registered, so no more fixes are written to this
     * fragment once its view is gone.
     */
    override fun onDestroyView() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        super.onDestroyView()
    }

    /**
     * Serves exactly two fixed pages through the child fragment manager, tied to the fragment
     * lifecycle rather than the view lifecycle.
     */
    class NearbyPagerAdapter(
        frag: NearbyFragment,
        val aroundFragment: NearbyUsersFragment,
        val cityFragment: NearbySearchFragment
    ) : FragmentStateAdapter(frag.childFragmentManager, frag.lifecycle) {
        override fun getItemCount() = 2

        /**
         * Any position other than 0 returns the search page.
         */
        override fun createFragment(position: Int) =
            if (position == 0) {
                aroundFragment
            } else {
                cityFragment
            }
    }
}
