package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ActionClickListener
import app.travel.post.ReportType
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.ui.gems.GiftShopFragment
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * My page (the MY tab and MY_PROFILE): the header of the signed-in user, the follow counts, the
 * grid of my posts or of posts I am tagged in, the intro that folds out, edit, gift shop and gems.
 */
class ProfileFragment : HiltFragmentBase6() {
    /**
     * Set in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: Binding
    val mainViewModel: ViewModelMain by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()
    /**
     * Kept as an unresolved delegate, so the map view model is only created when first read.
     */
    val mapViewModelLazy: Lazy<ViewModelMap> = activityViewModels()

    /** False: my posts (type 1); true: posts I am tagged in (type 8). */
    @JvmField
    var useLargePages = false
    /**
     * Backing list of the grid adapter; loadPosts appends to it and clears it on a restart.
     */
    val posts = ArrayList<PostItem>()
    private val adapter = PostAdapter()
    /**
     * Set while a page request is out, so the scroll listener does not send a second one.
     */
    private var loading = false

    class EditBlock(@JvmField val editText: EditText, val button: View)

    class Footer(val root: View)

    /** Views of R.layout.fragment_profile. */
    class Binding(val root: View) {
        val backButton: View = root.findViewById(R.id.profile_back)
        val gemsButton: View = root.findViewById(R.id.profile_gems)
        val giftButton: View = root.findViewById(R.id.profile_gift)
        val editButton: View = root.findViewById(R.id.profile_edit)
        val settingsButton: View = root.findViewById(R.id.profile_settings)
        val mapButton: View = root.findViewById(R.id.profile_map)
        val avatar: ImageView = root.findViewById(R.id.profile_avatar)
        val nameText: TextView = root.findViewById(R.id.profile_name)
        val countryText: TextView = root.findViewById(R.id.profile_country)
        val followingCount: TextView = root.findViewById(R.id.profile_following_count)
        val followersCount: TextView = root.findViewById(R.id.profile_followers_count)
        val postsCount: TextView = root.findViewById(R.id.profile_posts_count)
        val toggleText: TextView = root.findViewById(R.id.profile_toggle)
        val expandArea: TextView = root.findViewById(R.id.profile_intro)
        val contentView: View = root.findViewById(R.id.profile_details)
        val emailText: TextView = root.findViewById(R.id.profile_email)
        val websiteText: TextView = root.findViewById(R.id.profile_website)
        val footer = Footer(root.findViewById(R.id.profile_footer))
        @JvmField
        val editBlock = EditBlock(root.findViewById(R.id.profile_edit_text), root.findViewById(R.id.profile_edit_save))
        @JvmField
        val followingTab: View = root.findViewById(R.id.profile_tab_posts)
        @JvmField
        val followerTab: View = root.findViewById(R.id.profile_tab_tagged)
        @JvmField
        val followingIndicator: View = root.findViewById(R.id.profile_tab_posts_indicator)
        @JvmField
        val followerIndicator: View = root.findViewById(R.id.profile_tab_tagged_indicator)
        val grid: RecyclerView = root.findViewById(R.id.profile_grid)
        val emptyText: TextView = root.findViewById(R.id.profile_empty)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_profile, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The second argument tells the shared listener which control it is on: 0 the back button,
        // 1 the gems button.
        binding.backButton.setOnClickListener(ToolbarClickListener(this, 0))
        binding.gemsButton.setOnClickListener(ToolbarClickListener(this, 1))
        binding.giftButton.setOnClickListener { openGiftShop() }
        binding.editButton.setOnClickListener { mainViewModel.uiStateLive.value = ReportType.PROFILE_EDIT }
        binding.settingsButton.setOnClickListener { mainViewModel.uiStateLive.value = ReportType.BLOCKED_USERS }
        binding.mapButton.setOnClickListener(ToggleClickListener3(this, 1))
        binding.toggleText.setOnClickListener(ToggleClickListener3(this, 0))
        // The count texts use kind 0 and the tabs use kind 1 of the same two listener classes.
        binding.followingCount.setOnClickListener(FollowingTabClickListener(this, 0))
        binding.followersCount.setOnClickListener(FollowerTabClickListener(this, 0))
        binding.followingTab.setOnClickListener(FollowingTabClickListener(this, 1))
        binding.followerTab.setOnClickListener(FollowerTabClickListener(this, 1))
        binding.editBlock.button.setOnClickListener(EditClickListener(this, 0))
        binding.footer.root.setOnClickListener(EditClickListener(this, 1))
        // Tab selection and indicators come from useLargePages, so a re-created view shows the tab
        // the grid was left on.
        binding.followingTab.isSelected = !useLargePages
        binding.followerTab.isSelected = useLargePages
        binding.followingIndicator.visibility = if (useLargePages) View.INVISIBLE else View.VISIBLE
        binding.followerIndicator.visibility = if (useLargePages) View.VISIBLE else View.INVISIBLE

