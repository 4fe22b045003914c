/*
 * Hosts the main screen's two child containers: a map container and a content container. The map
 * fragment is created once and stays in its container. Tab changes from the shared ViewModelMain
 * swap the leader, feed or profile fragment into the content container. Leaving destination mode
 * for the profile tab resets the stored filter and reloads the map.
 */
package app.callbacks3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.databinding.GiftListBinding
import app.feed.HomeFragment
import app.leader.LeaderMapFragment
import app.map.MapFragment
import app.profile.ProfileFragment
import app.travel.post.HomeTab
import app.travel.post.MapMode
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.viewmodel.ViewModelBotSlide
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelRecent

class MainFragment : Fragment() {

    /**
     * Set in onCreateView and read by every tab change, so it must exist before onViewCreated
     * runs.
     */
    private lateinit var binding: GiftListBinding
    private val mainViewModel: ViewModelMain by activityViewModels()
    private val mapViewModel: ViewModelMap by activityViewModels()
    private val recentViewModel: ViewModelRecent by activityViewModels()
    private val botSlideViewModel: ViewModelBotSlide by activityViewModels()
    /**
     * Public and null until showMapFragment first runs; the profile branch resets the map through
     * it.
     */
    var mapFragment: MapFragment? = null
    /**
     * Holds only the most recent profile fragment; each profile selection replaces it with a new
     * instance.
     */
    private var contentFragment: ProfileFragment? = null

    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root gets no layout params from container; the
        // fragment system attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_main, null, false)
        // id is reused so the error names whichever lookup failed; for example, if only the map
        // container is missing, the message names map_fragment_container.
        var id = R.id.activity_content_container
        val contentContainer = view.findViewById<FrameLayout>(id)
        if (contentContainer != null) {
            id = R.id.map_fragment_container
            val mapContainer = view.findViewById<FrameLayout>(id)
            if (mapContainer != null) {
                // Throws ClassCastException if the layout root is not a ConstraintLayout.
                val rootView = view as ConstraintLayout
                binding = GiftListBinding(rootView, contentContainer, mapContainer)
                return rootView
            }
        }
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
    
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map is set up before observing, so it exists even when the first tab is not HOME; a
        // later HOME emission only repeats the visibility change.
        showMapFragment()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, while the
        // fragment itself may live on.
        mainViewModel.tabLive.observe(viewLifecycleOwner) { tab ->
            when (tab) {
                HomeTab.HOME -> showMapFragment()
                HomeTab.LEADER -> {
                    binding.a.visibility = View.VISIBLE
                    val transaction = childFragmentManager.beginTransaction()
                    // Each selection builds a fresh fragment, so the previous one in the content
                    // container is removed and its state is lost.
                    transaction.replace(R.id.activity_content_container, LeaderMapFragment())
                    // Allowing state loss lets the swap go through after state is saved, but the
                    // change may be missing after a restore.
                    transaction.commitAllowingStateLoss()
                }
                HomeTab.FEED -> {
                    binding.a.visibility = View.VISIBLE
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.replace(R.id.activity_content_container, HomeFragment())
                    transaction.commitAllowingStateLoss()
                }
                HomeTab.PROFILE -> {
                    binding.a.visibility = View.VISIBLE
                    // Leaving destination mode resets the stored filter and returns the map to its main view
                    if (mainViewModel.currentTab == MapMode.DESTINATION) {
                        PridatecApplication.AppHelper.getInstance()
                            .getSharedPreferences("pridatec", Context.MODE_PRIVATE)
                            .edit().putInt("FILTER_TYPE", 1).apply()
                        mainViewModel.currentTab = MapMode.MAIN_MAP
                        // The safe calls skip the map reset when no map fragment exists.
                        mapFragment?.mapController?.clear()
                        mapFragment?.reloadMap()
                    }
                    contentFragment = ProfileFragment()
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.replace(R.id.activity_content_container, contentFragment!!)
                    transaction.commitAllowingStateLoss()
                }
                else -> {}
            }
        }
    }
    
    
    /**
     * Repeat calls reuse the existing map fragment; only the first call commits a transaction.
     */
    fun showMapFragment() {
        binding.a.visibility = View.INVISIBLE
        if (mapFragment == null) {
            mapFragment = MapFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.map_fragment_container, mapFragment!!)
            transaction.commitAllowingStateLoss()
        }
    }
    
    
}
