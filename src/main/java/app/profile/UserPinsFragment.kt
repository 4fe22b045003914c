/*
 * Shows a user's pins as a grid that is loaded page by page from PostService and filtered through
 * a category row. onCreateView checks the required views and builds HeaderBinding. onViewCreated
 * sets pageSize, wires the grid's adapter, scroll, spacing and touch handlers, attaches the
 * category adapter with PinFilterHandler, and requests page 0. loadPins sends the current user's
 * ID, the category ID kept in mainModel.lastSyncTime, the page and pageSize, then appends the
 * results to the pins list held by postsViewModel. PinAdapter reads that list on every bind.
 */
package app.profile

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.PostsFragment.CategoryAdapter
import json.JsonConverter
/* left out: a name no class holds
import app.layout.LayoutInflaterHelper
*/
import app.listeners.ActionClickListener
import app.listeners.TaskHelper
import app.mapgrid.ClickHandler2
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rows.CategoryRowBinding
import ui.binding.HeaderBinding
import util.CoreUtils

class UserPinsFragment : HiltFragmentBase5() {

    private val adapter = PinAdapter()

    private lateinit var binding: HeaderBinding

    private val mainModel: ViewModelMain by activityViewModels()
    private val userModel: ViewModelUser by activityViewModels()

    fun getBinding() = binding
    fun getMainViewModel() = mainModel
    fun getUserViewModel() = userModel
    fun getPinsViewModel() = postsViewModel
    /**
     * A property named pinsViewModel would otherwise get the JVM getter getPinsViewModel and clash
     * with the function above; JvmName renames it.
     */
    @get:JvmName("pinsViewModelValue")
    val pinsViewModel get() = postsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_user_pins, null, false)
        // Tracks which required view is missing for the error message
        var missingId = R.id.back_button
        val logoImage: ImageView? = CoreUtils.findChildViewById(view, R.id.back_button)
        if (logoImage != null) {
            // As in each step below, missingId moves before the lookup, so the thrown message
            // names the first absent view, such as menu_button when only back_button was found.
            missingId = R.id.menu_button
            val menuButton: ImageButton? = CoreUtils.findChildViewById(view, R.id.menu_button)
            if (menuButton != null) {
                missingId = R.id.list_view
                val listView: RecyclerView? = CoreUtils.findChildViewById(view, R.id.list_view)
                if (listView != null) {
                    missingId = R.id.category_row
                    val categoryRow: View? = CoreUtils.findChildViewById(view, R.id.category_row)
                    if (categoryRow != null) {
                        // The category_row view is bound with CategoryRowBinding and carried
                        // inside HeaderBinding as rowBinding.
                        val rowBinding = CategoryRowBinding.bind(categoryRow)
                        missingId = R.id.title_label
                        val titleLabel: TextView? = CoreUtils.findChildViewById(view, R.id.title_label)
                        if (titleLabel != null) {
                            missingId = R.id.status_bar_space
                            val statusBarSpace: View? = CoreUtils.findChildViewById(view, R.id.status_bar_space)
                            if (statusBarSpace != null) {
                                binding = HeaderBinding(view as ConstraintLayout, logoImage, menuButton, listView, rowBinding, titleLabel, statusBarSpace)
                                return getBinding().root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        // Publishes the pins view model's keyword as the shared title on every resume, before the
        // base onResume runs.
        getMainViewModel().titleLive.setValue(getPinsViewModel().keyword)
        super.onResume()
    }

    override fun onStart() {
        val userViewModel = getUserViewModel()
        // Runs the user view model's refreshCallback, if one is set, on every start before the
        // base onStart.
        val function = userViewModel.refreshCallback
        if (function != null) {
            function.invoke()
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.logoImage.setOnClickListener(ClickHandler2(this, 16))
        // Set before the loadPins(0) call below, so the first request already asks for 35 items.
        pageSize = 35

        getBinding().titleLabel.text = getUserViewModel().searchKeyword
        getBinding().menuButton.setOnClickListener(ActionClickListener(this, 8))
        getBinding().listView.adapter = adapter
        getBinding().listView.addOnScrollListener(LoadMoreScrollListener3(this))
        getBinding().listView.addItemDecoration(SpacingDecoration())
        getBinding().listView.setOnTouchListener(HideOnTouchListener(this))

        // The category adapter reads from the pins view model, and its handler receives the
        // adapter so it can refresh it on a change.
        val filterAdapter = CategoryAdapter(getPinsViewModel())
        filterAdapter.listener = PinFilterHandler(this, filterAdapter)
        getBinding().rowBinding.categoryList.adapter = filterAdapter

        // Loads the first page with whatever category ID lastSyncTime currently holds.
        loadPins(0)
    }

    inner class PinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.grid_item, parent, false)
            return PinViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as PinViewHolder
            // Pins are read from the view model's list by bindingAdapterPosition, so that list and
            // this adapter must change together, with matching notify calls.
            val pin = getPinsViewModel().pins[viewHolder.bindingAdapterPosition]
            val glide = Glide.with(viewHolder.itemView)
            val imageUrl = ImageUrlTransforms.buildTransformedUrl(
                pin.photo,
                "c_fill,h_250,q_auto,w_250"
            )
            // Glide decodes to a 200-pixel target and keeps the image in both the memory and disk
            // caches.
            glide
                .load(imageUrl)
                .override(200)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.photo)

            // INVISIBLE keeps the badge's space in the layout, so cells line up whether or not the
            // pin is a best place.
            viewHolder.badge.visibility = if (pin.isBestPlace) View.VISIBLE else View.INVISIBLE
            viewHolder.itemView.setOnClickListener(TabClickListener(position, this@UserPinsFragment))
            viewHolder.idText.text = pin.id.toString()
        }

        override fun getItemCount(): Int {
            return getPinsViewModel().pins.size
        }

        inner class PinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val photo: ImageView = itemView.findViewById(R.id.pinPhoto)
            val idText: TextView = itemView.findViewById(R.id.idText)
            val badge: ImageView = itemView.findViewById(R.id.badge)

        }
    }

    fun loadPins(page: Int) {
        // Retrofit's enqueue runs the request asynchronously and, on Android, calls back on the
        // main thread, which the adapter notify calls rely on.
        Api<PostService>()
            .create(PostService::class.java, true)
            .getUserPins(
                getUserViewModel().currentUser?.id,
                getMainViewModel().lastSyncTime,
                page,
                pageSize
            )
            .enqueue(object : Callback<ArrayList<PostItem>> {
                override fun onResponse(
                    call: Call<ArrayList<PostItem>>,
                    response: Response<ArrayList<PostItem>>
                ) {
                    // Only a response that passes TaskHelper.isResponseSuccessful and has a
                    // non-null body changes any state; onFailure leaves the list as it is.
                    if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
                        val body = response.body()
                        if (body != null) {
                            Log.d("Tag", "requestPins " + JsonConverter().toJson(body))
                            // Page 0 replaces the list instead of extending it, which is how a
                            // category change starts over.
                            if (page == 0) {
                                getPinsViewModel().pins.clear()
                                adapter.notifyDataSetChanged()
                            }

                            // lastPage receives the size of the batch just received.
                            lastPage = body.size
                            getPinsViewModel().pins.addAll(body)
                            // The start index is taken after addAll: with 35 pins shown and 35
                            // received, the size becomes 70, so rows 35 to 69 are reported as
                            // inserted.
                            val startIndex = getPinsViewModel().pins.size - body.size
                            val size = body.size
                            adapter.notifyItemRangeInserted(startIndex, size)
                            hasMore = true
                        }
                    }
                }

                override fun onFailure(call: Call<ArrayList<PostItem>>, th: Throwable) {}
            })
    }

    /**
     * Adds 1 pixel on every side of each cell, so neighbouring cells end up 2 pixels apart.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            rect: Rect,
            view: View,
            recyclerView: RecyclerView,
            state: RecyclerView.State
        ) {
            rect.left = 1
            rect.right = 1
            rect.top = 1
            rect.bottom = 1
        }
    }
}
