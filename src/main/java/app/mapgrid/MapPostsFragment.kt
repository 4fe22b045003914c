/*
 * Shows map search results as a three-column grid of post photos, filling the grid a page at a
 * time from the server. onCreateView checks the layout's required views and builds the binding.
 * onViewCreated wires the observers, the grid, the scroll and close handlers, empties the lists
 * and calls loadPosts. Each successful response is appended to both postsViewModel.posts and
 * botSlideViewModel.postList; the adapter reads only postList, so every change to that list is
 * followed by an adapter notification. botSlideViewModel, postsViewModel, lastPage and hasMore are
 * inherited from PostsFragment and are shared through the activity-scoped view models.
 */
package app.mapgrid

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ItemClickListener2
import app.callbacks3.PostsFragment
import app.util.FragmentTransactions as PrefsReader
import app.ui.AppPreferences
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelPosts
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder
import ui.binding.MapPostsBinding

class MapPostsFragment : PostsFragment() {

    interface OnSheetChangeListener {
        fun onChanged()
    }
    /**
     * Reassigned on every loadPosts call; the value 7 is one of the two conditions for sending
     * lastUpdateTime with the request.
     */
    var filterType = 0
    var listener: OnSheetChangeListener? = null
    /**
     * Assigned only in onCreateView, so reading it before that, as the observers and response
     * callbacks do, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MapPostsBinding
    val mainViewModel: ViewModelMain by activityViewModels()
    val mapViewModel: ViewModelMap by activityViewModels()
    /**
     * Built with the fragment and reads botSlideViewModel.postList directly, so its item count
     * always tracks that list's current size.
     */
    val adapter = PostGridAdapter()

    fun postData(): ViewModelPosts = postsViewModel

