/*
 * Lets the user tag other users on a post draft, showing the post photo above a list of picked
 * users. selectedUsers is the one shared list: onViewCreated points the draft's users at it,
 * UserAdapter removes from it, and showUserPicker adds to it. Every change therefore lands in the
 * draft with no save step. The empty-state text is recomputed after each add, in the picker
 * callback, and after each removal, through UserListChangeHandler. photoUrl and postDraft must be
 * set before the view is created, since onViewCreated reads them only once.
 */
package com.pridatec.travel.ui.newpost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.PostsFragment
import bindings.TagUsersBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.model.User
import app.ui.ImageUrlTransforms
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * Fragment for tagging users in a post.
 */
class TagUsersFragment : PostsFragment() {
    
    /**
     * Implemented by SelectionChangeHandler and SelectionChangeHandlerAlt and held in the callback
     * field.
     */
    interface SelectionChangeListener {
        fun onSelectionChanged()
    }

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TagUsersBinding

    var photoUrl: String? = ""
    /**
     * Declared val so the list reference shared with the draft and the adapter never changes; it
     * is only mutated in place.
     */
    val selectedUsers = ArrayList<User>()
    var postDraft: NewPostDraft? = null
    var callback: SelectionChangeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131493013, container, false)
        // Look up each required view in turn; the id of the first missing one is reported
        var id = 2131296453
        if (ViewLookup.findChildViewById(view, 2131296453) as ImageView? != null) {
            id = 2131296470
            val tvBack = ViewLookup.findChildViewById(view, 2131296470) as TextView?
            if (tvBack != null) {
                id = 2131296773
                val ivPhoto = ViewLookup.findChildViewById(view, 2131296773) as ImageView?
                if (ivPhoto != null) {
                    id = 2131296849
                    val rvUsers = ViewLookup.findChildViewById(view, 2131296849) as RecyclerView?
                    if (rvUsers != null) {
                        id = 2131297225
                        val tvDone = ViewLookup.findChildViewById(view, 2131297225) as TextView?
                        if (tvDone != null) {
                            id = 2131297269
                            val tvEmpty = ViewLookup.findChildViewById(view, 2131297269) as TextView?
                            if (tvEmpty != null) {
                                id = 2131297367
                                val divider = ViewLookup.findChildViewById<View>(view, 2131297367)
                                if (divider != null) {
                                    // Reached only when every lookup above found its view, so all
                                    // binding fields are non-null.
                                    binding = TagUsersBinding(
                                        view as ConstraintLayout,
                                        tvBack,
                                        ivPhoto,
                                        rvUsers,
                                        tvDone,
                                        tvEmpty,
                                        divider
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if rvUsers is missing, id still holds the value set just before that
        // lookup, so that resource's name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide.with(this)
            .load(photoUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivPhoto)

        // Populate from NewPostDraft if available
        postDraft?.let { draft ->
            draft.users?.let { if (it !== selectedUsers) selectedUsers.addAll(it) }
            // The draft keeps this same list, so the picks below are the post's tagged users.
            draft.users = selectedUsers
        }

        // Back and Done both just pop the fragment, because picks have already been written into
        // the list the draft shares.
        binding.tvBack.setOnClickListener { activity?.onBackPressed() }
        binding.ivPhoto.setOnClickListener(app.callbacks3.ClickDispatcher(this, 19))
        binding.tvDone.setOnClickListener { activity?.onBackPressed() }

        // The adapter gets the same list object, so a removal in the adapter also removes the user
        // from the draft.
        val adapter = UserAdapter(selectedUsers)
        adapter.selectListener = UserListChangeHandler(this)
        binding.rvUsers.adapter = adapter

        // INVISIBLE rather than GONE keeps the text's layout space reserved.
        binding.tvEmpty.visibility = if (selectedUsers.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Adds UserSearchFragment into search_container_two on the back stack; a picked user is
     * appended to selectedUsers unless one with the same id is already there.
     */
    fun showUserPicker() {
        val searchFragment = UserSearchFragment()
        searchFragment.userClickListener = object : UserSearchFragment.UserClickListener {
            override fun onUserClick(user: User?) {
                // This pops the search fragment that showUserPicker pushed, before the list is
                // updated.
                activity?.onBackPressed()

                var exists = false
                // Linear scan by id, so picking user id 5 twice leaves one entry.
                for (u in selectedUsers) {
                    if (u.id == user?.id) {
                        exists = true
                    }
                }
                if (!exists) {
                    selectedUsers.add(user!!)
                }
                binding.tvEmpty.visibility = if (selectedUsers.isEmpty()) View.VISIBLE else View.INVISIBLE
                binding.rvUsers.adapter?.notifyDataSetChanged()
            }
        }
        // commitAllowingStateLoss commits even after the activity's state has been saved, at the
        // risk of the transaction not being restored.
        parentFragmentManager.beginTransaction()
            .add(R.id.search_container_two, searchFragment)
            .addToBackStack("")
            .commitAllowingStateLoss()
    }

    /**
     * Shows the users in the given list and removes them from that same list in place when their
     * remove button is tapped.
     */
    class UserAdapter(val arrayUser: ArrayList<User>) :
        RecyclerView.Adapter<UserAdapter.ViewHolder>() {

        interface UserRemovedListener {
            fun onChanged()
        }

        /**
         * Notified after each removal, once the list has already shrunk.
         */
        var selectListener: UserRemovedListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag_user, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Reads the holder's current adapter position rather than the position argument,
            // matching the lookup the remove listener uses.
            val user = arrayUser[holder.bindingAdapterPosition]
            val name = user.name
            holder.nameView.text = name
            holder.removeButton.setOnClickListener {
                // A tap during an update can report NO_POSITION (-1), and removeAt(-1) would throw
                // IndexOutOfBoundsException.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                arrayUser.removeAt(holder.bindingAdapterPosition)
                // A full refresh rebinds every row, so each holder's listener sees its new
                // position after the shift.
                notifyDataSetChanged()
                selectListener?.onChanged()
            }

            val photoUrl = user.photo
            // A null or empty photo skips the URL transform and shows the bundled user icon.
            if (photoUrl != null && photoUrl != "") {
                Glide.with(holder.itemView)
                    .load(ImageUrlTransforms.buildTransformedUrl(user.photo, "c_fit,h_90,q_auto,w_90"))
                    .placeholder(R.drawable.user_icon)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatarView)
            } else {
                Glide.with(holder.itemView)
                    .load(R.drawable.user_icon)
                    .into(holder.avatarView)
            }
        }

        override fun getItemCount(): Int = arrayUser.size

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.tv_full_name)
            val username: TextView = itemView.findViewById(R.id.tv_username)
            val avatarView: ImageView = itemView.findViewById(R.id.iv_photo)
            val removeButton: ImageButton = itemView.findViewById(R.id.btn_remove)
        }
    }
}
