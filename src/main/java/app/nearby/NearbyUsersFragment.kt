/*
 * Shows users near a searched location, filtered by a distance picked in a spinner, and pages more
 * in as the list is scrolled. onCreateView checks and binds the layout, onViewCreated wires the
 * spinner, scroll listener and adapter, and loadUsers sends each request. One users list is shared
 * by the fragment, its adapter and the listeners, so each change to it is followed by an adapter
 * notification. A single observer per view lifecycle handles every response, using observedPage to
 * choose between replacing and appending, while hasMore holds back further loads until a response
 * or error arrives.
 */
package app.nearby

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DataPointFormatter
import app.callbacks3.PostsFragment
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.resp.LocalUserAroundResp
import com.pridatec.travel.util.SpinnerAdvance
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import app.view.LayoutInflaterHelper
import listeners.FragmentCallback
import ui.binding.ActionSheetBinding
import androidx.viewbinding.ViewBindings as ViewFinder

class NearbyUsersFragment : PostsFragment() {
    lateinit var binding: ActionSheetBinding
    val userViewModel: ViewModelUser by activityViewModels()
    val mainViewModel: ViewModelMain by activityViewModels()
    var userClickListener: UserClickListener? = null
    var searchParams: NearbyFragment? = null
    /**
     * Kept as a string in meters, matching the first spinner entry; the spinner listener
     * overwrites it before reloading.
     */
    var distance = "1000"

    /**
     * The adapter keeps this same instance, so clearing or adding here changes what it shows once
     * notified.
     */
    val users = arrayListOf<LocalUserAroundResp>()

