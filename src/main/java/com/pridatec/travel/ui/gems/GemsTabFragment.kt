/*
 * Builds the gems screen: a ViewPager2 with a gift list page and a GiftNgoFragment page linked to
 * tabs, plus a server request for the user's gem points when a profile exists. onCreateView
 * inflates the layout, checks each required view and keeps the pager, tabs and coin text in a
 * binding. onViewCreated needs that binding: it fills the page list, hands it to the adapter and
 * attaches the tab mediator. Gift picks on the list page reach this fragment's listener through
 * GiftSelectionForwarder.
 */
package com.pridatec.travel.ui.gems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.gift.EmptyTabSelectedListener
import app.gift.GiftNgoFragment
import com.pridatec.travel.ui.gems.GemsTabTitles as Callback2
import androidx.viewbinding.ViewBindings as ViewLookup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiftItem
import com.pridatec.travel.api.service.GiftService
import ui.binding.GemsTabBinding
import java.util.ArrayList

/**
 * Fragment for gems.
 *
 */
class GemsTabFragment : Fragment() {

    interface OnGiftSelectedListener {
        fun onGiftSelected(gift: GiftItem)
    }

    /**
     * Adapter for view pager
     */
    class GemsTabsAdapter(fragParent: GemsTabFragment,
                          val fragments: ArrayList<Fragment>)
        : androidx.viewpager2.adapter.FragmentStateAdapter(fragParent.childFragmentManager, fragParent.lifecycle) {

        /**
         * Reads the fragment's own list, which is passed in by reference, so the page count is
         * whatever onViewCreated has put there: two after setup.
         */
        override fun getItemCount() = fragments.size

        /**
         * Returns the stored instance rather than a new one; index 0 is the gift list and index 1
         * the NGO page, in the order onViewCreated adds them.
         */
        override fun createFragment(i: Int): Fragment {
            return fragments[i]
        }
    }

    /**
     * Cleared before being refilled in onViewCreated, so a second view creation still yields two
     * pages, not four.
     */
    val fragments = ArrayList<Fragment>()

    lateinit var binding: GemsTabBinding

    /**
     * Null until onViewCreated runs.
     */
    var giftListFragment: GiftListFragment? = null

    /**
     * GiftSelectionForwarder reads this when a gift is picked; while it is null, picks are
     * dropped.
     */
    var listener: OnGiftSelectedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_gems_tab, null, false)
        var id = R.id.image_background
        // Presence-only checks: a view missing from the layout throws NullPointerException with
        // the resource name, even though the view isn't kept.
        if ((ViewLookup.findChildViewById(root, id) as ImageView?) == null)
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.view_pager
        val pager = ViewLookup.findChildViewById(root, id) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.viewpager_tab_layout
        val tabs = ViewLookup.findChildViewById(root, id) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.tvTitle
        if ((ViewLookup.findChildViewById(root, id) as TextView?) == null)
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.tvUserCoins
        val coins = ViewLookup.findChildViewById(root, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.working_hour_text2
        if ((ViewLookup.findChildViewById(root, id) as TextView?) == null)
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        binding = GemsTabBinding(pager, tabs, coins)

        return root as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up gift fragment
        val giftFrag = GiftListFragment()
        // This local name shadows the listener field. The forwarder holds this fragment, not the
        // field's current value, so a listener set later still gets picks.
        val listener = GiftSelectionForwarder(this)
        giftFrag.giftListener = listener

        fragments.clear()
        fragments.add(giftFrag).also { giftListFragment = giftFrag }
        fragments.add(GiftNgoFragment())

        val pagerAdapter = GemsTabsAdapter(this, fragments)
        binding.pager.setAdapter(pagerAdapter)

        // Attach to the two tabs
        TabLayoutMediator(binding.tabs, binding.pager,
            Callback2(this, 5)).attach()

        binding.tabs.addOnTabSelectedListener(EmptyTabSelectedListener())

        val currentUser = PridatecApplication.getUserProfile()
        if (currentUser != null)
            // Without a profile no points request is made; the reply goes to GemsTabCallback.
            Api<GiftService>().create(GiftService::class.java, true).getUserGemPoints(currentUser.user.id)
                .enqueue(GemsTabCallback(this, 3))
    }

}
