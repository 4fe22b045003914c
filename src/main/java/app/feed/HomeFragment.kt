/*
 * Runs the home feed screen. It inflates the view binding, opens two Room notification databases,
 * sends toolbar and category tab clicks to separate listener objects, and fills three horizontal
 * strips and a post grid through inner adapters. Posts arrive from Retrofit calls into the shared
 * posts list: loadRecentPosts fills it directly, while the recommended and category loads pass the
 * fragment to callback classes. PostAdapter and CategoryAdapter both read posts and split it by
 * hasHeader. With the header on, the first ten posts go to the category strip and the grid starts
 * at the eleventh.
 */
package app.feed

import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.nearby.AroundClickListener as ViewAction
import app.listeners.ActionClickListener as ViewCommand
import app.callbacks3.ActionClickListener
import app.callbacks3.ActionClickListener2
import app.callbacks3.PostsFragment as CategoryTabs
import app.callbacks3.ItemClickListener3
import app.callbacks3.SwitchClickListener as TabClickAction
import app.callbacks3.ClickDispatcher as ViewClickListener
import app.camera.TaskRunnable
import app.mapgrid.ClickHandler2 as ClickHandler
import app.listeners.ClickRouter as TabActionListener
import app.mapgrid.ClickDispatcher as TabSelectListener
import app.travel.post.ReportType
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.RecCategoryItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.localdata.ChatNotiDb
import com.pridatec.travel.localdata.PushNotiDb
import com.pridatec.travel.viewmodel.ViewModelChat
import com.pridatec.travel.viewmodel.ViewModelHome
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelRecent
import com.pridatec.travel.viewmodel.ViewModelUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.FragmentLayoutBinding
import ui.binding.ItemCatHeaderBinding
import ui.binding.ItemPostBinding
import ui.items.UserItemBinding
import util.CoreUtils as ViewFinder

class HomeFragment : HiltInjectedFragmentC() {