    /** Offset of the most recent loadUsers request, read by the one list observer of each view. */
    private var observedPage = 0
    /**
     * Remembers which view lifecycle already has the list observer, so repeated loads on one view
     * add no second observer.
     */
    private var usersObserverOwner: LifecycleOwner? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.post_help_menu, null,
            false
        )

        // Every view the layout must contain is checked before the binding is built
        var missingId = 2131296753
        // missingId is moved ahead of each lookup, so on failure it holds the ID that was not
        // found and the exception can name it.
        if ((ViewFinder.findChildViewById(view, 2131296753) as ImageView?) != null) {
            missingId = 2131296838
            val recyclerView = ViewFinder.findChildViewById(view, 2131296838) as RecyclerView?
            if (recyclerView != null) {
                missingId = 2131297167
                val spinner = ViewFinder.findChildViewById(view, 2131297167) as SpinnerAdvance?
                if (spinner != null) {
                    missingId = 2131297361
                    if ((ViewFinder.findChildViewById(view, 2131297361) as TextView?) != null) {
                        // Only the root, the RecyclerView and the spinner go into the binding; the
                        // other two views are checked for presence only.
                        binding = ActionSheetBinding(view as ConstraintLayout, recyclerView, spinner)
                        return binding.root as ConstraintLayout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs after onCreateView, so binding is set; the scroll listener and adapter both reach back
     * into this fragment.
     */
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?) {
        (binding.spinner as SpinnerAdvance).onItemSelectedListener = SpinnerSelectionListener(this)
        (binding.spinner as SpinnerAdvance).gravity = Gravity.CENTER
        (binding.spinner as SpinnerAdvance).setData(arrayOf<CharSequence?>("1 km", "5 km", "10 km", "10+ km"))


        (binding.recyclerView as RecyclerView).addOnScrollListener(LoadMoreScrollListener(this))

        val userAdapter = UserAdapter(users)

        userAdapter.listener = UserActionHandler(this)
        (binding.recyclerView as RecyclerView).setAdapter(userAdapter)


        // A fresh LiveData per view means the new observer is not handed a value left over from an
        // earlier view.
        userViewModel.userDetailLiveData = MutableLiveData()
        val userDetailCallback = FragmentCallback(this, 3)
        userViewModel.userDetailLiveData
            .observe(viewLifecycleOwner, Observer { userDetailCallback.invoke(it) })
    }


    /**
     * page is the offset to load from: 0 from the spinner, or the current users.size from the
     * scroll listener.
     */
    fun loadUsers(page: Int) {
        val query = searchParams?.query
        // Without a query the list is emptied and lastPage set to 0, which also stops the scroll
        // listener from loading more.
        if (query.isNullOrEmpty()) {
            users.clear()
            lastPage = 0
            (binding.recyclerView as RecyclerView).getAdapter()?.notifyDataSetChanged()
            return
        }

        // Stored before the request so the shared observer, which reads it when the result
        // arrives, knows whether to replace or append.
        observedPage = page
        if (usersObserverOwner !== viewLifecycleOwner) {
        usersObserverOwner = viewLifecycleOwner
        userViewModel.nearbyUsersLiveData
            .observe(
                viewLifecycleOwner,
                Observer { response ->
                    response
                        .onSuccess { res ->
                            run {
                                // Offset 0 means a new search, so old rows are dropped; any other
                                // offset appends, e.g. 20 rows then 20 more gives 40.
                                if (this@NearbyUsersFragment.observedPage == 0) {
                                    this@NearbyUsersFragment.users.clear()
                                }

                                this@NearbyUsersFragment.users.addAll(res);
                                // An empty page sets this to 0, which keeps the scroll listener
                                // from requesting again.
                                lastPage = res.size

                                (binding.recyclerView as RecyclerView).getAdapter()?.notifyDataSetChanged()
                                // Reopened after success and also after an error, so a failed page
                                // can be retried by scrolling.
                                this@NearbyUsersFragment.hasMore = true
                            }
                        }.onError { _, _ ->
                            this@NearbyUsersFragment.hasMore =
                                true
                        }
                })
        }
        userViewModel.loadNearbyUsers(
            query,
            searchParams?.lastLatLng?.latitude,
            searchParams?.lastLatLng?.longitude, distance, page
        )
    }

    /**
     * Unlike an empty query in loadUsers, this leaves lastPage unchanged.
     */
    fun refreshList() {
        users.clear()
        (binding.recyclerView as RecyclerView).getAdapter()?.notifyDataSetChanged()
    }

    interface UserClickListener {
        fun onUserClick(LocalUserAroundResp: LocalUserAroundResp?)
    }


    /**
     * Holds the fragment's list by reference rather than a copy, so notifications from the
     * fragment refresh it.
     */
    class UserAdapter(private val users: ArrayList<LocalUserAroundResp>) :
        RecyclerView.Adapter<UserAdapter.UserViewHolder>() {
        var listener: UserActionListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): UserViewHolder {
            val inflater = LayoutInflaterHelper.inflate(parent, R.layout.follower_item, parent, false, "inflate(...)")

            return UserViewHolder(inflater)
        }

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            // Reads the holder's current adapter position rather than the position argument.
            val pos = holder.bindingAdapterPosition
            val LocalUserAroundResp = this.users[pos]

            holder.root.setOnClickListener(SwitchClickListener(this, LocalUserAroundResp, holder, 0))

            holder.nameText.setText(LocalUserAroundResp.name)

            // A null isFollowing shows as not following.
            holder.followButton.setSelected(LocalUserAroundResp.isFollowing == true)

            holder.followButton
                .setOnClickListener(
                    ItemClickListener(
                        LocalUserAroundResp,
                        this, holder, 0
                    )
                )

            val userIp = LocalUserAroundResp.photo

            // A null or empty photo loads the placeholder drawable instead of a URL.
            if (userIp.isNullOrEmpty()) {
                DataPointFormatter.loadPlaceholder(R.drawable.user_placeholder, Glide.with(holder.root))
                    .into(holder.avatar)
            } else {
                // The photo URL is rewritten with fixed size and quality parameters before
                // loading.
                val url = ImageUrlTransforms.buildTransformedUrl(
                    LocalUserAroundResp.photo,
                    "c_fit,h_90,q_auto,w_90"
                )

                // Cropped to a circle and cached both in memory and on disk, with the same
                // placeholder shown while loading.
                Glide.with(holder.root)
                    .load(url)
                    .placeholder(R.drawable.user_placeholder)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatar)
            }
        }

        override fun getItemCount(): Int {
            return users.size
        }

        /**
         * Follow callbacks carry the position so the handler can update users at that index and
         * refresh just that row.
         */
        interface UserActionListener {
            fun onItemClick(LocalUserAroundResp: LocalUserAroundResp?)
            fun onUnfollow(userId: Long?, position: Int)
            fun onFollow(userId: Long?, position: Int)
        }


        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        class UserViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
            val avatar: ImageView = root.findViewById<ImageView>(R.id.customerFollowerIv)
            val nameText: TextView = root.findViewById<TextView>(R.id.followerNameTv)
            val followCountText: TextView = root.findViewById<TextView>(2131297243)
            val followButton: ImageButton = root.findViewById(R.id.imageButton2)
        }
    }
}