    /**
     * Each required view is looked up in turn, and missingId is advanced just before each lookup.
     * The exception therefore names the first absent view: for example, with close_button present
     * and recycler_view absent, missingId is left at recycler_view. left_arrow and title are
     * checked but not kept in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.map_posts, null, false)
        var missingId = R.id.close_button
        val closeButton: ImageView? = root.findViewById(R.id.close_button)
        if (closeButton != null) {
            missingId = R.id.recycler_view
            val recyclerView: RecyclerView? = root.findViewById(R.id.recycler_view)
            if (recyclerView != null) {
                missingId = R.id.left_arrow
                if (root.findViewById<LinearLayout>(R.id.left_arrow) != null) {
                    missingId = R.id.count_text
                    val countText: TextView? = root.findViewById(R.id.count_text)
                    if (countText != null) {
                        missingId = R.id.title
                        if (root.findViewById<TextView>(R.id.title) != null) {
                            binding = MapPostsBinding(root as ConstraintLayout, closeButton, recyclerView, countText)
                            // Resets paging each time a view is created, so a recreated view
                            // starts from the first page.
                            lastPage = 0
                            return binding.root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new search location only empties the count text, both lists and the grid; this
        // observer does not itself request posts.
        mapViewModel.searchLocationLive.observe(viewLifecycleOwner) {
            binding.countText.setText("0")
            botSlideViewModel.postList.clear()
            postsViewModel.posts.clear()
            adapter.notifyDataSetChanged()
        }
        // CallbackHandler kind 0 writes the count into countText: 0 gives "0", 5 gives "5", and a
        // negative count leaves the text unchanged.
        val countHandler = CallbackHandler(this, 0)
        botSlideViewModel.postCount.observe(viewLifecycleOwner) { countHandler(it) }
        // 설정 & binding 기본 세팅
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(requireContext()))
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addOnScrollListener(PostGridScrollListener(this))

        binding.closeButton.setOnClickListener(ClickHandler2(this, 0))

        // Both lists are emptied before loadPosts, so the offset it sends (postList.size) is 0 and
        // the first page is requested.
        botSlideViewModel.postList.clear()
        // The grid screen (MapPostGridFragment) goes on from the same posts in postsViewModel.
        postsViewModel.posts.clear()
        adapter.notifyDataSetChanged()
        loadPosts()
    }

    fun loadPosts() {
        // Tabs with a fixed filter map to it; the rest use the saved filter type
        filterType = when (mainViewModel.currentTab.ordinal) {
            // Example: tab ordinal 2 or 8 gives filter 4, ordinal 13 gives 0, and any ordinal not
            // listed falls through to the saved FILTER_TYPE preference.
            2 -> 4
            3 -> 3
            4 -> 6
            8 -> 4
            9 -> 3
            13 -> 0
            14 -> 7
            else -> PrefsReader.readIntPreference(0, 0, "pridatec", "getSharedPreferences(...)", "FILTER_TYPE")
        }
        // The month and recent filters come from preferences, defaulting to 0 when unset.
        val monthFilter = AppPreferences.getPreferences().getInt("FILTER_MONTH", 0)
        val recentFilter = AppPreferences.getPreferences().getInt("FILTER_RECENT", 0)
        // The two branches differ only in the last argument: lastUpdateTime is sent only when it
        // is positive and the filter is 7, and 0 is sent otherwise. For example, filter 7 with
        // lastUpdateTime 0 takes the else branch.
        if (mainViewModel.lastUpdateTime > 0 && filterType == 7) {
            // The offset is the number of posts already listed and the page size is 30. The search
            // text is URL-encoded, or sent as "" when it is null or empty.
            RetrofitApi.postService.getPostsOnMapGrid(
                mapViewModel.searchKeyword,
                filterType,
                monthFilter,
                recentFilter,
                mainViewModel.lastSyncTime,
                botSlideViewModel.postList.size,
                30,
                mainViewModel.lastLoginTime,
                if (mapViewModel.searchLive.value.isNullOrEmpty()) "" else URLEncoder.encode(mapViewModel.searchLive.value),
                mainViewModel.lastUpdateTime)
                .enqueue(object :
                    Callback<ArrayList<PostItem>> {
                    // Failures are ignored, so the list, count and sheet stay as they were; so is the
                    // page of a grid that was replaced (a newer grid or the pager) while it was asked.
                    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
                        // Responses that arrive after the fragment is no longer added are dropped,
                        // as are unsuccessful responses and a null body.
                        if (response.isSuccessful && isAdded) {
                            val posts = response.body()
                            if (posts != null) {
                                // Only the first non-empty page moves the sheet, from hidden to
                                // collapsed. The zoom-3 check reads the state after that call, so
                                // it can act on a sheet the first step just moved.
                                if (botSlideViewModel.postList.size == 0 && posts.size > 0) {
                                    if (botSlideViewModel.bottomSheet != null && botSlideViewModel.bottomSheet!!.state == BottomSheetBehavior.STATE_HIDDEN) {
                                        botSlideViewModel.bottomSheet?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                                    }
                                    if (mapViewModel.zoomLevel == 3 && botSlideViewModel.bottomSheet != null && botSlideViewModel.bottomSheet!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
                                        botSlideViewModel.bottomSheet?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                                    }
                                }
                                // hasMore is set to true on every successful response, including
                                // an empty page.
                                lastPage = posts.size
                                hasMore = true
                                // Both lists get the same page, which keeps postsViewModel.posts
                                // and postList the same length.
                                postsViewModel.posts.addAll(posts)
                                botSlideViewModel.postList.addAll(posts)
                                // Setting postCount fires the count observer, which updates
                                // countText.
                                botSlideViewModel.postCount.value = botSlideViewModel.postList.size

                                // The inserted range starts at the old size. For example, 30 posts
                                // already listed plus 30 new ones gives
                                // notifyItemRangeInserted(30, 30).
                                binding.recyclerView.adapter?.notifyItemRangeInserted(botSlideViewModel.postList.size-posts.size, posts.size)
                            }
                        }
                    }
                })
        } else {
            // This is the same request and response handling as above, except that 0 replaces
            // lastUpdateTime.
            RetrofitApi.postService.getPostsOnMapGrid(
                mapViewModel.searchKeyword,
                filterType,
                monthFilter,
                recentFilter,
                mainViewModel.lastSyncTime,
                botSlideViewModel.postList.size,
                30,
                mainViewModel.lastLoginTime,
                if (mapViewModel.searchLive.value.isNullOrEmpty()) "" else URLEncoder.encode(mapViewModel.searchLive.value),
                0)
                .enqueue(object :
                    Callback<ArrayList<PostItem>> {
                    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
                    }

                    // These response rules match the branch above: the sheet opens on the first
                    // non-empty page, and the page is appended to both lists, then the count and
                    // the adapter are updated.
                    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
                        if (response.isSuccessful && isAdded) {
                            val posts = response.body()
                            if (posts != null) {
                                if (botSlideViewModel.postList.size == 0 && posts.size > 0) {
                                    if (botSlideViewModel.bottomSheet != null && botSlideViewModel.bottomSheet!!.state == BottomSheetBehavior.STATE_HIDDEN) {
                                        botSlideViewModel.bottomSheet?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                                    }
                                    if (mapViewModel.zoomLevel == 3 && botSlideViewModel.bottomSheet != null && botSlideViewModel.bottomSheet!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
                                        botSlideViewModel.bottomSheet?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                                    }
                                }
                                lastPage = posts.size
                                hasMore = true
                                postsViewModel.posts.addAll(posts)
                                botSlideViewModel.postList.addAll(posts)
                                botSlideViewModel.postCount.value = botSlideViewModel.postList.size

                                binding.recyclerView.adapter?.notifyItemRangeInserted(botSlideViewModel.postList.size-posts.size, posts.size)
                            }
                        }
                    }
                })
        }
    }

    inner class PostGridAdapter : RecyclerView.Adapter<PostGridAdapter.PostViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.app_ui_post_grid_item, parent, false)
            return PostViewHolder(view)
        }

        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            // The item is read at the holder's current adapter position, not at the position
            // argument.
            val post = botSlideViewModel.postList[holder.bindingAdapterPosition]
            val view = holder.view
            // Glide loads a 250x250 fill-transformed URL at a 200 px override and keeps the
            // decoded resource in its disk cache.
            Glide.with(view).load(ImageUrlTransforms.buildTransformedUrl(post.photo,
                "c_fill,h_250,q_auto,w_250"))
                .override(200).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.photoView)
            // INVISIBLE, unlike GONE, keeps the badge's space in the cell layout.
            holder.bestBadge.visibility = if (post.isBestPlace) View.VISIBLE else View.INVISIBLE
            view.setOnClickListener(ItemClickListener2(1, this@MapPostsFragment, holder))
        }

        /**
         * Counts straight from postList, so any change to that list without a matching notify
         * leaves the grid out of step.
         */
        override fun getItemCount(): Int {
            return botSlideViewModel.postList.size
        }

