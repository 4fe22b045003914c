/*
 * Lists users found by search, with follow and unfollow buttons and click handlers on each row and
 * its avatar. searchUsers sends a paged request of 20 users and observes the user view model's
 * search results for that page. onCreate loads blocked users from shared preferences and opens the
 * user-history Room database. onViewCreated attaches the adapter and a LoadMoreScrollListener,
 * subscribes to UserEvent on the event bus and starts LocationClearTask. The adapter reads the
 * users list directly, so changes to that list only show after refresh().
 */
package app.feed2

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.callbacks.DataPointFormatter
import app.callbacks3.TaskSuccessListener
import app.callbacks3.DispatchClickListener
import bus.EventBus
import app.event.UserEvent
import json.JsonConverter
import app.mapgrid.ClickHandler
import app.mapgrid.DialogCloseListener
import app.nearby.ItemClickListener
import app.nearby.SwitchClickListener
import app.feed.PostMenuListener
import app.tasks.LocationClearTask
import app.ui.ImageUrlTransforms
import app.view.LayoutInflaterHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.localdata.UserHistoryDb
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.SearchBinding
import org.json.JSONArray

class UserSearchFragment : HiltBaseFragmentC() {
    lateinit var binding: SearchBinding
    var listener: UserSearchListener? = null
    val mainViewModel: ViewModelMain by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()
    /**
     * Same activity-scoped ViewModelMain instance as mainViewModel, exposed as its Lazy delegate.
     */
    @JvmField val mainViewModelDelegate = activityViewModels<ViewModelMain>()
    val blockedUsers = ArrayList<User>()
    /**
     * Last keyword passed to searchUsers; empty until the first search.
     */
    var keyword = ""
    lateinit var historyDb: UserHistoryDb
    val users = ArrayList<User>()
    /**
     * Built once with the fragment and attached again to each new view in onViewCreated.
     */
    val adapter = UserListAdapter()

    inner class UserListAdapter :
        RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

        inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val avatar: ImageView
            val nameText: TextView
            val unfollowButton: TextView
            val followButton: TextView

