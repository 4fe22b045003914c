/*
 * Shows the region bookmarks in a list backed by a LiveData list in the activity-scoped map view
 * model. loadCities fetches regions and publishes them there, and the observer redraws the adapter
 * and switches between the empty row and the list. The adapter reads rows straight from that
 * LiveData value, which BookmarkDragCallback also swaps in place before sending the new order.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ClickDispatcher
import app.callbacks3.PostsFragment
import app.callbacks3.SwitchClickListener
import app.gift.ActionClickListener
import app.nearby.AroundClickListener
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.resp.RegionResp
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.ListBinding

class RegionListFragment : PostsFragment() {

    /**
     * Set in onCreateView; because it is lateinit, reading it earlier throws.
     */
    private lateinit var binding: ListBinding
    private val mainViewModel: ViewModelMain by activityViewModels()
    /**
     * Scoped to the activity, so the region list outlives this fragment's view.
     */
    internal val mapViewModel: ViewModelMap by activityViewModels()
    internal val regionAdapter = RegionAdapter()
    /**
     * Written by BookmarkDragCallback.onMove, then read and reset to null in its clearView; an
     * order request goes out only when both values are set.
     */
    internal var pendingBookmarkId: Int? = null
    internal var pendingBookmarkPosition: Int? = null
    internal var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListBinding.inflate(inflater)
        return binding.rootGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imageView.setOnClickListener(AroundClickListener(this, 5))
        binding.secondRowView.setOnClickListener(SwitchClickListener(this, 5))
        binding.firstRowView.setOnClickListener(ClickDispatcher(this, 7))
        // Any new value redraws every row. A null or empty list shows firstRowView and hides the
        // list; otherwise the reverse.
        mapViewModel.regionsLive.observe(viewLifecycleOwner) { list: ArrayList<RegionResp>? ->
            regionAdapter.notifyDataSetChanged()
            val hasItems = !list.isNullOrEmpty()
            binding.firstRowView.visibility = if (hasItems) View.GONE else View.VISIBLE
            binding.recyclerView.visibility = if (hasItems) View.VISIBLE else View.GONE
        }
        binding.recyclerView.setAdapter(regionAdapter)
        val dragCallback = BookmarkDragCallback(this)
        val helper = ItemTouchHelper(dragCallback)
        itemTouchHelper = helper
        helper.attachToRecyclerView(binding.recyclerView)
        // Runs on every view creation; the shared list is replaced when the reply arrives.
        loadCities()
    }

    internal fun loadCities() {
        RetrofitApi.locationService.getCities(true, 20)
            .enqueue(object : Callback<ArrayList<RegionResp>?> {
                override fun onResponse(call: Call<ArrayList<RegionResp>?>, response: Response<ArrayList<RegionResp>?>) {
                    // A response without a body, such as an error status, leaves the current list
                    // as it is.
                    val data = response.body() ?: return
                    // The old list object is emptied in place before the new one is published.
                    mapViewModel.regionsLive.value?.clear()
                    mapViewModel.regionsLive.setValue(data)
                }
                // Network failures are ignored, and the previous list stays on screen.
                override fun onFailure(call: Call<ArrayList<RegionResp>?>, t: Throwable) {}
            })
    }

    inner class RegionAdapter : RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {

        override fun getItemCount(): Int {
            return mapViewModel.regionsLive.value?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
            val binding = RegionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RegionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
            // Rows are read live from the view model, so a drag swap needs no separate adapter
            // copy kept in sync.
            val region = mapViewModel.regionsLive.value?.get(holder.bindingAdapterPosition) ?: return
            val binding = holder.binding
            val transformedLogo = ImageUrlTransforms.buildTransformedUrl(region.image, "c_fit,h_90,q_auto,w_90")
            Glide.with(binding.root)
                .load(transformedLogo)
                .override(90)
                .centerCrop()
                .placeholder(R.drawable.gift_placeholder)
                .circleCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imageView)
            // Cleared on each bind because recycled views may still hold text from another row.
            binding.subtitleText.setText("")
            binding.nameText.setText(region.fullName)
            val tz = region.timezone
            // Non-negative values are prefixed with "+", e.g. timezone 3 gives "GMT+3".
            val offset = if ((tz ?: 0) < 0) "GMT$tz" else "GMT+$tz"
            binding.timezoneText.setText(offset)
            binding.touchArea.setOnTouchListener(RegionTouchListener(this@RegionListFragment, holder))
            binding.cardView.setOnClickListener(ActionClickListener(2, region, this@RegionListFragment))
        }

        inner class RegionViewHolder(val binding: RegionItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
