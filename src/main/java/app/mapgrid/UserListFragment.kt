/*
 * Lists users with follow and unfollow buttons, fed by the activity-scoped user view model. Once
 * the view exists, the adapter is attached, search results are observed and passed to
 * UserListUpdater, and a search starts. The users list is the adapter's data, and follow result
 * handlers also edit it by index. Both buttons first check whether the user is blocked: blocked
 * users get showBlockedDialog, and others are unfollowed or followed.
 */
package app.mapgrid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelPosts
import com.pridatec.travel.viewmodel.ViewModelUser
import app.ui.ImageUrlTransforms
import ui.binding.PostsBinding
import app.callbacks3.ClickDispatcher2
import com.pridatec.travel.api.RetrofitApi
import app.callbacks3.FeedClickListener
import androidx.viewbinding.ViewBindings as ViewLookup

class UserListFragment : InjectableFragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PostsBinding
    /** Loading dialog of the tagged-users list, built on first use. */
    val progress: app.ui.LoadingDialog by lazy { app.ui.LoadingDialog.createLoadingDialog(requireContext()) }
    /**
     * Null until onViewCreated; FollowResultHandler reaches it through a safe call.
     */
    var adapter: UserAdapter? = null
    /**
     * These view models are scoped to the host activity, so its other fragments share their state.
     */
    private val mainViewModel: ViewModelMain by activityViewModels()
    val postsViewModel: ViewModelPosts by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()

    /**
     * Indices match adapter positions; after this list changes, the adapter must be notified to
     * redraw.
     */
    val users = ArrayList<User>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.posts, container, false)
        val recyclerView = ViewLookup.findChildViewById(view, R.id.recycler_view) as RecyclerView?

        binding = recyclerView?.let {
            PostsBinding(view as LinearLayout, it)
        } ?: run {
            val missingId = view.resources.getResourceName(R.id.recycler_view)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        adapter = UserAdapter()
        binding.recyclerView.adapter = adapter
        // Tied to the view lifecycle, so it stops with the view; only successful results reach
        // UserListUpdater.
        userViewModel.searchUsersLiveData.observe(viewLifecycleOwner) { it.onSuccess(UserListUpdater(this)) }
        userViewModel.searchUsers("", postsViewModel.sortOrder)
    }

    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.UserViewHolder>() {

        inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val rootView: View = view
            val avatarView: ImageView = view.findViewById(R.id.avatar)
            val nameView: TextView = view.findViewById(R.id.name)

            init {
                // Not kept; the lookup only fails fast if the layout lacks this view.
                val infoView: TextView = view.findViewById(2131297243)
            }

            val followButton: TextView = view.findViewById(R.id.followButton)
            val unfollowButton: TextView = view.findViewById(R.id.unfollowButton)
        }

        override fun getItemCount(): Int = users.size

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val user = users[holder.bindingAdapterPosition]
            holder.rootView.setOnClickListener(ClickDispatcher2(1, this@UserListFragment, user))
            holder.avatarView.setOnClickListener(FeedClickListener(1, this@UserListFragment, user))
            holder.nameView.text = user.name
            // Exactly one of the two buttons is visible; INVISIBLE keeps its space so the row
            // layout does not shift.
            holder.followButton.visibility = if (user.isFollowing) View.INVISIBLE else View.VISIBLE
            holder.unfollowButton.visibility = if (user.isFollowing) View.VISIBLE else View.INVISIBLE
            // Action 0 runs the block check and, for an unblocked user, the unfollow request.
            holder.unfollowButton.setOnClickListener(ActionClickListener(user, this@UserListFragment, holder, 0))
            // Listeners are set on every bind so they capture this row's current user and holder;
            // FollowCheckCallback follows the user after the block check.
            holder.followButton.setOnClickListener {
                RetrofitApi.userService.isBlockedUser(user.id).enqueue(FollowCheckCallback(this@UserListFragment, user, holder))
            }
            // A photo loads through a transformed URL with a placeholder, circle crop and full
            // disk caching; without a photo, the default account image is shown.
            if (!user.photo.isNullOrEmpty()) {
                Glide.with(holder.rootView)
                    .load(
                        ImageUrlTransforms.buildTransformedUrl(
                            user.photo,
                            "c_fit,h_90,q_auto,w_90"
                        )
                    ).placeholder(R.drawable.account).circleCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatarView)
            } else {
                Glide.with(holder.rootView).load(R.drawable.account).into(holder.avatarView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder = UserViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_follower,
                parent,
                false
            )
        )
    }

    companion object {

        @JvmStatic
        fun showBlockedDialog(fragment: UserListFragment) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setCancelable(false)
            builder.setMessage("This user is blocked")
            builder.setPositiveButton("Close", DialogCloseListener())
            builder.show()
        }
    }
}
