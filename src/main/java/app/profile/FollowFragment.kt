/*
 * Shows either the accounts the current user follows or their followers in one RecyclerView, with
 * two tab labels to switch lists, a search box and paged network loading. userViewModel.pageNo
 * picks the tab (0 is following, anything else is followers) and lives in the activity-scoped view
 * model, so it outlasts this view. Each show method builds a new adapter over a list the fragment
 * owns, swaps in its own scroll listener and loads the first page. The load callbacks clear the
 * list on offset 0, append rows, record lastPage and re-arm hasMore, which the scroll listener
 * clears before asking for the next page. Row taps post USER_PROFILE to mainViewModel, and follow
 * changes update the count kept in userViewModel.pageSize.
 */
package app.profile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.FollowAddRequest
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser

import app.ui.ImageUrlTransforms.buildTransformedUrl
import ui.binding.FragmentFollowBinding
import androidx.core.widget.doAfterTextChanged
import app.travel.post.ReportType
import app.callbacks3.PostsFragment.Companion.formatCount

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Paging state (pageSize, lastPage, hasMore) is not declared here, so it comes from
 * HiltFragmentBase1 and is shared by both tabs.
 */
class FollowFragment : HiltFragmentBase1() {

    lateinit var binding: FragmentFollowBinding

    /**
     * Replaced each time its tab is shown; the network callbacks reach the current one through
     * this field, so a stale callback still notifies whichever adapter is current.
     */
    var followersAdapter: FollowersAdapter? = null
    var followingAdapter: FollowingAdapter? = null


    /**
     * Both view models are scoped to the activity, so profile navigation and the
     * following/followers counts are shared with other screens.
     */
    private val mainViewModel: ViewModelMain by activityViewModels()

    val userViewModel: ViewModelUser by activityViewModels()

    private var currentUser: User? =null

    /**
     * Each adapter is handed one of these list instances directly, so the callbacks only need to
     * mutate the list and then notify the adapter.
     */
    val followerUsers = ArrayList<User>()
    val followingUsers = ArrayList<User>()
    var searchKeyword = ""
    /** Set by feed2.SearchTextWatcher when the typed text differs from searchKeyword. */
    var isLoaded = false
    /**
     * Latest text from the search field; passed as the keyword to every load, including the
     * scroll-triggered next pages.
     */
    private var searchText = ""
    private var hasLoadedFollowers = false
    private var totalPages = 0

