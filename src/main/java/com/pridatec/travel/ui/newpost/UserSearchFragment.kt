/*
 * Lets the user search for other users by typing and lists the results, with follow and unfollow
 * buttons on each row. Each text change calls search, which swaps in a fresh observer on the view
 * model's search LiveData and then asks for results; each answer refills users and redraws the
 * adapter. Follow and unfollow taps first go to mainViewModel.checkBlock, whose callbacks either
 * show the blocked dialog or change the follow and then update that user's row. The adapter draws
 * from users, and the success handlers edit it.
 */
package com.pridatec.travel.ui.newpost

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks4.InjectableFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.FragmentUserSearchBinding
import app.ui.ImageUrlTransforms

class UserSearchFragment : InjectableFragment() {

    /**
     * Both view models are scoped to the host activity, so they outlive this fragment's view and
     * are shared with other fragments of that activity.
     */
    val mainViewModel: ViewModelMain by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentUserSearchBinding

    /** Rows of the last search, and whether a search has answered yet. */
    var resultCount = 0
    var loaded = false

    /**
     * The adapter reads this list directly, so every change must be followed by a notify call; the
     * follow handlers find a user here again with indexOf.
     */
    val users = mutableListOf<User>()
    var userClickListener: UserClickListener? = null
    /**
     * Null until onViewCreated; calls through ?. before then redraw nothing.
     */
    var adapter: UserAdapter? = null

    // ── lifecycle ────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.editSearch.requestFocus()
        binding.btnBack.setOnClickListener { parentFragmentManager.popBackStack() }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so input of only spaces takes the clearing branch instead of searching.
                val text = s.toString().trim()
                if (text.isNotEmpty()) {
                    search(text)
                } else {
                    // The observer is dropped first so that a search answer arriving after the
                    // field was emptied cannot refill the list.
                    userViewModel.searchUsersLiveData.removeObservers(viewLifecycleOwner)
                    users.clear()
                    adapter?.notifyDataSetChanged()
                }
            }
        })

        binding.btnClear.setOnClickListener {
            // Setting empty text also fires the watcher's empty branch, which removes the search
            // observer.
            binding.editSearch.setText("")
            users.clear()
            adapter?.notifyDataSetChanged()
        }

        adapter = UserAdapter()
        binding.recyclerViewSearchResults.adapter = adapter

        PridatecApplication.showKeyboard(binding.editSearch)
    }

    // ── search ───────────────────────────────────────────────────────────────

    fun search(query: String) {
        // Leaves at most one search observer. A new observer is also given the LiveData's last
        // value at once, so the previous results show until the new query answers.
        userViewModel.searchUsersLiveData.removeObservers(viewLifecycleOwner)
        userViewModel.searchUsersLiveData.observe(
            viewLifecycleOwner, FunctionObserver { resp ->
                users.clear()
                (resp as? VmResponseArray.Success<*>)?.data?.let { list -> users.addAll(list as List<User>) }
                adapter?.notifyDataSetChanged()
            }
        )
        userViewModel.searchUsers(query, "")
    }

    // ── adapter ──────────────────────────────────────────────────────────────

    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.UserViewHolder>() {

        override fun getItemCount() = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
            UserViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.user_search_result_item, parent, false)
            )

        override fun onBindViewHolder(viewHolder: UserViewHolder, position: Int) {
            val user = users[viewHolder.bindingAdapterPosition]
            // Listeners are set again on every bind, so a recycled holder's clicks act on the user
            // it now shows.
            viewHolder.rootView.setOnClickListener { userClickListener?.onUserClick(user) }
            viewHolder.avatarView.setOnClickListener { userClickListener?.onUserClick(user) }
            viewHolder.nameView.text = user.name
            viewHolder.followButton.isSelected = user.isFollowing
            // INVISIBLE keeps the button's space, so the row layout does not shift when the follow
            // state changes.
            viewHolder.followButton.visibility = if (user.isFollowing) View.INVISIBLE else View.VISIBLE
            viewHolder.unfollowButton.visibility = if (user.isFollowing) View.VISIBLE else View.INVISIBLE
            viewHolder.followButton.setOnClickListener {
                // The holder is passed so the callback reads its position only when the block
                // check answers.
                mainViewModel.checkBlock(user.id, FollowCallback(this@UserSearchFragment, user, viewHolder))
            }
            viewHolder.unfollowButton.setOnClickListener {
                mainViewModel.checkBlock(user.id, CheckBlockCallback(this@UserSearchFragment, user, viewHolder))
            }
            val photoUrl = user.photo
            if (!photoUrl.isNullOrEmpty()) {
                val resizeUrl = ImageUrlTransforms.buildTransformedUrl(
                    user.photo, "c_fit,h_90,q_auto,w_90"
                )
                Glide.with(viewHolder.rootView).load(resizeUrl)
                    .placeholder(R.drawable.profile_photo_default).circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.avatarView)
            } else {
                // Loading the default through Glide also replaces any earlier photo request left
                // on this recycled view.
                Glide.with(viewHolder.rootView).load(R.drawable.profile_photo_default)
                    .into(viewHolder.avatarView)
            }
        }

        inner class UserViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
            val avatarView: ImageView = rootView.findViewById(R.id.avatar)
            val nameView: TextView = rootView.findViewById(R.id.name)
            private val detailView: TextView = rootView.findViewById(R.id.detail)
            val followButton: TextView = rootView.findViewById(R.id.follow)
            val unfollowButton: TextView = rootView.findViewById(R.id.unfollow)
        }
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    fun showBlockedDialog() {
        // The dialog cannot be cancelled, so only Close dismisses it. requireContext throws if the
        // fragment is detached.
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setMessage("This user is blocked")
            .setPositiveButton("Close") { _, _ -> }
            .show()
    }

    // ── interface ─────────────────────────────────────────────────────────────

    interface UserClickListener {
        fun onUserClick(user: User?)
    }
}