        /**
         * Each holder looks up its views once at creation; binding then only fills them in.
         */
        inner class PostViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val photoView: ImageView = view.findViewById(R.id.photo_view)
            val bestBadge: ImageView = view.findViewById(R.id.best_badge)
            val recordView: ImageView = view.findViewById(R.id.record_view)
        }
    }

    /** Spaces the cells of the post grid by column position. */
    class GridSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
        val spanCount = 3
        /**
         * The grid spacing dimension, converted to a float for the cell-width arithmetic.
         */
        val spacing = context.resources.getDimensionPixelSize(R.dimen.post_grid_spacing).toFloat()
        /**
         * Carries state from one getItemOffsets call to the next, so the middle-column branch
         * chosen depends on the order in which cells are measured.
         */
        var wasLeftColumn = false
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val width = parent.width.toFloat()
            // For example, width 1080 and spacing 6 give imageDimen (1080 - 12) / 3 = 356 and
            // colWidth 360 - 356 = 4.
            val imageDimen = (width - (spanCount -1) * spacing) / spanCount
            val colWidth = (parent.width / spanCount) - imageDimen.toInt()
            val index = (view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
            // Cells from the second row down (index 3 and up) get the spacing as their top offset;
            // the first row gets 0.
            if (index >= spanCount) {
                outRect.top = spacing.toInt()
            } else {
                outRect.top = 0
            }
            // Index 0, 3, 6 and so on form the left column, and indexes 2, 5, 8 and so on form the
            // right. With the example numbers, a middle cell after a left one gets left and right
            // offsets of 6 - 4 = 2.
            if (index % spanCount == 0) {
                outRect.left = 0
                outRect.right = colWidth
                wasLeftColumn = true
            } else if ((index + 1) % spanCount == 0) {
                wasLeftColumn = false
                outRect.left = colWidth
                outRect.right = 0
            } else if (wasLeftColumn) {
                wasLeftColumn = false
                outRect.left = (spacing - colWidth).toInt()
                if ((index + 2) % spanCount == 0) {
                    outRect.right = (spacing - colWidth).toInt()
                } else {
                    outRect.right = (spacing / 2).toInt()
                }
            } else if ((index + 2) % spanCount == 0) {
                wasLeftColumn = false
                outRect.left = (spacing / 2).toInt()
                outRect.right = (spacing - colWidth).toInt()
            } else {
                wasLeftColumn = false
                outRect.left = (spacing / 2).toInt()
                outRect.right = (spacing / 2).toInt()
            }
            // Fixed 1px gutters replace the computed horizontal and bottom offsets
            outRect.left = 1
            outRect.right = 1
            outRect.bottom =  1
        }
    }
}
