/*
 * Lists the current user's posts in a RecyclerView, with every row bound from the list held in
 * postsState.posts. onCreateView inflates the binding and subscribes to PostEvent. onViewCreated
 * then builds the adapter, re-requests the range of posts already held and attaches the scroll
 * listener. Network results go to callback objects that get this fragment, and binding each row
 * starts its own comment and badge requests. An overflow click stores the row index in
 * editPosition, and onActivityResult later swaps the post at that index, so binding and adapter
 * must exist before any result arrives.
 */
package com.pridatec.travel.ui.user

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import bus.EventBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.torlevel.naraetextview.NaraeTextView
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.api.service.SponsorService
import com.pridatec.travel.viewmodel.ViewModelComment
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser
import app.callbacks3.PostsFragment as ListDecorations
import ui.binding.ListBinding as FragmentMyPostsBinding
import java.text.SimpleDateFormat
import java.util.Date
import app.event.LinkClickEvent
import events.PostEvent
import app.profile.HiltFragmentBase4 as BasePostsFragment
import app.profile.UserFragmentScrollListener
import app.ui.ImageUrlTransforms as ImageUrls
import app.ui.ShimmerDrawable.Factory as PhotoTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import io.reactivex.rxjava3.disposables.Disposable
import linking.HighlightType as LinkType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import highlight.HighlightRules as SpanFactory
import util.DimensionUtil as Dimens
import java.util.Locale

/**
 * Requests go through Api<PostService> or Api<SponsorService>, created with true as the second
 * argument. Results reach the fragment only through the callback objects or through mutations of
 * postsState.posts.
 */
class MyPostsFragment : BasePostsFragment() {
    /**
     * Set in onCreateView; onViewCreated and the adapter read it, so it must not be touched before
     * the view is created.
     */
    lateinit var binding: FragmentMyPostsBinding
    /**
     * Assigned in onViewCreated; onActivityResult calls notifyDataSetChanged on it, so a result
     * delivered before the view exists would hit an uninitialised property.
     */
    lateinit var adapter: PostAdapter

    /** Shows the shorter post menu (share only) when set. */
    var hideAction = false

    /**
     * Row index recorded when an overflow icon is clicked; onActivityResult replaces the post at
     * exactly this index. If the list shrinks in between, the index can point past the end.
     */
    var editPosition: Int = 0
    /**
     * When true, every row bound afterwards has its overflow icon made invisible.
     */
    var shouldRefresh = false
    /**
     * Holds the PostEvent subscription made in onCreateView so onDestroyView can dispose it.
     */
    var disposable: Disposable? = null
    val mainViewModel: ViewModelMain by activityViewModels()
    val sponsorViewModel: ViewModelSponsor by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()
    val commentViewModel: ViewModelComment by activityViewModels()
    val mapViewModel: ViewModelMap by activityViewModels()
    var isFirstLoad = true
    /**
     * Alias for postsViewModel; its posts list is the single source the adapter, onActivityResult
     * and onViewCreated all read and write.
     */
    val postsState get() = postsViewModel
    /**
     * Size of the post list at the moment the view was created, before any reload.
     */
    var loadedCount = 0

    /**
     * Thin alias for loadMyPosts, so callers can page with or without the companion helpers.
     */
    fun fetchMyPosts(page: Int?, count: Int) = loadMyPosts(page, count)

    /**
     * Static-style forwarders that let outside helpers drive loading, single-post refresh and user
     * display on a given fragment instance.
     */
    companion object {
        fun loadPosts(fragment: MyPostsFragment, page: Int?, count: Int) = fragment.loadMyPosts(page, count)

        fun fetchPost(fragment: MyPostsFragment, item: PostItem, position: Int) = fragment.refreshPost(item, position)

        // @JvmStatic exposes this as a real static method, so Java code can call it without the
        // Companion reference.
        @JvmStatic
        fun observeUser(fragment: MyPostsFragment, userId: Long) = fragment.showUser(userId)
    }

    /**
     * Replaces userData with a fresh LiveData and observes it with the view lifecycle before
     * loading. Observing first means the value produced by loadUser is delivered to a live
     * observer; calling this with no view (after onDestroyView) makes viewLifecycleOwner throw.
     */
    fun showUser(userId: Long) {
        userViewModel.userData = MutableLiveData()
        userViewModel.userData.observe(viewLifecycleOwner) { }
        userViewModel.loadUser(userId)
    }