        binding.grid.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.grid.adapter = adapter
        binding.grid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page only when scrolling down at the bottom, with more expected
                // and nothing in flight. The offset is the number of posts already held, for
                // example 60 after two full pages of 30.
                if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loadPosts(posts.size)
                }
            }
        })

        // The stored user is shown at once so the header is not blank while loadMyProfile runs;
        // the observer then replaces it and stores the fresh profile back.
        PridatecApplication.AppHelper.getUser()?.let { showProfile(it) }
        userViewModel.myProfileLiveData.observe(viewLifecycleOwner) { response ->
            response.onSuccess { profile ->
                PridatecApplication.AppHelper.setUser(profile)
                showProfile(profile)
            }
        }
        userViewModel.loadMyProfile()
        // Each view creation restarts the grid from offset 0.
        loadPosts(0)
    }

    fun showProfile(profile: UserProfileResp) {
        val user = profile.user
        binding.nameText.text = user.name
        binding.countryText.text = user.countryName
        binding.expandArea.text = user.intro
        binding.emailText.text = user.email
        binding.websiteText.text = user.website
        binding.postsCount.text = formatCount(true, profile.posts)
        binding.followingCount.text = formatCount(true, profile.followings)
        binding.followersCount.text = formatCount(true, profile.followers)
        // The photo URL is rewritten to ask for a 90 by 90 fitted image, shown cropped to a circle
        // with a default photo until it loads.
        Glide.with(this)
            .load(ImageUrlTransforms.buildTransformedUrl(user.photo, "c_fit,h_90,q_auto,w_90"))
            .placeholder(R.drawable.photo_default)
            .circleCrop()
            .into(binding.avatar)
    }

    /** Loads a page of my posts (or of posts I am tagged in) from the given offset; 0 restarts the grid. */
    fun loadPosts(start: Int) {
        // Offset 0 empties the list and notifies the adapter before the request, and assumes more
        // pages until an answer says otherwise.
        if (start == 0) {
            posts.clear()
            adapter.notifyDataSetChanged()
            hasMore = true
        }
        loading = true
        // The type is fixed when the request is made, so the answer can be checked against the tab
        // shown by then.
        val type = if (useLargePages) 8L else 1L
        RetrofitApi.postService.getMyPost(null, start, PAGE_SIZE, type)
            .enqueue(object : Callback<ArrayList<PostItem>> {
                override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
                    // Cleared before the body check, so a missing body does not leave the grid
                    // stuck in loading.
                    loading = false
                    val body = response.body() ?: return
                    // A late answer for the other tab is dropped.
                    if (type != (if (useLargePages) 8L else 1L) || !isAdded) return
                    // A page shorter than 30 is taken as the last: 30 rows keep hasMore set, 12
                    // clear it.
                    hasMore = body.size >= PAGE_SIZE
                    // Only the appended range is announced, so rows already shown are not rebound.
                    val from = posts.size
                    posts.addAll(body)
                    adapter.notifyItemRangeInserted(from, body.size)
                    // The empty text shows only when the whole list is empty, not just this page.
                    binding.emptyText.visibility = if (posts.isEmpty()) View.VISIBLE else View.GONE
                }

                // A failure only clears loading; hasMore stays set, so scrolling at the bottom
                // again retries the same offset.
                override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
                    loading = false
                }
            })
    }

    /**
     * Stacks the gift shop over this page inside its child container; the back stack entry lets
     * back remove it.
     */
    fun openGiftShop() {
        childFragmentManager.beginTransaction()
            .add(R.id.giftContainer, GiftShopFragment())
            .addToBackStack("")
            .commit()
    }

    inner class PostAdapter : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder =
            PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.grid_item, parent, false))

        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            val post = posts[holder.bindingAdapterPosition]
            Glide.with(holder.itemView)
                .load(ImageUrlTransforms.buildTransformedUrl(post.photo, "c_fill,h_250,q_auto,w_250"))
                .override(200)
                .into(holder.photo)
            holder.idText.text = post.id.toString()
            holder.itemView.setOnClickListener(ActionClickListener(8, this@ProfileFragment, holder))
        }

        override fun getItemCount(): Int = posts.size

        inner class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val photo: ImageView = itemView.findViewById(R.id.pinPhoto)
            val idText: TextView = itemView.findViewById(R.id.idText)
        }
    }

    companion object {
        /**
         * The page size is sent with each request and is also the threshold for a full page in the
         * answer.
         */
        const val PAGE_SIZE = 30
    }
}
