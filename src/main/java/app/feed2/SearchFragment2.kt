/*
 * Hosts the three-tab search screen, a ViewPager2 linked to a TabLayout with user, place and
 * hashtag pages. onCreateView binds the layout's views into a ToggleState holder, and
 * onViewCreated needs that holder. onViewCreated creates the page fragments, wires the user and
 * place pages to forward their picks to pageListener, and attaches the pager adapter, the tab
 * mediator and the page-change listener. The page-change listener keeps searchType matched to the
 * visible page, which starts as USER for page 0.
 */
package app.feed2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.EventDispatcher
import app.callbacks3.PostsFragment
import app.feed2.SearchFragment.SearchType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pridatec.travel.R
import com.pridatec.travel.api.model.SearchLocation
import ui.binding.ToggleState
import util.CoreUtils

class SearchFragment2 : HiltBaseFragmentB() {
    lateinit var binding: ToggleState
    var pageListener: SearchCallbacks? = null
    var searchType = SearchType.USER

    lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Pages in pager order. The adapter reads this same list, so indexes 0, 1 and 2 must stay
     * user, place and hashtag to agree with PageChangeListener.
     */
    val fragments = ArrayList<PostsFragment>()
    lateinit var userFragment: UserSearchFragment
    lateinit var placeFragment: LocationSearchFragment
    lateinit var hashtagFragment: HashTagFragment
    /** The same pages under the names the search button's handler reads. */
    @JvmField var fragSearchUser: UserSearchFragment? = null
    @JvmField var fragSearchPlace: LocationSearchFragment? = null
    @JvmField var fragSearchHashtag: HashTagFragment? = null

    class TabPagerAdapter(frag: SearchFragment2, val fragments: ArrayList<PostsFragment>) :
        FragmentStateAdapter(
            frag.childFragmentManager,
            frag.lifecycle
        ) {

        /**
         * The count is fixed at 3 rather than read from the list, so the list must hold three
         * pages before the pager asks for one.
         */
        override fun getItemCount(): Int {
            return 3
        }

        /**
         * Hands back the instance already in the list; no new fragment is built.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Both calls reach the host only through pageListener. While it is null, picks from the pages
     * are dropped.
     */
    interface SearchCallbacks {
        fun onUserSelected()
        fun onPlaceSelected(location: SearchLocation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.view_tab_search, null, false)

        // Bind the views by hand; a missing view fails with its resource name.
        var missingId = R.id.fullscreen_content
        val contentLayout = CoreUtils.findViewByIdRecursive(inflate, R.id.fullscreen_content) as FrameLayout?
        if (contentLayout != null) {
            // missingId is moved forward before each lookup, so a failed lookup names the first
            // view not found; for example, a missing pager reports R.id.pager.
            missingId = R.id.pager
            val pager = CoreUtils.findViewByIdRecursive(inflate, R.id.pager) as ViewPager2?
            if (pager != null) {
                missingId = R.id.tablayout
                val tabLayout = CoreUtils.findViewByIdRecursive(inflate, R.id.tablayout) as TabLayout?
                if (tabLayout != null) {
                    binding = ToggleState(
                        inflate as ConstraintLayout,
                        contentLayout,
                        pager,
                        tabLayout
                    )

                    return binding.enabledFlag as View
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userFragment = UserSearchFragment()
        placeFragment = LocationSearchFragment()
        hashtagFragment = HashTagFragment()
        fragSearchUser = userFragment
        fragSearchPlace = placeFragment
        fragSearchHashtag = hashtagFragment
        // Clearing first keeps the list at exactly three pages if the view is created again.
        fragments.clear()
        fragments.add(userFragment)
        fragments.add(placeFragment)
        fragments.add(hashtagFragment)
        // Only the user and place pages get listeners; the hashtag page is given none here.
        userFragment.listener = UserSearchCallback(this)
        placeFragment.listener = PlaceSearchCallback(this)
        pagerAdapter = TabPagerAdapter(this@SearchFragment2, fragments)
        (binding.combinedFlag as ViewPager2).adapter = pagerAdapter
        // attach() needs the adapter set just above, and it creates one tab per adapter item,
        // passing each tab to EventDispatcher with code 13.
        TabLayoutMediator(
            binding.weight as TabLayout,
            binding.combinedFlag as ViewPager2,
            EventDispatcher(this, 13)
        ).attach()
        (binding.combinedFlag as ViewPager2).registerOnPageChangeCallback(PageChangeListener(this))
    }
}