    /**
     * Re-fetches one post and hands it to PostUpdateCallback with its row index. It needs a
     * current profile: the !! throws if PridatecApplication.currentProfile() returns null.
     */
    fun refreshPost(item: PostItem, position: Int) {
        val resp: UserProfileResp = PridatecApplication.currentProfile()!!
        val userId = resp.user.id
        Api<PostService>().create(PostService::class.java, true)
                .getAPost(item.id, userId)
                .enqueue(PostUpdateCallback(position, this))
    }

    /**
     * Requests one page of the user's posts. The page is passed through unchanged, even when null,
     * and the page size is also given to PostPageCallback so it can relate the reply to the size
     * asked for.
     */
    fun loadMyPosts(page: Int?, count: Int) {
        Api<PostService>().create(PostService::class.java, true)
                .getMyPost(null, page, count)
                .enqueue(PostPageCallback(count, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only handles request code 10 with RESULT_OK (-1) and a non-null Intent. The cast throws
        // if the "ITEM" extra is missing or holds another type.
        if (requestCode == 10 && resultCode == -1 && data != null) {
            val item = data.getSerializableExtra("ITEM") as PostItem
            // Remove then add at the same index keeps the list length and order and swaps only the
            // edited post.
            postsState.posts.removeAt(editPosition)
            postsState.posts.add(editPosition, item)
            // Refreshes every row, not just editPosition.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The !! makes view creation throw if EventBus.publisher is null. A new subscription is made
        // on every onCreateView.
        disposable = EventBus.publisher?.ofType(PostEvent::class.java)!!.subscribe {
        }
        // Inflated without a parent, so the root gets no layout params from a container.
        binding = FragmentMyPostsBinding.inflate(inflater)
        // The cast throws if the binding's root group is not a ConstraintLayout.
        return binding.rootGroup as ConstraintLayout
    }

    override fun onDestroyView() {
        // Disposes before super, so the subscription made in onCreateView ends with the view and a
        // later onCreateView can make a new one.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        // Publishes this screen's title to the shared main view model every time the fragment
        // resumes, so returning from another screen restores it.
        mainViewModel.title.value = postsState.title
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imageView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Captured before the reload below, so it reflects the count restored from postsState.
        loadedCount = postsState.posts.size

        (binding.firstRowView as TextView).text = "My Posts"

        val context = requireContext()
        val decoration = ListDecorations.SpacingDecoration()
        // Converts 1dp to pixels and truncates: at density 2.625 this is 2.625px, stored as 2.
        decoration.bottomSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
                .toInt()
        binding.recyclerView.addItemDecoration(decoration)

        adapter = PostAdapter()
        binding.recyclerView.adapter = adapter
        val pageNo = postsState.pageNo
        // Uses postsState.pageNo as an adapter position to scroll to.
        binding.recyclerView.scrollToPosition(pageNo)

        // When posts are already held (for example after returning to the screen), re-requests
        // page 0 with the same count, so the whole held range is fetched again in one call.
        // PostListCallback gets the reply; with an empty list nothing is requested here.
        if (postsState.posts.isNotEmpty()) {
            Api<PostService>().create(PostService::class.java, true)
                    .getMyPost(null, 0, postsState.posts.size)
                    .enqueue(PostListCallback(this))
        }
        binding.recyclerView.addOnScrollListener(UserFragmentScrollListener(this))
    }

    /**
     * Binds rows directly from postsState.posts; it keeps no copy of its own, so any change to
     * that list needs a notify call on this adapter.
     */
    inner class PostAdapter : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {
        /**
         * Hashtag highlighter built once per adapter and reused on every row; its click handler
         * does nothing.
         */
        val hashtagSpan =
                SpanFactory.create(LinkType.HASHTAG, Color.RED) {}

        /**
         * Short count label for the like, comment and pin fields. For example, 0 gives an empty
         * string, 999 gives "999", 1234 gives "1.2K" and 12345 gives "12.3K". The decimal is
         * truncated, not rounded: 1999 gives "1.9K". Negative values fall into the < 1000 branch
         * and print as is.
         */
        fun formatCount(count: Long): String {
            return when {
                count == 0L -> {
                    ""
                }
                count < 1000 -> {
                    count.toString()
                }
                else -> {
                    "${count / 1000}.${count % 1000 / 100}K"
                }
            }
        }

        /**
         * Built once per adapter and shared by all rows, like hashtagSpan.
         */
        val linkSpan =
            // Links in post text are forwarded to the event bus
            SpanFactory.create(LinkType.HTTP, Color.BLUE) {
                // A null link text is dropped; nothing is published. If EventBus.publisher is
                // null, the event is silently skipped.
                if (it != null) {
                    val event = LinkClickEvent(it)
                    EventBus.publisher?.onNext(event)
                }
            }

        override fun getItemCount() = postsState.posts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return PostViewHolder(
                    inflater.inflate(R.layout.item_post_2, parent, false))
        }

        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            // Reads by bindingAdapterPosition rather than the position argument.
            val item = postsState.posts[holder.bindingAdapterPosition]

            // Avatar: a transform string is added to the photo URL, then the image is
            // centre-cropped and circle-cropped. The memory cache is used but the disk cache is
            // not, so each fresh load hits the network.
            if (!item.userPhoto.isNullOrEmpty()) {
                Glide.with(holder.itemRoot)
                        .load(ImageUrls.buildTransformedUrl(item.userPhoto, "c_fit,h_90,q_auto,w_90"))
                        .centerCrop()
                        .placeholder(R.drawable.profile_placeholder_2)
                        .circleCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.userPhoto)
            } else {
                // A null or empty userPhoto shows the placeholder drawable directly, which also
                // replaces any avatar left in a recycled row.
                Glide.with(holder.itemRoot)
                        .load(R.drawable.profile_placeholder_2)
                        .into(holder.userPhoto)
            }
            holder.userPhoto.setOnClickListener {
                showUser(item.userId)
            }
            holder.userName.text = item.userName
            holder.address.text = item.address
            holder.likesCount.text = formatCount(item.likes)
            holder.commentsCount.text = formatCount(item.comments)
            holder.pinsCount.text = formatCount(item.pins)
            holder.ambassadorBadge.visibility = if (item.isAmbassador) View.VISIBLE else View.GONE

            // Per-bind copies of the counts, captured by the click lambdas below. Each toggle
            // adjusts the copy and writes it back into the item, so repeated clicks stay
            // consistent until the row is bound again.
            var likes: Long = item.likes
            var pins: Long = item.pins

            // The main photo is requested at 1080 pixels tall, resized to 1080x1080, and cached on
            // disk as the transformed resource. The placeholder comes from
            // PhotoTransformation.create().
            Glide.with(holder.itemRoot)
                    .load(ImageUrls.buildTransformedUrl(item.photo, "q_auto,h_1080"))
                    .placeholder(PhotoTransformation.create())
                    .override(1080, 1080)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.photo)

            holder.photo.setOnClickListener {
                // The position is read at click time, not at bind time, so the row's current index
                // is passed even if rows moved after binding.
                refreshPost(item, holder.bindingAdapterPosition)
            }
            holder.likeButton.isSelected = item.isLike
            // Toggles the like on the item and the view only. For example, likes 5 and not liked
            // becomes liked with 6; a second click goes back to 5.
            holder.likeButton.setOnClickListener {
                item.isLike = !item.isLike
                likes += if (item.isLike) 1 else -1
                item.likes = likes
                holder.likeButton.isSelected = item.isLike
                holder.likesCount.text = formatCount(likes)
            }
            holder.pinButton.isSelected = item.isPin
            // Same local toggle as likes, applied to the pin state and pin count.
            holder.pinButton.setOnClickListener {
                item.isPin = !item.isPin
                pins += if (item.isPin) 1 else -1
                item.pins = pins
                holder.pinButton.isSelected = item.isPin
                holder.pinsCount.text = formatCount(pins)
            }
            holder.title.text = item.title
            // Text is set through the view's state, then both highlighters are added and applied.
            // An empty or null text clears the view and hides both it and its container.
            if (!item.contents.isNullOrEmpty()) {
                holder.contentsView.state.text = item.contents
                holder.contentsView.addHighlight(hashtagSpan)
                holder.contentsView.addHighlight(linkSpan)
                holder.contentsView.applyHighlights()
                holder.contentsView.visibility = View.VISIBLE
                holder.contentsContainer.visibility = View.VISIBLE
            } else {
                holder.contentsView.text = ""
                holder.contentsView.visibility = View.GONE
                holder.contentsContainer.visibility = View.GONE
            }
            // A new formatter per bind. The English locale keeps month abbreviations in English
            // whatever the device language; regDate is read as epoch milliseconds.
            holder.regDate.text = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
                    .format(Date(item.regDate))

            holder.commentButton.setOnClickListener {
                refreshPost(item, holder.bindingAdapterPosition)
            }
            // Shares only the post title as plain text, through the system chooser with no title.
            holder.shareButton.setOnClickListener {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_TEXT, item.title)
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(shareIntent, null))
            }
            holder.bestPlaceButton.isSelected = item.isBestPlace
            // Toggles only the item flag and the selected state; no request is made in this
            // listener.
            holder.bestPlaceButton.setOnClickListener {
                item.isBestPlace = !item.isBestPlace
                holder.bestPlaceButton.isSelected = item.isBestPlace
            }
            if (shouldRefresh) {
                holder.overflowIcon.visibility = View.INVISIBLE
            }
            holder.overflowIcon.setOnClickListener {
                // Stored before the click is forwarded, so an edit result coming back through
                // onActivityResult replaces the right row.
                editPosition = holder.bindingAdapterPosition
                app.nearby.ItemClickListener(this@MyPostsFragment, holder, item, 7).onClick(it)
            }
            loadBadges(item, holder)
            // Each bind requests the first three comments for the post and hands the reply to
            // CommentsCallback with this holder; scrolling back to a row asks again.
            Api<PostService>().create(PostService::class.java, true)
                    .getComments(item.id, start = 0, limit = 3)
                    .enqueue(CommentsCallback(holder))
            holder.moreComments?.setOnClickListener {
                refreshPost(item, holder.bindingAdapterPosition)
            }
            holder.firstComment?.onItemClickListener = PostCommentListener(item, holder, this@MyPostsFragment)
            holder.secondComment?.onItemClickListener = PostCommentActionListener(item, holder, this@MyPostsFragment)
            holder.contentsContainer.setOnClickListener {
                refreshPost(item, holder.bindingAdapterPosition)
            }
            // With two or more cached comments, the last two are shown in order. For example, 4
            // comments show indices 2 and 3, and "more" is visible; with exactly 2, "more" is
            // INVISIBLE, keeping its space. One comment shows only the first slot, and zero hides
            // all three. When commentList is null, visibility is left as it was in the recycled
            // row.
            val commentList = item.commentList
            if (commentList != null) {
                if (commentList.size > 1) {
                    holder.firstComment?.visibility = View.VISIBLE
                    holder.secondComment?.visibility = View.VISIBLE
                    holder.firstComment?.setData(commentList[commentList.size - 2])
                    holder.secondComment?.setData(commentList[commentList.size - 1])
                    holder.moreComments?.visibility =
                            if (commentList.size > 2) View.VISIBLE else View.INVISIBLE
                } else if (commentList.size == 1) {
                    holder.firstComment?.visibility = View.VISIBLE
                    holder.secondComment?.visibility = View.GONE
                    holder.firstComment?.setData(commentList[0])
                    holder.moreComments?.visibility = View.GONE
                } else {
                    holder.firstComment?.visibility = View.GONE
                    holder.secondComment?.visibility = View.GONE
                    holder.moreComments?.visibility = View.GONE
                }
            }
            holder.hiddenIcon.visibility = View.INVISIBLE
            holder.menuButton.setOnClickListener { refreshPost(item, holder.bindingAdapterPosition) }

            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between private and public posts.
            holder.privateIcon.visibility = if (item.isPrivate) View.VISIBLE else View.INVISIBLE
            holder.tagsIcon.visibility = when {
                // The literal string "null" is treated the same as missing tags.
                item.userTags.isNullOrEmpty() || item.userTags == "null" -> View.INVISIBLE
                else -> View.VISIBLE
            }
            holder.tagsIcon.setOnClickListener {
                // userTags is read as a comma-separated list. Only the first entry is used, and
                // only if it parses as a Long; otherwise the click does nothing.
                item.userTags?.split(",")?.firstOrNull()?.toLongOrNull()?.let { showUser(it) }
            }
        }

        /**
         * Fetches all badges for the post and fills up to five icon slots with those flagged
         * isBadge. Network failures are ignored, leaving the icons as they were.
         */
        fun loadBadges(item: PostItem, holder: PostViewHolder) {
            Api<SponsorService>().create(SponsorService::class.java, true)
                    .getBadgesOfPostAll(item.id)
                    .enqueue(object : Callback<ArrayList<BadgeItem>> {
                        override fun onFailure(call: Call<ArrayList<BadgeItem>>, t: Throwable) {}
                        override fun onResponse(call: Call<ArrayList<BadgeItem>>, response: Response<ArrayList<BadgeItem>>) {
                            // Applies the reply only if the holder still shows the same post id. A
                            // recycled holder now bound to another post, or one no longer in the
                            // adapter, keeps its own badges.
                            if (response.isSuccessful &&
                                    postsState.posts.getOrNull(holder.bindingAdapterPosition)?.id == item.id) {
                                val icons = arrayListOf<ImageView?>(
                                        holder.badgeIcon1,
                                        holder.badgeIcon2,
                                        holder.badgeIcon3,
                                        holder.badgeIcon4,
                                        holder.badgeIcon5
                                )
                                // Clears the images and backgrounds of all five slots first, so
                                // badges left over from a previous post never show.
                                for (icon in icons) {
                                    icon?.setImageResource(0)
                                    icon?.setBackgroundResource(0)
                                }
                                // At most five badges are shown
                                val badges = ArrayList<BadgeItem>()
                                for (badge in response.body()!!) {
                                    if (badges.size == 5) break
                                    if (badge.isBadge) {
                                        badges.add(badge)
                                    }
                                }
                                // All slots start hidden. A slot becomes visible only once its
                                // logo has loaded, so slots past the badge count stay hidden.
                                for (icon in icons) {
                                    icon?.visibility = View.INVISIBLE
                                }
                                for (index in 0 until badges.size) {
                                    val badge = badges[index]
                                    val icon = icons[index]
                                    if (icon != null) {
                                        // The circular background is set at once, but the icon
                                        // stays invisible until onResourceReady; a logo that fails
                                        // to load leaves the slot hidden.
                                        icon.setBackgroundResource(R.drawable.circle_region)
                                        Glide.with(holder.itemRoot)
                                                .load(badge.logo)
                                                .transform(CenterCrop(), RoundedCorners(Dimens.dpToPx(11)))
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(object : CustomTarget<Drawable>() {
                                                    override fun onResourceReady(
                                                            resource: Drawable,
                                                            transition: Transition<in Drawable>?
                                                    ) {
                                                        icon.visibility = View.VISIBLE
                                                        icon.setImageDrawable(resource)
                                                    }

                                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                                })
                                        icon.setOnClickListener { }
                                    }
                                }
                            }
                        }
                    })
        }

        /**
         * Looks up each child view once per holder. The three comment views are nullable, so every
         * use of them is null-safe.
         */
        inner class PostViewHolder(val itemRoot: View) :
                RecyclerView.ViewHolder(itemRoot) {

            val userPhoto: ImageView = itemRoot.findViewById(R.id.userPhoto_2)
            val photo: ImageView = itemRoot.findViewById(R.id.photo)
            val menuButton: ImageView = itemRoot.findViewById(R.id.menuButton)
            val hiddenIcon: ImageView = itemRoot.findViewById(R.id.hiddenIcon)
            val userName: TextView = itemRoot.findViewById(R.id.userName_2)
            val address: TextView = itemRoot.findViewById(R.id.address_2)
            val title: TextView = itemRoot.findViewById(R.id.title)
            val contentsView: NaraeTextView = itemRoot.findViewById(R.id.contentsView)
            val contentsContainer: TextView = itemRoot.findViewById(R.id.contentsContainer)
            val regDate: TextView = itemRoot.findViewById(R.id.regDate)
            val likesCount: TextView = itemRoot.findViewById(R.id.likesCount_2)
            val commentsCount: TextView = itemRoot.findViewById(R.id.commentsCount_2)
            val pinsCount: TextView = itemRoot.findViewById(R.id.pinsCount_2)
            val bestPlaceButton: View = itemRoot.findViewById(R.id.bestPlaceButton)
            val commentButton: View = itemRoot.findViewById(R.id.commentButton_2)
            val likeButton: View = itemRoot.findViewById(R.id.likeButton_2)
            val shareButton: View = itemRoot.findViewById(R.id.shareButton_2)
            val pinButton: View = itemRoot.findViewById(R.id.pinButton_2)
            val privateIcon: ImageView = itemRoot.findViewById(R.id.private_icon)
            val badgeIcon1: ImageView = itemRoot.findViewById(R.id.badgeIcon1)
            val badgeIcon2: ImageView = itemRoot.findViewById(R.id.badgeIcon2)
            val badgeIcon3: ImageView = itemRoot.findViewById(R.id.badgeIcon3)
            val badgeIcon4: ImageView = itemRoot.findViewById(R.id.badgeIcon4)
            val badgeIcon5: ImageView = itemRoot.findViewById(R.id.badgeIcon5)
            val overflowIcon: ImageView = itemRoot.findViewById(R.id.overflow)
            val firstComment: ItemComments? = itemRoot.findViewById(R.id.firstComment)
            val secondComment: ItemComments? = itemRoot.findViewById(R.id.secondComment)
            val moreComments: TextView? = itemRoot.findViewById(R.id.moreComments)
            val ambassadorBadge: ImageView = itemRoot.findViewById(R.id.sponsor_ambassador_icon)
            val tagsIcon: ImageView = itemRoot.findViewById(R.id.tagsIcon)
            val moreCommentsText: TextView?
                get() = moreComments
        }

        /**
         * Clears the main photo so a reused row does not briefly show the previous post's image
         * while the new one loads.
         */
        override fun onViewRecycled(holder: PostViewHolder) {
            holder.photo.setImageResource(0)
        }
    }
}
