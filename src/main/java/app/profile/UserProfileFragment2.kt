/*
 * Builds a user profile screen with a header, a paged grid of post thumbnails and a dialog shown
 * when the profile is blocked. onCreateView sends a reset-has-post request through RxJava and
 * inflates the binding. onViewCreated then sets the page size, attaches the click listeners,
 * adapter, spacing and scroll listener, and starts a block check through Retrofit. loadPosts fills
 * the shared posts list that PostAdapter reads: page 0 replaces the list, later pages append to
 * it, and isPremium picks the post type requested. The binding must exist before showGemPoints,
 * showLocals or a loadPosts response touches views.
 */
package app.profile

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.ResetPostRequest
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelReport
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.callbacks3.ActionClickListener
import app.callbacks3.ActionClickListener2
import app.callbacks3.PostsFragment as CategoryPicker
import app.callbacks3.ClickDispatcher
import app.callbacks3.DispatchClickListener
import app.callbacks3.ResultDialogListener
import app.callbacks3.SwitchClickListener
import app.callbacks3.VisibilityListener
import app.listeners.ClickRouter
import app.mapgrid.ClickHandler
/* left out: back is a lambda on settingsButton
import app.mapgrid.SettingsClickHandler
*/
import app.map.DialogClickListener
import app.nearby.AroundClickListener
import app.travel.post.ApiArrayResultCallback
import app.travel.post.ApiErrorOrResultCallback
import app.ui.ImageUrlTransforms
import app.user.UserDetailCallback
import sessions.config.TaggedHandler
import ui.binding.UserProfileBinding

class `UserProfileFragment2` : HiltFragmentBase9() {
    lateinit var binding: UserProfileBinding

    /**
     * Shared by loadPosts, which fills it, and PostAdapter, which reads it. Retrofit's enqueue on
     * Android runs callbacks on the main thread, so the list is changed and read on the same
     * thread.
     */
    val posts: ArrayList<PostItem> = ArrayList()
    val postAdapter = PostAdapter()
    var pagingHelper: CategoryPicker.CategoryAdapter? = null

    var userProfile: UserProfileResp? = null
    /**
     * Picks the post type in loadPosts: true requests type 8, false requests type 4.
     */
    var isPremium = false
    var pendingQuery = ""
    /**
     * activityViewModels scopes these view models to the host activity, so their state outlives
     * this fragment and is shared with the activity's other fragments.
     */
    val mainViewModelLazy = activityViewModels<ViewModelMain>()
    val mainViewModel get() = mainViewModelLazy.value

    val mapViewModelLazy = activityViewModels<ViewModelMap>()
    val mapViewModel get() = mapViewModelLazy.value

    val userViewModelLazy = activityViewModels<ViewModelUser>()
    val userViewModel get() = userViewModelLazy.value

    val reportViewModelLazy = activityViewModels<ViewModelReport>()

    val sponsorViewModelLazy = activityViewModels<ViewModelSponsor>()

    lateinit var categoryAdapter: CategoryPicker.CategoryAdapter
    val viewModelPosts get() = postsViewModel
    val viewModel get() = userViewModel
    val viewModelReport get() = reportViewModelLazy.value
    val locals = ArrayList<com.pridatec.travel.api.resp.UserLocalResp>()
    var gemPoints = 0L
    /**
     * Reads and writes isPremium directly, so both names refer to one flag.
     */
    var premium: Boolean
        @JvmName("premiumFlag") get() = isPremium
        @JvmName("premiumFlag") set(value) {
            isPremium = value
        }

    /** The user's gem balance (GET /api/points/userPoints), shown on the panel's gem button. */
    fun showGemPoints(item: com.pridatec.travel.api.model.MyGemPointItem) {
        // Keeps the raw balance alongside the formatted label, for example 120 becomes "120 gems".
        gemPoints = item.points
        binding.panel.thirdButton.text = "${item.points} gems"
    }

    /** Loads the header (GET /api/users/{id}) and the first page of the grid. */
    fun loadContent() {
        loadUserData()
        loadPosts(0)
    }

    /** Tab 0: the user's posts (type 4); tab 1: premium posts (type 8). */
    fun showTab(tab: Int) {
        // For example, showTab(1) sets isPremium to true, so loadPosts(0) asks for type 8 and a
        // successful reply replaces the whole grid.
        isPremium = tab == 1
        loadPosts(0)
    }

