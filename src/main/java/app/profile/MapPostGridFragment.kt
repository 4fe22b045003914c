/*
 * Shows map search results as a three-column photo grid that pages in 20 posts at a time.
 * onViewCreated sets up the grid, the scroll listener and the back button, then calls loadPosts.
 * Each load sends filter values from preferences and from two activity-scoped view models, appends
 * the returned posts to postsViewModel.posts and notifies the adapter of the inserted range.
 * hasMore and lastPage gate further loads: PostGridScrollListener clears hasMore before calling
 * loadPosts, and the callbacks set it back. Leaving the view returns the shared bottom sheet to
 * half-expanded.
 */
package app.profile

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ItemClickListener3
import app.callbacks3.PostsFragment
import app.nearby.AroundClickListener as ClickListener
import app.ui.ImageUrlTransforms
import app.ui.ShimmerDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.FragmentMapPostGridBinding
import java.net.URLEncoder
import java.util.ArrayList
import app.util.readIntPref

class MapPostGridFragment : PostsFragment() {

    /**
     * Scoped to the activity, so currentTab and the sync, login and update times sent with each
     * request reflect the activity's shared state.
     */
    val mainViewModel: ViewModelMain by activityViewModels()

    /**
     * Also activity-scoped; the search keyword and the live search text are read from it again at
     * every load.
     */
    private val mapViewModel: ViewModelMap by activityViewModels()

    lateinit var binding: FragmentMapPostGridBinding

    // 列表适配器
    var adapter: PostGridAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 创建 View
        binding = FragmentMapPostGridBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // lastPage is seeded from the bottom sheet's post list count. It is then replaced by the
        // size of each returned page, so it reflects the latest response.
        binding.titleText.text = postsViewModel.title
        // 最后一页 = 页面数量
        lastPage = botSlideViewModel.postList.count()

        // 列表适配器
        adapter = PostGridAdapter()

        // 列表滚动事件
        binding.recyclerView.addOnScrollListener(PostGridScrollListener(this))

        // 网格
        binding.recyclerView.layoutManager = object : GridLayoutManager(requireContext(), 3) {}
        // 适配器
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(GridSpacingDecoration())

        // 返回键
        binding.backButton.setOnClickListener(ClickListener(this, 19))

        // 加载列表
        loadPosts()
    }

    /**
     * The bottom sheet reference is nullable; when it is null only super.onDestroyView runs.
     */
    override fun onDestroyView() {
        // 底部栏半展开
        botSlideViewModel.bottomSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        super.onDestroyView()
    }

    // 条目分隔线
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Insets every cell by 1 pixel on each side, so neighbouring photos end up 2 pixels apart.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // 设置图片间的间隔
            outRect.left = 1
            outRect.right = 1
            outRect.top = 1
            outRect.bottom = 1
        }
    }

    // 加载文章列表
    fun loadPosts() {
        // 筛选条件：按当前标签页的序号映射
        val type: Int = when (mainViewModel.currentTab.ordinal) {
            // Tab 0 uses the saved FILTER_TYPE preference (default 0). The other listed ordinals
            // map to fixed types; for example, ordinals 2 and 8 both send 4. Any unlisted ordinal
            // sends 0.
            0 -> readIntPref(0, "FILTER_TYPE")
            1 -> 1
            2, 8 -> 4
            3, 9 -> 3
            4 -> 6
            14 -> 7
            else -> 0
        }
        // 关键字
        val keyword = mapViewModel.searchKeyword
        // 搜索内容
        val content = mapViewModel.searchLive.value ?: ""
        // 参数
        RetrofitApi.postService.getPostsOnMapGrid(keyword, type, readIntPref(0, "FILTER_MONTH"), readIntPref(0, "FILTER_RECENT"), mainViewModel.lastSyncTime, postsViewModel.posts.size, 20, mainViewModel.lastLoginTime, URLEncoder.encode(content), mainViewModel.lastUpdateTime).enqueue(object : Callback<ArrayList<PostItem>> {

            // The request asks for 20 posts starting at the current post count, e.g. offset 40
            // after two full pages. A non-successful response or a null body leaves hasMore false,
            // so scrolling will not request another page.
            override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
                // 如果有结果
                if (response.isSuccessful) {
                    // An empty page sets lastPage to 0, which stops further scroll loads. The
                    // inserted range starts at the old size: with 40 posts and 20 new, positions
                    // 40 to 59 are notified.
                    response.body()?.let {
                        // 本次返回数量
                        lastPage = it.count()
                        // item数量
                        val itemCount = postsViewModel.posts.size
                        // 更新数据
                        postsViewModel.posts.addAll(it)
                        // 通知新增帖子
                        adapter?.notifyItemRangeInserted(itemCount, it.count())
                        // 是否还有更多,更多才加载
                        hasMore = true
                    }
                }
            }

            // A network failure re-enables loading but keeps lastPage, so the next scroll near the
            // end retries the same offset.
            override fun onFailure(call: Call<ArrayList<PostItem>>, throwable: Throwable) {
                // 允许再次加载
                hasMore = true
            }
        })
    }

    // 列表适配器
    inner class PostGridAdapter : RecyclerView.Adapter<PostGridAdapter.PostViewHolder>() {

        /**
         * Reads the post at the holder's bindingAdapterPosition and skips positions past the list
         * size. The image URL asks for a 250x250 fill crop, decoded at 200 pixels with a shimmer
         * placeholder, and all forms are cached on disk.
         */
        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            if (holder.bindingAdapterPosition < postsViewModel.posts.size) {
                val post = postsViewModel.posts[holder.bindingAdapterPosition]
                // 图片
                Glide.with(holder.cardView).load(ImageUrlTransforms.buildTransformedUrl(post.photo, "c_fill,h_250,q_auto,w_250")).placeholder(ShimmerDrawable.Factory.create()).override(200).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.photoView)
                // 精品徽标
                holder.bestPlaceBadge.visibility = if (post.isBestPlace) View.VISIBLE else View.INVISIBLE
                // 图片点击事件
                holder.cardView.setOnClickListener(ItemClickListener3(7, this@MapPostGridFragment, holder))
                // 帖子编号
                holder.idText.text = post.id.toString()
            }
        }

        /**
         * Inflates item_map_grid_post without attaching it to the parent; RecyclerView attaches
         * the cell itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            // 生成
            return PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_map_grid_post, parent, false))
        }

        /**
         * Reads the shared postsViewModel list directly, so every change to that list needs a
         * matching notify call, as loadPosts and RemovePostAction make.
         */
        override fun getItemCount(): Int {
            // 列表条目数
            return postsViewModel.posts.size
        }

        inner class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            /**
             * The whole cell view is the click target passed to ItemClickListener3.
             */
            val cardView: View = view
            // 图片
            val photoView: ImageView = view.findViewById(R.id.item_photo_image)
            // 编号
            val idText: TextView = view.findViewById(R.id.item_index_text)
            // 精品徽标
            val bestPlaceBadge: ImageView = view.findViewById(R.id.best_place_badge)

        }

    }

}
