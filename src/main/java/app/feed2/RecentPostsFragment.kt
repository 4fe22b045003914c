/*
 * Shows recent posts from users in a grid and loads them from PostService page by page. The
 * fragment owns the posts list and an adapter built over that same list, so PostsCallback can
 * append to posts and then notify the adapter. PagingScrollListener reads hasMore and lastPage to
 * decide when to call loadPosts, passing the current size as the offset. An optional PostsListener
 * takes forwarded item selections and is told when the view is destroyed.
 */
package app.feed2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.feed.PostMenuListener
import app.ui.ImageUrlTransforms
import util.CoreUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelRecent
import com.pridatec.travel.viewmodel.ViewModelSponsor
import ui.binding.PostsBinding

class RecentPostsFragment : HiltBaseFragmentA() {

    lateinit var binding: PostsBinding

    private val mainViewModel: ViewModelMain by activityViewModels()
    private val sponsorViewModel: ViewModelSponsor by activityViewModels()
    private val recentViewModel: ViewModelRecent by activityViewModels()

    val posts = ArrayList<PostItem>()
    /**
     * The adapter holds this very list, not a copy, so appending to posts and calling
     * notifyDataSetChanged is enough to show new items.
     */
    val adapter = PostAdapter(posts)

    /**
     * Optional host callback; each use in this file checks it for null first.
     */
    var listener: PostsListener? = null

    interface PostsListener {
        fun onPostSelected(post: PostItem, list: ArrayList<PostItem>)
        fun onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent, and its root must be a ConstraintLayout for the
        // cast below to succeed.
        val root_view = inflater.inflate(R.layout.fragment_posts, null, false)
        // The recycler is looked up recursively, and a missing one fails at once with its resource
        // name in the message.
        val recycler_view = CoreUtils.findViewByIdRecursive(root_view, R.id.recycler)
        if (recycler_view == null) {
            val resName = root_view.resources.getResourceName(R.id.recycler)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        } else {
            this.binding = PostsBinding(root_view as ConstraintLayout, recycler_view as RecyclerView)
            return this.binding.root
        }
    }

    override fun onDestroyView() {
        // The listener hears of detach when the view is destroyed, which can happen while the
        // fragment itself remains.
        if (this.listener != null) {
            this.listener!!.onDetach()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pageSize is set before the first loadPosts call, so the first request already asks for
        // 35 posts.
        this.pageSize = 35

        this.adapter.listener = ItemClickForwarder(this)
        this.binding.recycler.adapter = this.adapter

        val listener = PagingScrollListener(this)
        this.binding.recycler.addOnScrollListener(listener)
        // The first page is requested here when posts is empty. Later pages come from PagingScrollListener.
        if (this.posts.isEmpty()) {
            loadPosts(0)
        }
    }

    @SuppressLint("CheckResult")
    fun loadPosts(pageStart: Int) {
        // Negative offsets are clamped, so -5 becomes 0 while 35 stays 35.
        val index = if (pageStart < 0) 0 else pageStart
        // The first argument is always 0; only the start index and pageSize vary between pages.
        Api<PostService>().create(PostService::class.java, true).getPostsRecentUsers(0, index, this.pageSize).enqueue(
            PostsCallback(this)
        )
    }

    class PostAdapter(val items: ArrayList<PostItem>
    ) : RecyclerView.Adapter<PostAdapter.PostViewHolder>()
    {

        interface OnItemClickListener
        {
            fun onItemClick(position: Int, item: PostItem)
        }

        var listener: OnItemClickListener? = null

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: PostViewHolder, index: Int) {
            val pos = holder.bindingAdapterPosition
            val item = items.get(pos)

            // The photo URL gets the transform string below. Glide then loads it at an override
            // size of 200 and caches it in memory and on disk.
            Glide.with(holder.itemView).load(
                ImageUrlTransforms.buildTransformedUrl(
                    item.photo,
                    "c_fill,h_250,q_auto,w_250"
                )
            ).override(200).skipMemoryCache(
                false
            ).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.photo)

            // Both branches set visibility because holders are recycled. INVISIBLE keeps the
            // badge's space, so the row layout stays the same either way.
            if (item.isBestPlace) {
                holder.bestBadge.visibility = View.VISIBLE
            } else {
                holder.bestBadge.visibility = View.INVISIBLE
            }

            // This PostMenuListener is the one imported from app.feed, not the class in this
            // package, and it is built from the adapter, holder and item.
            holder.itemView.setOnClickListener(PostMenuListener(this, holder, item))
            holder.idText.text = item.id.toString()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_post_square, parent, false)
            return PostAdapter.PostViewHolder(view)
        }



        /**
         * View lookups happen once per holder, when it is constructed, and are reused on every
         * bind.
         */
        class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(
            itemView
        ) {
            val photo = itemView.findViewById<ImageView>(R.id.image)
            val idText = itemView.findViewById<TextView>(R.id.id)
            val bestBadge = itemView.findViewById<ImageView>(R.id.best_badge)
        }
    }

}
