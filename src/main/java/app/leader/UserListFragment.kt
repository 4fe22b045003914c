/*
 * Shows a searchable list of users filtered by ten category toggles. onCreateView builds the
 * binding by hand, and onViewCreated wires the search field and each category view, sets the
 * adapter and runs a first search with the current text. loadUsers joins the selected categories
 * into a comma list, requests users, replaces the shared users list on a body and notifies the
 * inner UserAdapter, which renders that list. progress is shown at the start of each load and
 * dismissed on both success and failure.
 */
package app.leader

import ui.binding.FragmentUserListBinding
import util.CoreUtils
import app.databinding.ItemUserBinding
import app.databinding.PostsMenuBinding
import app.callbacks3.PostsFragment
import app.mapgrid.ClickHandler
import app.mapgrid.ClickHandler2
import app.nearby.AroundClickListener
import app.listeners.ClickRouter
import app.ui.ImageUrlTransforms
import app.callbacks3.ClickDispatcher
import app.callbacks3.DispatchClickListener
import app.callbacks3.ItemClickListener2
import app.callbacks3.SwitchClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserListFragment: PostsFragment() {
    /**
     * Assigned only in onCreateView. Reading it earlier throws, so every listener and loadUsers
     * depend on that order.
     */
    lateinit var binding: FragmentUserListBinding
    val adapter = UserAdapter()
    /**
     * Filled by loadUsers and read by the adapter by position. It must change only together with a
     * notify call on the adapter.
     */
    val users = ArrayList<User>()
    val userViewModel: ViewModelUser by activityViewModels()
    val leaderMapViewModel: ViewModelMain by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and not attached. The caller adds the returned root.
        val view = inflater.inflate(R.layout.fragment_user_list, null, false)
        // Tracks the id being looked up, so the exception names the first view not found. For
        // example, if search_text is found but the RecyclerView is not, the message names
        // user_list_recyclerview.
        var missingId = R.id.search_text
        val searchEditText = CoreUtils.findViewByIdRecursive(view, R.id.search_text) as EditText?
        if (searchEditText != null) {
            missingId = R.id.user_list_recyclerview
            val userListRecyclerView = CoreUtils.findViewByIdRecursive(view, R.id.user_list_recyclerview) as RecyclerView?
            if (userListRecyclerView != null) {
                missingId = R.id.posts_menu
                val postsMenuView = CoreUtils.findViewByIdRecursive(view, R.id.posts_menu)
                if (postsMenuView != null) {
                    val postsMenu = PostsMenuBinding.bind(postsMenuView)
                    // The layout root must be a LinearLayout; any other root type throws a
                    // ClassCastException here.
                    binding = FragmentUserListBinding(view as LinearLayout, searchEditText, userListRecyclerView, postsMenu)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.searchText.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.postsMenu.category1.setOnClickListener(SwitchClickListener(this, 6))
        binding.postsMenu.category2.setOnClickListener(ClickDispatcher(this, 8))
        binding.postsMenu.category3.setOnClickListener(DispatchClickListener(this, 8))
        binding.postsMenu.category4.setOnClickListener(ClickHandler(this, 6))
        binding.postsMenu.category5.setOnClickListener(CommentFragment(this, 6))
        binding.postsMenu.category6.setOnClickListener(ClickRouter(this, 5))
        binding.postsMenu.category7.setOnClickListener(ClickHandler2(this, 3))
        binding.postsMenu.category8.setOnClickListener(CommentFragment(this, 1))
        binding.postsMenu.category9.setOnClickListener(CommentFragment(this, 0))
        binding.postsMenu.category10.setOnClickListener(AroundClickListener(this, 6))
        binding.userListRecyclerview.adapter = adapter
        // The first load uses whatever text the field holds at this point, usually an empty
        // string.
        onSearchClicked(this)
    }

    /**
     * tag is the search text and is sent unchanged, including when it is empty.
     */
    fun loadUsers(tag: String) {
        progress.show()
        val userService = RetrofitApi.userService
        // Comma-separated ids of the selected categories
        val builder = StringBuilder()
        if (binding.postsMenu.category1.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("1")
        }
        if (binding.postsMenu.category2.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("2")
        }
        if (binding.postsMenu.category3.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("3")
        }
        if (binding.postsMenu.category4.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("4")
        }
        if (binding.postsMenu.category5.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("5")
        }
        if (binding.postsMenu.category6.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("6")
        }
        if (binding.postsMenu.category7.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("7")
        }
        if (binding.postsMenu.category8.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("8")
        }
        if (binding.postsMenu.category9.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("9")
        }
        if (binding.postsMenu.category10.isSelected) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append("10")
        }
        val categories = builder.toString()
        // Besides the tag and categories, the request passes false, 0 and 20.
        userService.getUserLocals(
            tag,
            false,
            0, 20,
            categories
        )
            .enqueue(object : Callback<ArrayList<User>> {
                override fun onResponse(
                    call: Call<ArrayList<User>>,
                    response: Response<ArrayList<User>>
                ) {
                    // Retrofit gives a null body for error statuses, so in that case the current
                    // list stays as it was and only progress is dismissed.
                    response.body()?.let { payload ->
                        users.clear()
                        users.addAll(payload)
                        adapter.notifyDataSetChanged()
                    }
                    progress.dismiss()
                }
                // On a network or parse failure the list is left unchanged.
                override fun onFailure(call: Call<ArrayList<User>>, t: Throwable) {
                    progress.dismiss()
                }
            })
    }

    /**
     * An inner class, so it reads the fragment's users list and builds click listeners bound to
     * the fragment.
     */
    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.UserViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
            val binding = ItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserViewHolder(binding)
        }
        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            // Reads the row through holder.bindingAdapterPosition rather than the position
            // argument.
            val user = users[holder.bindingAdapterPosition]
            with(holder.binding) {
                tvName.text = user.name
                tvOrigin.text = user.regionFullName
                tvIntro.text = user.intro
                // A null isCityLeader counts as false. INVISIBLE keeps the badge's space, so rows
                // stay aligned.
                ivLeader.visibility = if (user.isCityLeader == true) View.VISIBLE else View.INVISIBLE
                Glide.with(root).load(user.countryIcon).into(ivCountry)
                // Requests a 90-pixel transformed avatar, shows default_avatar until it loads,
                // crops it to a circle and caches it on disk.
                Glide.with(root).load(ImageUrlTransforms.buildTransformedUrl(user.photo, "c_fit,h_90,q_auto,w_90")).override(90).centerCrop().dontAnimate().placeholder(R.drawable.default_avatar).circleCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivUserPhoto)

                val photoList = listOf(ivPost1, ivPost2, ivPost3, ivPost4)
                // A recycled row first drops the earlier user's photos, so unfilled slots stay empty.
                photoList.forEach { Glide.with(root).clear(it) }
                // Null posts count as an empty list, and only the first four posts fill slots.
                // With six posts, posts 4 and 5 are skipped; with two, slots 2 and 3 stay cleared.
                for ((i, post) in (user.posts?: emptyList()).withIndex()) {
                    if (i < photoList.size) {
                        Glide.with(root).load(
                                ImageUrlTransforms.buildTransformedUrl(
                                    post.photo,
                                    "c_fill,h_250,q_auto,w_250",
                                )
                            ).override(200).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(photoList[i])
                    }
                }
                // The listener is replaced on every bind, so a recycled row always opens the user
                // it currently shows.
                root.setOnClickListener(ItemClickListener2(2, this@UserListFragment, user))
            }
        }
        override fun getItemCount(): Int {
            return users.size
        }

        inner class UserViewHolder(val binding: ItemUserBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        @JvmStatic
        fun onSearchClicked(fragment: UserListFragment) {
            fragment.loadUsers(fragment.binding.searchText.text.toString())
        }
    }
}