    /** The user's local regions, listed under the panel. */
    fun showLocals(list: ArrayList<com.pridatec.travel.api.resp.UserLocalResp>) {
        // Clearing first makes a repeated call replace the stored regions instead of adding to
        // them.
        locals.clear()
        locals.addAll(list)
        // For example, A (local), B (not local) and C (local) give "A, C". If no entry is local,
        // the footer keeps whatever text it already had.
        val titles = list.filter { it.isLocal }.joinToString(", ") { it.title }
        if (titles.isNotEmpty()) binding.panel.footerText.text = titles
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on the io scheduler and delivers on the main thread, before any view exists.
        // Success goes to a callback built with 1 and errors to one built with 0, both bound to
        // resetHasPostLive. The subscription is handed to the view model so it can be disposed
        // there.
        userViewModel.repository.resetHasPost(ResetPostRequest(userViewModel.currentUser?.id)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiArrayResultCallback(userViewModel.resetHasPostLive, 1)::invoke, ApiErrorOrResultCallback(userViewModel.resetHasPostLive, 0)::invoke).apply { userViewModel.addDisposable(this) }

        // Passing false leaves attaching the root to the fragment manager.
        binding = UserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Optional hook: nothing runs while pauseCallback is null.
        userViewModel.pauseCallback?.invoke()
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, so the shared title is restored when the user returns from another
        // screen.
        mainViewModel.titleLive.value = "User Profile"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // loadPosts sends pageSize with each request, so this must be set before the first page is
        // requested.
        pageSize = 30

        // The settings button works as a back button.
        binding.settingsButton.setOnClickListener { activity?.onBackPressed() }
        binding.followButton.setOnClickListener(ClickRouter(this, 18))
        binding.nameText.setOnClickListener(VisibilityListener(0))
        binding.editButton.setOnClickListener(ToggleClickListener2(this, 1))
        binding.bioText.setOnClickListener(FollowClickListener(this, 1))

        val secondButton = binding.panel.secondButton
        secondButton.setOnClickListener(AroundClickListener(this, 22))
        val firstButton = binding.panel.firstButton
        firstButton.setOnClickListener(SwitchClickListener(this, 22))
        val fourthButton = binding.panel.fourthButton
        fourthButton.setOnClickListener(FollowClickListener(this, 0))
        val thirdButton = binding.panel.thirdButton
        thirdButton.setOnClickListener(VisibilityListener(0))

        binding.panel.footerText.setOnClickListener(ToggleClickListener2(this, 0))
        binding.coverImage.setOnClickListener(ClickDispatcher(this, 27))
        binding.tabLayout.setOnClickListener(DispatchClickListener(this, 20))
        binding.mapButton.setOnClickListener(ClickHandler(this, 19))
        with(binding.postsList) {
            // Tells RecyclerView that adapter changes do not resize the list view itself.
            setHasFixedSize(true)
            adapter = postAdapter
        }
        binding.postsList.addItemDecoration(ItemSpacingDecoration())
        binding.postsList.addOnScrollListener(GridScrollListener(this))
        // Checks whether the current profile is blocked. The reply goes to a TaggedHandler built
        // with this fragment and 14.
        RetrofitApi.userService.isBlockedUser(userViewModel.currentUser?.id).enqueue(TaggedHandler(this, 14) as Callback<com.pridatec.travel.api.resp.CheckBlockResp>)
    }

    fun loadUserData() {
        // A null currentUser sends a null id. The reply is handled by UserDetailCallback, which
        // receives this fragment.
        RetrofitApi.userService.getUserDataDetail(userViewModel.currentUser?.id).enqueue(UserDetailCallback(this))
    }