  lateinit var binding: FragmentLayoutBinding
  /**
   * Every view model comes from activityViewModels, so it is scoped to the host activity and
   * shared with other fragments of that activity, which is how loadPosts hands posts to the recent
   * screen.
   */
  val mainViewModel by activityViewModels<ViewModelMain>()
  val homeViewModel by activityViewModels<ViewModelHome>()
  val userViewModel by activityViewModels<ViewModelUser>()
  val chatViewModel by activityViewModels<ViewModelChat>()
  val recentViewModel by activityViewModels<ViewModelRecent>()
  var category: RecCategoryItem? = null
  /**
   * Sent as the first argument of getPostsRecentUsers and copied into recentViewModel when the
   * recent feed opens; onViewCreated resets it to 0.
   */
  @JvmField
  var recentCursor: Long = 0
  /**
   * Holds the size of the last recent page received, not a page index; it is also exposed as
   * lastPageSize.
   */
  var recentPage = 0
  /* left out: the flag is kept in recentMode, which the Java tab hubs write as a field
  var isRecent = false
  */
  /** Recent mode: the grid shows the recent posts and a cell opens the recent feed. */
  @JvmField
  var recentMode = false
  /**
   * Reads and writes recentMode, so Kotlin callers using isRecent and Java code writing the field
   * always see the same flag.
   */
  var isRecent: Boolean
    get() = recentMode
    set(value) {
      recentMode = value
    }
  /**
   * Both databases are built again on each onCreateView, under the fixed file names "push-noti"
   * and "chat-noti".
   */
  var pushNotiDb: PushNotiDb? = null
  var chatNotiDb: ChatNotiDb? = null
  @JvmField
  val users = ArrayList<User>()
  @JvmField
  val userAdapter = UserAdapter()
  @JvmField
  val categoryAdapter = CategoryAdapter()
  @JvmField
  val posts = ArrayList<PostItem>()
  @JvmField
  val postAdapter = PostAdapter()
  /**
   * Sent as the cursor of both the recommended-post and the category-post requests.
   */
  @JvmField
  var postCursor = 36L
  /**
   * When true, posts 0 to 9 appear in categoryPostList and PostAdapter skips them; onViewCreated
   * sets it to false, so the grid starts at post 0.
   */
  @JvmField
  var hasHeader = true
  /**
   * Set back to true after each successful recent page; paging callbacks reach it through
   * canLoadPosts.
   */
  @JvmField
  var canLoadMore = true
  var loaded = true
  var minUserCount = 0

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    pushNotiDb =
      Room
        .databaseBuilder(
          requireContext(),
          PushNotiDb::class.java,
          "push-noti"
        ).build()
    chatNotiDb =
      Room
        .databaseBuilder(
          requireContext(),
          ChatNotiDb::class.java,
          "chat-noti"
        ).build()
    // Inflated without a parent and not attached; the fragment manager attaches the returned root
    // itself.
    binding = FragmentLayoutBinding.inflate(inflater, null, false)
    return binding.root
  }

  @Suppress("deprecation")
  override fun onDestroy() {
    pushNotiDb?.let {
      if (it.isOpen) it.close()
    }
    super.onDestroy()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    binding.apply {
      // Each click goes to a separate listener class that is built with this fragment and an
      // integer code.
      backButton.setOnClickListener(ViewClickListener(this@HomeFragment, 15))
      searchCard.setOnClickListener(ToolbarActionClickListener(0, this@HomeFragment))
      menuButton.setOnClickListener(ToolbarActionClickListener(1, this@HomeFragment))
      searchButton.setOnClickListener(SearchToggleClickListener(1, this@HomeFragment))
      //categories
      tab6.setOnClickListener(TabSelectListener(this@HomeFragment, 10))
      tab5.setOnClickListener(ViewAction(this@HomeFragment, 8))
      tab4.setOnClickListener(TabActionListener(this@HomeFragment, 8))
      tab1.setOnClickListener(ViewCommand(this@HomeFragment, 3))
      tab2.setOnClickListener(ClickHandler(this@HomeFragment, 8))
      tab3.setOnClickListener(SearchToggleClickListener(0, this@HomeFragment))
      tab0.setOnClickListener(TabClickAction(this@HomeFragment, 9))
      //selected category set in home tab
      tab6.isSelected = true
      //show recent posts by default
      isRecent = true
      // Recent paging restarts from cursor 0, and the header strips are hidden so that the grid
      // covers every post.
      recentCursor = 0
      categoryPostList.visibility = View.GONE
      userList.visibility = View.GONE
      headerLayout.visibility = View.GONE
      hasHeader = false
    }
    // The category tab strip gets its items from postsViewModel and reports each choice to
    // CategorySelectListener.
    val adapter = CategoryTabs.CategoryAdapter(postsViewModel)
    adapter.listener = CategorySelectListener(this)

    binding.apply {
      categoryList.layoutManager =
        LinearLayoutManager(
          requireContext(),
          LinearLayoutManager.HORIZONTAL,
          false
        )
      categoryList.adapter = adapter
      //set users list
      userList.layoutManager =
        LinearLayoutManager(
          requireContext(),
          LinearLayoutManager.HORIZONTAL,
          false
        )
      userList.adapter = userAdapter
      userList.addOnScrollListener(UserScrollListener(this@HomeFragment))
      categoryPostList.layoutManager =
        LinearLayoutManager(
          requireContext(),
          LinearLayoutManager.HORIZONTAL,
          false
        )
      categoryPostList.adapter = categoryAdapter
      //initialise posts
      postList.adapter = postAdapter
      postList.addOnScrollListener(PostScrollListener(this@HomeFragment))
      // Adds 3 px of spacing on every side of each grid cell.
      postList.addItemDecoration(GridSpacingDecoration())
    }
    // Offset 0 makes the response replace whatever posts are already held.
    loadRecentPosts(0)
  }

  @JvmName("loadPostsOf")
  fun loadPosts(
    page: Int,
    fragment: HomeFragment,
  ) {
    // In recent mode, no request is made: the posts already loaded are copied into
    // recentViewModel, and the main UI state is switched to the recent list.
    if (fragment.isRecent) {
      // hand the loaded posts over to the recent list screen
      fragment.recentViewModel.apply {
        recentPosts.clear()
        recentPosts.addAll(fragment.posts)
        this.page = page
        lastFetchTime = fragment.recentCursor
        // The recent screen pages with the same type (0 recent, 3 following) as this list.
        users = fragment.recentCursor
        // postValue queues the change for the main thread, so observers of uiStateLive react after
        // this method returns.
        fragment.mainViewModel.uiStateLive.postValue(ReportType.RECENT_LIST)
      }
    } else {
      // The page is added to a base limit of 10, so page 2 asks for 12 posts; the callback gets
      // the page so it can tell which request answered.
      RetrofitApi.postService.getRecommendedPost(fragment.postCursor, limit = page + 10)
        .enqueue(RecommendPostsCallback(fragment, page))
    }
  }

  @JvmName("loadCategoriesOf")
  fun loadCategories(fragment: HomeFragment) {
    // Asks for the first 30 category posts from the same cursor; the callback is built with start
    // 0.
    RetrofitApi.postService.getRecCategoriesPost(fragment.postCursor, start = 0, limit = 30)
      .enqueue(CategoryPostsCallback(0, fragment))
  }

  override fun onStop() {
    // AsyncTask.execute runs both runnables off the main thread on the shared serial executor, so
    // they run one after the other and may finish after the fragment has stopped.
    AsyncTask.execute(HomeRunnable(this, 5))
    AsyncTask.execute(TaskRunnable(this, 3))
    super.onStop()
  }

  fun loadRecentPosts(offset: Int) {
    // Requests up to 30 posts after the cursor, starting at the given offset and filtered by the
    // activity's current category id.
    RetrofitApi.postService.getPostsRecentUsers(recentCursor, offset, 30, mainViewModel.categoryId)
      .enqueue(object : Callback<ArrayList<PostItem>> {
        override fun onResponse(
          call: Call<ArrayList<PostItem>>,
          response: Response<ArrayList<PostItem>>
        ) {
          val list = response.body()
          // A null body, as with an error response, leaves posts, paging state and the adapter as
          // they were.
          if (list != null) {
            // the first page replaces the list, later pages are appended
            if (offset == 0) {
              posts.clear()
            }
            posts.addAll(list)
            // A short page, for example 12 posts when 30 were asked for, is kept here for the
            // paging callbacks to compare.
            recentPage = list.size
            canLoadMore = true
            if (offset == 0) {
              postAdapter.notifyDataSetChanged()
            } else {
              // The new posts go at the end: with 30 posts held and 12 arriving, posts grows to 42
              // and items 30 to 41 are announced.
              postAdapter.notifyItemRangeInserted(posts.size - list.size, list.size)
            }
          }
        }

        override fun onFailure(
          call: Call<ArrayList<PostItem>>,
          t: Throwable
        ) {
          // failures are ignored, the list keeps its current posts
        }
      })
  }

  /**
   * Deselects all seven category tabs so only the next selected one is highlighted.
   */
  fun clearTabSelection() {
    binding.tab6.isSelected = false
    binding.tab5.isSelected = false
    binding.tab4.isSelected = false
    binding.tab1.isSelected = false
    binding.tab2.isSelected = false
    binding.tab3.isSelected = false
    binding.tab0.isSelected = false
  }

  fun setCategoryListVisible(visible: Boolean) {
    // GONE also frees the strip's space in the layout, unlike INVISIBLE.
    binding.categoryList.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /** The names the tab hubs use for the two helpers above. */
  fun setPostsVisible(visible: Boolean) = setCategoryListVisible(visible)

  /** The names the paging callbacks use for category, recentPage and canLoadMore. */
  var selectedCategory: RecCategoryItem?
    get() = category
    set(value) {
      category = value
    }

  var lastPageSize: Int
    get() = recentPage
    set(value) {
      recentPage = value
    }

  var canLoadPosts: Boolean
    get() = canLoadMore
    set(value) {
      canLoadMore = value
    }

  /**
   * Further aliases for tab and paging helpers, so callers written against either name reach the
   * same code.
   */
  fun clearCategorySelection() = clearTabSelection()

  fun loadCategories() = loadCategories(this)

  companion object {
    // Static entry points for Java callers, each passing on to the instance method with the
    // fragment given.
    @JvmStatic
    fun loadCategories(fragment: HomeFragment) = fragment.loadCategories(fragment)

    /** Opens the tapped post: the recent feed in recent mode, else the recommended list. */
    @JvmStatic
    fun loadPosts(page: Int, fragment: HomeFragment) = fragment.loadPosts(page, fragment)
  }

  /**
   * Backs the main post grid, which shows posts without the header ones.
   */
  inner class PostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
      // With the header on, 25 posts give 15 cells and 7 posts give 0, because the first ten are
      // in the strip.
      var size = posts.size
      size = if (hasHeader) {
        if (size > 10) size - 10 else 0
      } else size
      return size
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      i: Int
    ): RecyclerView.ViewHolder {
      // Builds the binding by hand: if the first view is not found, missingId keeps the first id;
      // if only the second is missing, it holds the second id, and the exception names that
      // resource.
      val view = LayoutInflater.from(parent.context).inflate(2131493080, parent, false)
      var missingId = 2131296521
      if (ViewFinder.findViewByIdRecursive(view, 2131296521) as ImageView? != null) {
        missingId = 2131296773
        val photo = ViewFinder.findViewByIdRecursive(view, 2131296773) as ImageView?
        if (photo != null) {
          return PostViewHolder(ItemPostBinding(view as ConstraintLayout, photo))
        }
      }
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
    ) {
      holder as PostViewHolder
      // the first posts are shown in the header list when it is visible
      val index = holder.bindingAdapterPosition + if (hasHeader) 10 else 0
      val item = posts[index]
      holder.binding.apply {
        // The image URL is rewritten with a 250x250 fill transform, then Glide loads it at 200 px
        // and caches both source and result on disk.
        Glide.with(root)
          .load(ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fill,h_250,q_auto,w_250"))
          .override(200)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(photo)
      }
      //set click listeners
      holder.binding.root.setOnClickListener(
        ItemClickListener3(
          4, this@HomeFragment,
          holder
        )
      )
    }

    inner class PostViewHolder(val binding: ItemPostBinding) :
      RecyclerView.ViewHolder(binding.root)

  }

  /**
   * Backs the header strip: a title card followed by up to ten posts from the start of posts.
   */
  inner class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position 0 is the header card (type 0) and every other position is a post (type 1).
     */
    override fun getItemViewType(index: Int) = if (index == 0) 0 else 1

    override fun getItemCount(): Int {
      var size = posts.size
      size = if (hasHeader) {
        // Header card plus at most ten posts: 25 posts give 11 items, 4 posts give 5, and none are
        // shown while hasHeader is false.
        if (size > 10) 11 else size + 1
      } else 0
      return size
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      i: Int
    ): RecyclerView.ViewHolder {
      if (i == 1) {
        val binding = ItemPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryItemHolder(binding)
      }
      val binding = ItemCatHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return CategoryHeaderHolder(binding)
    }

    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
    ) {
      val i = holder.bindingAdapterPosition
      if (i == 0) {
        holder as CategoryHeaderHolder
        holder.binding.apply {
          // With no category selected, both texts are set to null and the views show nothing.
          title.text = category?.title
          description.text = category?.description
        }
      } else {
        holder as CategoryItemHolder
        // Position 1 shows posts[0], because the header takes position 0.
        val item = posts[i - 1]
        holder.binding.apply {
          Glide.with(root)
            .load(ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fill,h_250,q_auto,w_250"))
            .override(200)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(photo)
        }
        //set click listeners
        holder.binding.root.setOnClickListener(
          ActionClickListener(
            3, this@HomeFragment,
            holder
          )
        )
      }
    }

    inner class CategoryItemHolder(val binding: ItemPostBinding) :
      RecyclerView.ViewHolder(binding.root)

    inner class CategoryHeaderHolder(val binding: ItemCatHeaderBinding) :
      RecyclerView.ViewHolder(binding.root)

  }

  /**
   * Backs the horizontal strip of user avatars, drawn from the users list.
   */
  inner class UserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = users.size

    /** Redraws the strip after the users list was emptied. */
    fun reset() = notifyDataSetChanged()

    override fun onCreateViewHolder(
      parent: ViewGroup,
      i: Int
    ): RecyclerView.ViewHolder {
      val binding = UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return UserHolder(binding)
    }

    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      index: Int
    ) {
      holder as UserHolder
      // Uses the holder's current adapter position rather than the index argument to choose the
      // user.
      val position = holder.bindingAdapterPosition
      val item = users[position]
      holder.binding.apply {
        name.text = item.name
        // The avatar is a 90 px circle crop, with a placeholder drawable shown until the image
        // loads.
        Glide.with(this@HomeFragment.binding.root)
          .load(ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fit,h_90,q_auto,w_90"))
          .override(90)
          .centerCrop()
          .placeholder(2131231324)
          .circleCrop()
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(avatar)
        // Only an explicit true shows the badge; false or null hides it but keeps its space.
        badge.visibility = if (item.isCityLeader != true) View.INVISIBLE else View.VISIBLE
      }
      holder.binding.root.setOnClickListener(
        ActionClickListener2(
          2, item, this@HomeFragment
        )
      )
    }

    inner class UserHolder(val binding: UserItemBinding) :
      RecyclerView.ViewHolder(binding.root)

  }

  class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      // Offsets are in pixels, so two neighbouring cells end up 6 px apart and the outer edge gets
      // 3 px.
      outRect.bottom = 3
      outRect.right = 3
      outRect.left = 3
      outRect.top = 3
    }
  }

}
