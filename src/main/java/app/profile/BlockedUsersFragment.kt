/*
 * Lists the users returned by the repository's getBlockedUsers request, each row showing a photo,
 * a name and an action button. onCreateView checks the layout's required views and builds the
 * binding. onViewCreated then wires the close button, attaches the adapter and calls loadData. In
 * loadData the Rx request hands its result or error to callbacks built around blockedUsersLive,
 * and the observer on that LiveData is the one place that copies users into the local list and
 * refreshes the adapter. When the view is destroyed, any registered listener is told through
 * onBlockedChanged.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DataPointFormatter
import app.callbacks3.DispatchClickListener
import app.gift.ActionClickListener
import json.JsonConverter
import app.view.LayoutInflaterHelper
import app.travel.post.ApiArrayErrorCallback
import app.travel.post.ApiListOrResultCallback
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.BlockedUsersBinding
import util.CoreUtils

class BlockedUsersFragment : HiltUserFragmentBase() {
    private lateinit var binding: BlockedUsersBinding
    /**
     * Backing list for BlockedUserAdapter; the blockedUsersLive observer replaces its contents,
     * and binding reads it by position.
     */
    private val blockedUsers = ArrayList<User>()
    private var adapter: BlockedUserAdapter? = null
    /**
     * Optional callback for onDestroyView; while it is null, nothing is notified.
     */
    var listener: BlockedUsersListener? = null

    private val mainViewModel: ViewModelMain by activityViewModels()
    private val userViewModel: ViewModelUser by activityViewModels()
    /**
     * A second lazy handle on the same activity-scoped ViewModelUser, exposed as a plain JVM
     * field.
     */
    @JvmField val userViewModelLazy: Lazy<ViewModelUser> = activityViewModels()

    interface BlockedUsersListener {
        fun onBlockedChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached; the fragment framework adds the returned
        // root to the container itself.
        val view = inflater.inflate(R.layout.fragment_blocked_users, null, false)
        // Tracks which required view is missing for the error message
        var missingId = R.id.back_button
        val closeButton: ImageView? = CoreUtils.findChildViewById(view, R.id.back_button)
        if (closeButton != null) {
            // Each step moves missingId to the ID it is about to look up, so a failed lookup
            // leaves that ID in place; if back_button exists but recycler_view does not, the
            // exception names recycler_view.
            missingId = R.id.recycler_view
            val recyclerView: RecyclerView? = CoreUtils.findChildViewById(view, R.id.recycler_view)
            if (recyclerView != null) {
                missingId = R.id.status_bar_space
                val statusBarSpace: View? = CoreUtils.findChildViewById(view, R.id.status_bar_space)
                if (statusBarSpace != null) {
                    // The layout's root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = BlockedUsersBinding(root, closeButton, recyclerView, statusBarSpace)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fires on every view destruction, whether or not the block list changed.
        listener?.onBlockedChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.setOnClickListener(DispatchClickListener(this, 15))
        adapter = BlockedUserAdapter()
        binding.recyclerView.adapter = adapter
        loadData()
    }

    fun loadData() {
        // Each call adds an observer tied to viewLifecycleOwner, which LiveData removes when the
        // view is destroyed; only success results are handled here.
        userViewModel.blockedUsersLive.observe(viewLifecycleOwner) {
            it.onSuccess { res ->
                val preferences = PridatecApplication.Companion.appContext().getSharedPreferences("pridatec", Context.MODE_PRIVATE)
                // The result is also cached as JSON under BLOCKED_LIST in the "pridatec"
                // preferences; apply() writes in the background.
                preferences.edit().putString("BLOCKED_LIST", JsonConverter().toJson(res)).apply()
                // Clearing before re-adding makes every success replace the list, so repeated
                // emissions never duplicate rows.
                blockedUsers.clear()

                res.forEach {
                    blockedUsers.add(it)
                }

                adapter?.notifyDataSetChanged()
            }
        }
        val viewModel = userViewModel
        // The request runs on the IO scheduler and delivers to the main thread, where the wrapper
        // callbacks built around blockedUsersLive receive the list or the error.
        val disposable = viewModel.repository.getBlockedUsers()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                ApiListOrResultCallback(viewModel.blockedUsersLive, 0)::invoke,
                ApiArrayErrorCallback(viewModel.blockedUsersLive, 0)::invoke
            )
        // The subscription is registered with the view model rather than with this fragment's view
        // lifecycle.
        viewModel.addDisposable(disposable)
    }

    inner class BlockedUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflaterHelper.inflate(parent, R.layout.blocked_user_item, parent, false, "inflate(...)")
            return BlockedUserViewHolder(view)
        }

        override fun getItemCount(): Int {
            return blockedUsers.size
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val viewHolder = holder as BlockedUserViewHolder
            // Reads by bindingAdapterPosition, the holder's current position in this adapter,
            // rather than by the position argument.
            val user = blockedUsers[viewHolder.bindingAdapterPosition]
            val photoUrl = user.photo

            // A null or empty photo URL gets only the gradient placeholder drawable, with no
            // network load.
            if (photoUrl.isNullOrEmpty()) {
                DataPointFormatter.loadDrawable(
                    R.drawable.gradient_placeholder,
                    Glide.with(viewHolder.itemView)
                ).into(viewHolder.photo)
            } else {
                val imageUrl =
                    ImageUrlTransforms.buildTransformedUrl(
                        user.photo,
                        "c_fit,h_90,q_auto,w_90"
                    )
                // Glide asks for a 90-pixel target, crops to a circle, shows the placeholder while
                // loading and caches original and transformed data on disk.
                Glide.with(viewHolder.itemView)
                    .load(imageUrl)
                    .override(90)
                    .centerCrop()
                    .circleCrop()
                    .placeholder(R.drawable.gradient_placeholder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.photo)
            }

            viewHolder.nameText.text = user.name
            // A new listener is made on every bind, capturing this row's user and the fragment.
            viewHolder.actionButton.setOnClickListener(ActionClickListener(3, this@BlockedUsersFragment, user))
        }

        inner class BlockedUserViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            val photo: ImageView = itemView.findViewById(R.id.photo)
            val actionButton: TextView = itemView.findViewById(R.id.actionButton)
            val nameText: TextView = itemView.findViewById(R.id.text)

        }
    }
}