    fun loadPosts(page: Int) {
        // Sends the user id, the shared lastSyncTime, the page index, pageSize and the post type.
        RetrofitApi.postService.getUserPost(
            userViewModel.currentUser?.id, mainViewModel.lastSyncTime, page, pageSize,
            if (isPremium) 8L else 4L
        ).enqueue(object : Callback<ArrayList<PostItem>> {
            override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
                // A non-2xx status leaves both the list and the empty view untouched.
                if (response.isSuccessful) {
                    response.body()?.let { result ->
                        // The first page replaces the current list.
                        if (page == 0) posts.clear()
                        posts.addAll(result)
                        // Stores the size of the latest page: with pageSize 30, a full page gives
                        // 30 and a final partial page gives less.
                        lastPage = result.size
                        // Redraws every cell, because page 0 may have replaced all items.
                        postAdapter.notifyDataSetChanged()
                    }
                    // Also runs when the body is null, so an empty list that stays empty still
                    // shows the empty view.
                    binding.emptyView.visibility = if (posts.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
                }
                // Set after any HTTP response, successful or not. A network failure reaches
                // onFailure instead, which leaves the list unchanged and sets it too.
                hasMore = true
            }

            override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
                hasMore = true
            }
        })
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Offsets are in pixels. With 2 on every side, neighbouring cells are 4 px apart and
            // the outer edge gets 2 px.
            rect.top = spacing
            rect.left = spacing
            rect.right = spacing
            rect.bottom = spacing
        }

        /**
         * Initialised at construction, before any layout pass calls getItemOffsets, so declaring
         * it below that method is fine.
         */
        private val spacing = 2
    }

    /**
     * An inner class, so it reads the fragment's posts list directly. Its item count always
     * matches that list.
     */
    inner class PostAdapter : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {
        override fun getItemCount(): Int {
            return posts.size
        }

        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            // Uses the holder's current adapter position rather than the position parameter.
            val post = this@UserProfileFragment2.posts[holder.bindingAdapterPosition]
            val viewContext = holder.root
            // Asks ImageUrlTransforms for a 250 by 250 filled thumbnail URL, decodes it at 200 px
            // and keeps the decoded resource in Glide's disk cache.
            Glide.with(viewContext).load(ImageUrlTransforms.buildTransformedUrl(post.photo, "c_fill,h_250,q_auto,w_250")).override(200).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.photo)
            // INVISIBLE keeps the badge's space, so cells with and without the badge line up.
            holder.bestBadge.visibility = if (post.isBestPlace) android.view.View.VISIBLE else android.view.View.INVISIBLE
            // Gets the holder itself, so the click can read the holder's position at the moment of
            // the click.
            viewContext.setOnClickListener(ActionClickListener(10, this@UserProfileFragment2, holder))
            holder.idText.text = post.id.toString()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            return PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_post, parent, false))
        }

        /**
         * Looks each child view up once, when the holder is created, so binding does not search
         * the layout again.
         */
        inner class PostViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
            val photo: ImageView
            val idText: TextView
            val bestBadge: ImageView

            init {
                photo = this.root.findViewById(R.id.postPhoto)
                idText = this.root.findViewById(R.id.postIdText)
                bestBadge = this.root.findViewById(R.id.bestBadge)
            }
        }
    }

    /**
     * A static nested class that works only on the list it is given and holds no reference to the
     * fragment.
     */
    class CountryAdapter(val countries: ArrayList<CountryItem>) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {
        override fun getItemCount(): Int {
            return countries.size
        }

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            val country = countries[holder.bindingAdapterPosition]
            val viewContext = holder.root
            // DiskCacheStrategy.NONE keeps flag icons out of Glide's disk cache.
            Glide.with(viewContext).load(country.icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.flag)
            viewContext.setOnClickListener(ActionClickListener2(7, this@CountryAdapter, holder))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            return CountryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false))
        }

        class CountryViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
            val flag: ImageView

            init {
                flag = this.root.findViewById(R.id.flagImage)
            }
        }
    }

    /** A LiveData observer that hands each value to a function. */
    class FunctionObserver<T>(private val function: (T?) -> Unit) : androidx.lifecycle.Observer<T> {
        /**
         * Passes every value straight to the function, whose parameter type also accepts null.
         */
        override fun onChanged(value: T) = function(value)
    }

    companion object {
        /**
         * Only forwards to showBlockedDialog.
         */
        @JvmStatic
        fun showBlocked(fragment: UserProfileFragment2) = showBlockedDialog(fragment)

        @JvmStatic
        fun showBlockedDialog(fragment: UserProfileFragment2) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            // Back presses and taps outside do not close the dialog; only its buttons do.
            builder.setCancelable(false)
            builder.setMessage("This user is blocked")
            // The positive button gets a DialogClickListener built with 1 and the fragment; the
            // neutral button gets a ResultDialogListener built with the fragment and 2.
            builder.setPositiveButton("Close", DialogClickListener(1, fragment))
            builder.setNeutralButton("Blocked List", ResultDialogListener(fragment, 2))
            builder.show()
        }
    }
}