            init {
                avatar = itemView.findViewById(R.id.imageView_avatar)
                nameText = itemView.findViewById(R.id.textview_name)
                unfollowButton = itemView.findViewById(R.id.button_unfollow)
                followButton = itemView.findViewById(R.id.button_follow)
                val tvBestPlace = itemView.findViewById<TextView>(R.id.textview_bestplace)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): UserViewHolder {
            return UserViewHolder(
                LayoutInflaterHelper.inflate(
                    parent,
                    R.layout.view_search_userinfo,
                    parent,
                    false,
                    "inflate(...)"
                )
            )
        }

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val user = users[holder.bindingAdapterPosition]
            holder.itemView.setOnClickListener(
                SwitchClickListener(
                    this@UserSearchFragment,
                    user,
                    holder,
                    3
                )
            )
            holder.avatar.setOnClickListener(
                ItemClickListener(this@UserSearchFragment, user, holder, 4)
            )
            holder.nameText.setText(user.name)
            // With isFollowing true, followButton shows and unfollowButton hides; with false it is
            // the reverse.
            val unfollowVisibility = if (user.isFollowing) View.INVISIBLE else View.VISIBLE
            holder.unfollowButton.setVisibility(unfollowVisibility)
            val followVisibility = if (user.isFollowing) View.VISIBLE else View.INVISIBLE
            holder.followButton.setVisibility(followVisibility)
            val profile: UserProfileResp? = PridatecApplication.getUser()
            // The signed-in user's own row hides both buttons and replaces the row and avatar
            // click handlers set above. It must run after those calls to override them.
            if (profile != null && profile.user != null && profile.user!!.id == user.id) {
                holder.unfollowButton.setVisibility(View.INVISIBLE)
                holder.followButton.setVisibility(View.INVISIBLE)
                holder.itemView.setOnClickListener(
                    DispatchClickListener(
                        this@UserSearchFragment,
                        13
                    )
                )
                holder.avatar.setOnClickListener(ClickHandler(this@UserSearchFragment, 14))
            }
            // Set on every row, including the signed-in user's row, where the button is hidden.
            holder.followButton.setOnClickListener(
                PostMenuListener(user, this@UserSearchFragment, holder, 4)
            )
            holder.unfollowButton.setOnClickListener(
                UnfollowClickListener(user, this@UserSearchFragment, holder, 3)
            )
            // A null or empty photo gets the ic_person placeholder. Otherwise the URL goes through
            // buildTransformedUrl with the given transformation string and loads with a circle
            // crop, cached in memory and on disk.
            if (user.photo == null || user.photo!!.isEmpty()) {
                DataPointFormatter.placeholderRequest(
                    R.drawable.ic_person,
                    Glide.with(holder.itemView)
                )
                    .into(holder.avatar)
            } else {
                Glide.with(holder.itemView).load(
                    ImageUrlTransforms.buildTransformedUrl(
                        user.photo,
                        "c_fit,h_90,q_auto,w_90"
                    )
                ).placeholder(R.drawable.ic_person)
                    .circleCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatar)
            }
        }

        override fun getItemCount(): Int {
            return users.size
        }

        // Redraws every row. It is needed after users changes, because the adapter keeps no list
        // of its own.
        fun refresh() = notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocked users are stored as a JSON array in the shared preferences.
        val sharedPreferences =
            PridatecApplication.getInstance().getSharedPreferences("pridatec", Context.MODE_PRIVATE)
            // A missing key yields "[]" and so an empty list. Each array element is turned back
            // into a string and converted to a User.
            val blockedJson =
                sharedPreferences.getString("BLOCKED_LIST", "[]")
            // A stored value that is not a valid JSON array makes this constructor throw
            // JSONException.
            val blockedArray = JSONArray(blockedJson)
            var i = 0
            val length = blockedArray.length()
        while (true) {
            if (i >= length) {
                break
            }
            blockedUsers.add(
                JsonConverter().fromJson(
                    User::class.java, blockedArray[i]
                        .toString()
                ) as User
            )
            i++
        }
        // fallbackToDestructiveMigration lets Room drop and recreate the database, losing its
        // rows, when the schema version changes without a migration.
        val builder = Room.databaseBuilder(requireContext(), UserHistoryDb::class.java, "user-history")
        builder.fallbackToDestructiveMigration()
        historyDb = builder.build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addOnScrollListener(LoadMoreScrollListener(this))
        // Each new view starts with an empty result list.
        users.clear()
        // events is nullable, and !! throws NullPointerException if the bus has no stream at this
        // point.
        EventBus.events?.ofType(
            UserEvent::class.java
        )!!
            .subscribe(TaskSuccessListener(5, EmptyActionLambda()))
        // AsyncTask.execute runs the task on AsyncTask's shared serial background executor, off
        // the main thread.
        AsyncTask.execute(LocationClearTask(this, 5))
    }

    fun searchUsers(page: Int, keyword: String) {
        this.keyword = keyword
        // Page size is 20, and the reply goes to UserListCallback together with the page number.
        RetrofitApi.userService.searchUser(keyword, "", page, 20, true)
            .enqueue(UserListCallback(this, page))
        val liveData = userViewModel.searchUsersLiveData
        // The observer is tied to the view lifecycle. Each call replaces the previous observer
        // with one for this page.
        liveData.removeObservers(viewLifecycleOwner)
        // A value the LiveData already holds is delivered to this new observer once the view is
        // started, and it is handled under this page number.
        liveData.observe(viewLifecycleOwner) {
            UserListResponseLambda(this, page).invoke(it)
        }
    }

    companion object {
        /**
         * The dialog cannot be cancelled, so only Close dismisses it. requireContext throws if the
         * fragment is no longer attached.
         */
        fun showBlockedDialog(fragment: UserSearchFragment) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setCancelable(false)
            builder.setMessage("This user is blocked")
            builder.setNegativeButton("Close", DialogCloseListener())
            builder.show()
        }
    }

    /**
     * Implemented by UserSearchCallback, which forwards onUserAction to the search screen's
     * pageListener.
     */
    interface UserSearchListener {
        fun onUserAction()
    }
}