    /** Set when a row followed or unfollowed someone, so the counts are stale. */
    var dataChanged = false
    /**
     * Inflates the binding without attaching it to the container; every other method uses binding
     * and needs this to run first.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFollowBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The refresh button does not reload here; it only posts REFRESH_HOME for the
        // activity-level UI to handle.
        binding.btnRefresh.setOnClickListener {
            mainViewModel.uiStateLive.setValue(ReportType.REFRESH_HOME)
        }

        // Loads use this user's id; if it is null, the id is sent as null in the request.
        currentUser = userViewModel.currentUser

        binding.inputSearch.setText(searchKeyword)

        // The following count is read from userViewModel.pageSize and the followers count from
        // userViewModel.totalPages, formatted by formatCount.
        binding.txFollowing.text = getString(R.string.following) + " " + formatCount(false ,userViewModel.pageSize)
        binding.txFollowers.text = getString(R.string.followers) + " " + formatCount(false ,userViewModel.totalPages)

        // Resets the local paging counter and the view-model tab index to 0 before showing the
        // list, so the search field and the initial selection below route to loadFollowing.
        binding.txFollowing.setOnClickListener {
            totalPages = 0
            followingUsers.clear()
            userViewModel.pageNo = 0
            binding.txFollowing.isSelected = true
            binding.txFollowers.isSelected = false
            showFollowing()
        }

        binding.txFollowers.setOnClickListener {
            totalPages = 0
            followingUsers.clear()
            userViewModel.pageNo = 1
            binding.txFollowing.isSelected = false
            binding.txFollowers.isSelected = true
            showFollowers()

        }

        // Restores the tab chosen last time from pageNo, e.g. 1 selects Followers and calls
        // showFollowers.
        binding.txFollowing.isSelected = userViewModel.pageNo == 0
        binding.txFollowers.isSelected = userViewModel.pageNo != 0
            if (userViewModel.pageNo ==0) {
                showFollowing()
            } else {
                showFollowers()
            }
        // Every text change reloads from offset 0, so the response replaces the whole list with
        // the matches for the new keyword.
        binding.layoutSearch.editSearch.doAfterTextChanged {
            searchText = it.toString()
            if (userViewModel.pageNo == 0) loadFollowing(0, searchText) else loadFollowers(0, searchText)
        }
        // Setting empty text fires the text-change listener above, which reloads the current tab
        // with no keyword.
        binding.layoutSearch.clearSearch.setOnClickListener {
            searchText = ""
            binding.layoutSearch.editSearch.setText("")
        }
    }

    /**
     * offset is the number of rows already loaded: 0 for a first page, followerUsers.size when
     * scrolling. On failure the callback only re-arms paging.
     */
    fun loadFollowers(offset: Int, keyword: String) {
        // Each page asks for pageSize rows starting at offset.
        RetrofitApi.userService.getFollowers(
            currentUser?.id,
            keyword,
            offset,
            pageSize
        ).enqueue(object : Callback<ArrayList<User>> {
            override fun onResponse(
                call: Call<ArrayList<User>>,
                response: Response<ArrayList<User>>
            ) {
                // A response without a body leaves the list and hasMore as they were.
                val items = response.body()?: return
                // Only a first-page load clears the list, so a search or tab reload replaces rows
                // and a scroll load appends.
                if (offset == 0) { followerUsers.clear(); }
                followerUsers.addAll(items)
                // lastPage holds the size of the last page; an empty page (0) stops the scroll
                // listener from requesting more.
                lastPage = items.size
                followersAdapter?.notifyDataSetChanged()
                // Re-arms paging for the next scroll event; the listener set it to false before
                // sending the request.
                hasMore = true
            }

            override fun onFailure(call: Call<ArrayList<User>>, t: Throwable) {
                hasMore = true
            }
        })
    }
    /**
     * Same flow as loadFollowers, but it fills followingUsers and notifies followingAdapter.
     */
    fun loadFollowing(offset: Int, keyword: String) {
        RetrofitApi.userService.getFollowing(
            currentUser?.id,
            keyword,
            offset,
            pageSize
        ).enqueue(object : Callback<ArrayList<User>> {
            override fun onResponse(
                call: Call<ArrayList<User>>,
                response: Response<ArrayList<User>>
            ) {
                val items = response.body()?: return
                if (offset == 0) {  followingUsers.clear(); }
                followingUsers.addAll(items)
                lastPage = items.size
                followingAdapter?.notifyDataSetChanged()
                hasMore = true
            }

            override fun onFailure(call: Call<ArrayList<User>>, t: Throwable) {
                hasMore = true
            }
        })
    }

