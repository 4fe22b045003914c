/*
 * Hosts a view pager of post detail pages built on postData().posts and keeps the map view model's
 * focus and marker on the current post. onViewCreated attaches PagerPageChangeListener. It then
 * builds the adapter through setupPager, either at once or after the user profile loads. Paging
 * callbacks append to the same posts list and call notifyDataSetChanged on pagerAdapter, so the
 * adapter reads that list on every call.
 */
package app.mapgrid

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MarkerItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.PostPagerBinding
import app.callbacks3.PostsFragment

class MapPostFragment : BaseFragment() {

    /** The binding */
    lateinit var binding: PostPagerBinding

    /** Receives clicks on the posts shown in the pager */
    var postListener: PostListener? = null

    /** The pager adapter */
    @JvmField
    var pagerAdapter: MarkerPagerAdapter? = null

    /** Number of posts received by the last load */
    var lastLoadCount = 0

    /** Offset of the next page already asked for, so each page is asked for once */
    var requestedOffset = -1

    /**
     * These view models are scoped to the host activity, so other fragments of that activity share
     * the same instances.
     */
    val mainViewModel: ViewModelMain by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()
    val mapViewModel: ViewModelMap by activityViewModels()

    var pagerFlag: Boolean? = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // PagerPageChangeListener uses this as the request limit for every tab except the map
        // grid, which asks for 40.
        pageSize = 30

        // Inflate the view
        val inflated = inflater.inflate(R.layout.cd_post_pager, null, false)
        binding = PostPagerBinding.bind(inflated)

        // return view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // register for page change callback
        binding.pager.addOnPageChangeListener(PagerPageChangeListener(this))

        val profileResp = PridatecApplication.getUser()

        // The pager is built at once when the stored user's id equals lastLoginTime or
        // lastLoginTime is 0. Otherwise it is built each time the profile live data emits after
        // loadUserProfile.
        if (profileResp?.user?.id == mainViewModel.lastLoginTime || mainViewModel.lastLoginTime == 0L) {
            setupPager()
        } else {
            // Fetch user information from server
            userViewModel.userProfileLiveData.observe(viewLifecycleOwner) { setupPager() }
            userViewModel.loadUserProfile(mainViewModel.lastLoginTime)
        }

        if (postData().posts.isEmpty()) {
            return
        }

        // Clamps the restored index to the last post, so 5 posts with index 7 give index 4. The
        // empty-list return above keeps it from going below 0.
        if (postData().currentIndex >= postData().posts.size) {
            postData().currentIndex = postData().posts.size -1
        }

        // Indexing markers by post index relies on toMarkerItems giving one marker per post, in
        // the same order.
        val markers: ArrayList<MarkerItem> = PostsFragment.toMarkerItems(postData().posts)
        val markerItem: MarkerItem = markers.get(postData().currentIndex)
        mapViewModel.focusLatLngLive.setValue(LatLng(markerItem.lat, markerItem.lon))
        mapViewModel.markerLive.setValue(markerItem)
    }

    fun setupPager() {
        // Set the items count
        lastLoadCount = postData().posts.size
        // Set the pager adapter
        pagerAdapter = MarkerPagerAdapter(childFragmentManager, pagerFlag)
        binding.pager.adapter = pagerAdapter
        // Set the current page
        val position: Int = postData().currentIndex
        binding.pager.setCurrentItem(position)
        // Set page limit
        binding.pager.setOffscreenPageLimit(1)
        // Applies currentIndex again after one second, reading its value when the delay ends
        // rather than the position set above.
        Handler().postDelayed({ binding.pager.setCurrentItem(postData().currentIndex) }, 1000)
    }

    /**
     * The Adapter
     */
    inner class MarkerPagerAdapter(manager: FragmentManager, val showFlag: Boolean?) : FragmentStatePagerAdapter(
        manager
    ) {
        override fun getCount(): Int {
            return postData().posts.size
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged drop the existing pages and rebuild them
         * through getItem, so appended posts show up.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getItem(position: Int): Fragment {
            val page = PostDetailFragment()
            page.post = postData().posts[position]
            page.pageIndex = position
            page.listener = PostSelectionForwarder(this@MapPostFragment, position)
            return page
        }


    }

    interface PostListener {
        fun onPostClick(item: PostItem)

        fun onPostLongClick(item: PostItem)
    }
}