    /**
     * Builds the follower adapter and its row callbacks, points the shared list at it, then loads
     * the first page with the current search text.
     */
    fun showFollowers() {
        binding.followerList.visibility = View.VISIBLE
        binding.followingList.visibility = View.INVISIBLE
        followersAdapter = FollowersAdapter(
            followerUsers
        ).apply {
            listener = object : FollowersAdapter.FollowersListener {
                override fun onUserClick(user: User) {
                    // navigate to profile
                    userViewModel.reset()
                    userViewModel.currentUser = user
                    mainViewModel.uiStateLive.setValue(ReportType.USER_PROFILE)
                }

                // The position is the one captured at click time and is used again after the
                // response arrives, to flip isFollowing on that row.
                override fun onFollowClick(position: Int, userId: Long) {
                    val followedId = userId
                    RetrofitApi.userService.addFollowing(FollowAddRequest(followId = followedId))
                        .enqueue(object : Callback<Void> {
                            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                                if (response.isSuccessful) {
                                        followerUsers[position].isFollowing = true
                                    followersAdapter?.notifyItemChanged(position)
                                    // Pre-increments the following count in the view model and
                                    // shows the new value, e.g. 12 becomes 13; the label is only
                                    // touched while the fragment is attached.
                                    val count = ++userViewModel.pageSize
                                    if (isAdded) binding.txFollowing.text = getString(R.string.following) + " " + formatCount(false , count)
                                    hasMore = true

                                }
                            }

                            override fun onFailure(call: Call<Void>, t: Throwable) {
                            }
                        })
                }

                // Mirror of onFollowClick: calls removeFollowing, clears isFollowing on the row
                // and decrements the following count.
                override fun onUnfollowClick(position: Int, userId: Long) {
                    val followedId = userId
                    RetrofitApi.userService.removeFollowing(followedId)
                        .enqueue(object : Callback<Void> {
                            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                                if (response.isSuccessful) {

                                        followerUsers[position].isFollowing = false
                                    followersAdapter?.notifyItemChanged(position)
                                    val count = --userViewModel.pageSize
                                    if (isAdded) binding.txFollowing.text = getString(R.string.following) + " " + formatCount(false , count)
                                    hasMore = true
                                }
                            }

                            override fun onFailure(call: Call<Void>, t: Throwable) {}
                        })
                }
            }
        }


        binding.userList.adapter = followersAdapter
        // Removes the other tab's listener so only this tab's paging runs on the shared
        // RecyclerView.
        binding.userList.clearOnScrollListeners()

        binding.userList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = recyclerView.layoutManager!!.getChildCount()
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                // Fires near the end of the list, e.g. 10 visible from position 20 with 40 loaded
                // gives 30 >= 25; it also needs a full first page (at least pageSize rows), a
                // non-empty last page and no request in flight.
                if (visibleItemCount + pastVisibleItems >= totalItemCount - 15) {
                    if (pastVisibleItems >= 0 ) {
                        if (totalItemCount >= pageSize ) {
                            if (lastPage > 0) {
                                if (hasMore) {
                                    // Cleared before the request so the scroll events that keep
                                    // arriving while it is pending do not start duplicate loads.
                                    hasMore = false
                                    loadFollowers(followerUsers.size,searchText)
                                }
                            }
                        }
                    }
                }
            }
        })

        loadFollowers(0,searchText)
    }
    /**
     * Same setup as showFollowers but with FollowingAdapter and its remove action; list visibility
     * is not changed here.
     */
    fun showFollowing() {
        followingAdapter = FollowingAdapter(
            followingUsers
        ).apply {
            listener = object : FollowingAdapter.FollowingListener {
                override fun onUserClick(user: User) {
                    // navigate to profile
                    userViewModel.reset()
                    userViewModel.currentUser = user
                    mainViewModel.uiStateLive.setValue(ReportType.USER_PROFILE)
                }

                override fun onRemoveClick(user: User, position: Int) {
                    val followedId = user.id
                    RetrofitApi.userService.removeFollowing(followedId)
                        .enqueue(object : Callback<Void> {
                            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                                if (response.isSuccessful) {
                                    // Removes by object rather than by position, so the right row
                                    // goes even if the list has shifted since the click.
                                    followingUsers.remove(user)
                                    followingAdapter?.notifyDataSetChanged()
                                }
                            }

                            override fun onFailure(call: Call<Void>, t: Throwable) {
                            }
                        })
                }
            }
        }
        binding.userList.adapter = followingAdapter
        binding.userList.clearOnScrollListeners()

        binding.userList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val visibleItemCount = recyclerView.layoutManager!!.getChildCount()
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                // Same threshold and guards as the followers listener, plus a debug log of the
                // three scroll numbers.
                if (pastVisibleItems + visibleItemCount  >= totalItemCount - 15) {
                    if (pastVisibleItems >= 0 ) {
                        if (totalItemCount >= pageSize ) {
                            Log.d(
                                "Tag",
                                "visibleItemCount ${visibleItemCount}   / pastVisibleItems ${pastVisibleItems} /  totalItemCount  " + totalItemCount.toString()
                            )
                            if (lastPage > 0) {
                                if (hasMore) {
                                    hasMore = false
                                    loadFollowing(followingUsers.size,searchText)
                                }
                            }
                        }
                    }
                }
            }
        })

        loadFollowing(0,searchText)
    }

    /**
     * Binds followed users to list_item_user_simple rows and reports profile taps and remove taps
     * to listener.
     */
    class FollowingAdapter(
        private val arrayUser: ArrayList<User>
    ) : RecyclerView.Adapter<FollowingAdapter.FollowingViewHolder>() {

        interface FollowingListener {
            fun onUserClick(user: User)
            fun onRemoveClick(user: User, position: Int)
        }

        var listener: FollowingListener? = null

        class FollowingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val imgUser: ImageView = view.findViewById(R.id.img_user)
            val txtName: TextView = view.findViewById(R.id.txt_name)
            val txtCountry: TextView = view.findViewById(R.id.txt_country)
            val txtRemove: TextView = view.findViewById(R.id.btn_unfollow)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowingViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_user_simple, parent, false)
            return FollowingViewHolder(view)
        }

        /**
         * Reads the user through bindingAdapterPosition, so the row shows the item at the holder's
         * current adapter position.
         */
        override fun onBindViewHolder(holder: FollowingViewHolder, position: Int) {
            val user = arrayUser[holder.bindingAdapterPosition]

            // A user with a photo gets a 90-pixel, circle-cropped image built by
            // buildTransformedUrl; without a photo, the ic_profile drawable is shown.
            if (!user.photo.isNullOrEmpty()) {
                Glide.with(holder.view)
                    .load(buildTransformedUrl(user.photo, "c_fit,h_90,q_auto,w_90"))
                    .override(90)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_profile)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgUser)
            } else { Glide.with(holder.view).load(R.drawable.ic_profile)
                .into(holder.imgUser) }

            holder.txtName.text = user.name
            holder.txtCountry.text = user.countryName

            holder.view.setOnClickListener { listener?.onUserClick(user) }

            // Reads the position when the tap happens rather than when the row was bound, so it
            // matches the list as it is at that moment.
            holder.txtRemove.setOnClickListener {
                listener?.onRemoveClick(user, holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = arrayUser.size
    }

    /**
     * Binds followers to list_item_follower rows with a follow-back or unfollow button, and
     * reports the taps to listener.
     */
    class FollowersAdapter(
        private val arrayUser: ArrayList<User>
    ) : RecyclerView.Adapter<FollowersAdapter.FollowersViewHolder>() {

        interface FollowersListener {
            fun onUserClick(user: User)
            fun onFollowClick(position: Int, userId: Long)
            fun onUnfollowClick(position: Int, userId: Long)
        }

        var listener: FollowersListener? = null

        class FollowersViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val imgUser: ImageView = view.findViewById(R.id.img_user)
            val txtName: TextView = view.findViewById(R.id.txt_name)
            val txtCountry: TextView = view.findViewById(R.id.txt_country)

            init {
                // looked up from the item layout but not used by this adapter
                val txtFollow: TextView = view.findViewById(R.id.btn_follow)
            }

            val txtFollowBack: TextView = view.findViewById(R.id.btn_follow_back)
            val txtFollowing: TextView = view.findViewById(R.id.btn_unfollow)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowersViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_follower, parent, false)
            return FollowersViewHolder(view)
        }

        override fun onBindViewHolder(holder: FollowersViewHolder, position: Int) {
            val user = arrayUser[holder.bindingAdapterPosition]

            if (!user.photo.isNullOrEmpty()) {
                Glide.with(holder.view)
                    .load(buildTransformedUrl(user.photo, "c_fit,h_90,q_auto,w_90"))
                    .override(90)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_profile)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgUser)
            } else { Glide.with(holder.view).load(R.drawable.ic_profile).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgUser) }


            holder.txtName.text = user.name
            holder.txtCountry.text = user.countryName

            // Exactly one of the two buttons is visible: unfollow when the current user already
            // follows this person, follow-back otherwise.
            if (user.isFollowing) {
                holder.txtFollowing.visibility = View.VISIBLE
                holder.txtFollowBack.visibility = View.INVISIBLE
            } else {
                holder.txtFollowing.visibility = View.INVISIBLE
                holder.txtFollowBack.visibility = View.VISIBLE
            }

            // Passes the current adapter position and the user's id; the fragment uses the
            // position to update the row once the call succeeds.
            holder.txtFollowBack.setOnClickListener {
                listener?.onFollowClick(holder.bindingAdapterPosition, user.id)
            }

            holder.txtFollowing.setOnClickListener {
                listener?.onUnfollowClick(holder.bindingAdapterPosition, user.id)
            }

            holder.view.setOnClickListener {
                listener?.onUserClick(user)
            }
        }

        override fun getItemCount(): Int = arrayUser.size
    }

}
