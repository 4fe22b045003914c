/*
 * Lists one user's posts as cards in a RecyclerView, loading pages from the post service and
 * filling each card with photos, counts, highlighted text, badges and its first comments.
 * onCreateView has to run first because it sets the lateinit binding. onViewCreated then builds
 * the adapter, attaches a bottom-spacing decoration and a load-more scroll listener, scrolls to a
 * stored position and requests the first page with loadPosts(0). The adapter keeps no list of its
 * own: count, ids and bound rows are all read from postListState().posts, so that list must change
 * before the adapter is notified. Binding a row also starts per-row network calls for sponsor
 * badges and three comments, and the holder is handed to their callbacks.
 */
package com.pridatec.travel.ui.user

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.profile.ContentTranslateClickListener
import app.profile.HiltFragmentBase8 as HiltFragmentBase
import app.profile.LoadMoreScrollListener2 as LoadMoreScrollListener
import app.profile.PhotoLongClickListener
import app.profile.PostItemClickListener
import app.profile.SponsorBadgeClickListener
import app.profile.ToggleClickListener

import app.callbacks3.DispatchClickListener
import app.animation.AnimatorUtils
import app.click.FunctionClickListener as ClickListenerAdapter
import ui.binding.ListBinding
import java.util.Date
import app.feed.PostActionListener
import app.feed.PostMenuListener
import java.text.SimpleDateFormat
import app.gift.ActionClickListener2
import app.gift.ItemActionClickListener
import highlight.HighlightRule
import app.ui.ShimmerDrawable
import app.ui.ImageUrlTransforms.buildTransformedUrl
import app.listeners.AnimationUpdateListener
import app.mapgrid.ActionClickListener
import app.mapgrid.ClickDispatcher
import app.nearby.ClickHandler
import app.nearby.ItemClickListener
import app.nearby.SwitchClickListener
import linking.HighlightType as PatternType
import highlight.HighlightRules
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import util.DimensionUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.torlevel.naraetextview.NaraeTextView
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.model.MyGemPointItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.api.service.SponsorService
import com.pridatec.travel.viewmodel.ViewModelComment
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelReport
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser

import java.util.Locale
/* left out: these classes are written in this package; Glide loads the resource directly
import actions.CommentClickListener
import actions.ProfileLoadedAction
import imageload.GlideRequests
*/

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Binding is lateinit and is set only in onCreateView, so members that touch it need the view to
 * have been created first.
 */
class UserFeedFragment : HiltFragmentBase() {
    /**
     * Activity-scoped view models are shared with the host activity and its other fragments, so
     * their state outlives this fragment's view.
     */
    val mainViewModel: ViewModelMain by activityViewModels()
    val reportViewModel: ViewModelReport by activityViewModels()
    val sponsorViewModel: ViewModelSponsor by activityViewModels()
    lateinit var binding: ListBinding
    var firstLoad = true
    lateinit var adapter: UserPostAdapter
    val commentViewModel: ViewModelComment by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()
    val mapViewModel: ViewModelMap by activityViewModels()
    /**
     * Number of posts already in the shared list when the view was created, recorded in
     * onViewCreated.
     */
    var loadedCount = 0

    /**
     * Accessor for the list state: the title, list type, selected user, start post id, scroll
     * index and posts are all read through it.
     */
    fun postListState() = postsViewModel

    companion object {
        /**
         * Entry point for callers that hold a fragment reference; it only forwards to
         * loadUserProfile.
         */
        fun observeUserAndLoad(fragment: UserFeedFragment, userId: Long) = fragment.loadUserProfile(userId)
    }

    fun loadUserProfile(userId: Long) {
        // A fresh MutableLiveData replaces the old one before observing, so the observer sees the
        // profile from this fetch and not a value left from an earlier one. viewLifecycleOwner
        // ties the observer to the view, so this needs a created view.
        userViewModel.userProfile = MutableLiveData()
        userViewModel.userProfile.observe(viewLifecycleOwner, Observer(ProfileLoadedAction(this, 8)))
        userViewModel.fetchUserProfile(userId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, because the fragment manager attaches the returned view. The
        // cast requires the binding's root group to be a ConstraintLayout.
        binding = ListBinding.inflate(inflater)
        return binding.rootGroup as ConstraintLayout
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        val title = postListState().title
        (binding.firstRowView as TextView).text = title
        binding.imageView.setOnClickListener(ClickDispatcher(this, 21))

        // Converts 1 dp to whole pixels for the current display, e.g. 3 px at density 3.0; toInt
        // truncates, so a density below 1.0 gives 0.
        val sp8 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, requireContext().resources.displayMetrics).toInt()
        val itemDecoration = BottomSpacingDecoration().apply {
            bottomSpacing = sp8
        }
        // Every row gets this gap below it, the last row included.
        binding.recyclerView.addItemDecoration(itemDecoration)
        loadedCount = postListState().posts.size
        adapter = UserPostAdapter()
        // Stable ids must be switched on before the adapter is attached, because RecyclerView
        // rejects the change once the adapter has observers. The ids come from getItemId.
        adapter.setHasStableIds(true)
        binding.recyclerView.adapter = adapter
        // Fixed size tells RecyclerView that item changes do not resize the list view itself, so
        // it can skip a full relayout.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addOnScrollListener(LoadMoreScrollListener(this))
        val onLoadMoreListener = postListState().sortMode
        // Scrolls to the index kept in postListState().sortMode. This works on posts already held
        // in the state, since the page requested next has not arrived yet.
        binding.recyclerView.scrollToPosition(onLoadMoreListener)
        // Always starts from offset 0, so each view creation requests the first page again.
        loadPosts(0)
    }

    fun loadPosts(offset: Int?) {
        // Without an explicit user, fall back to the shown user and then to the user view model.
        var currentIndex = postListState().selectedId
        if (currentIndex == null) {
            // Example: with selectedId null and no shown user, the id of userViewModel.user is
            // used; if that user is also null, userViewModel.userId is the last resort.
            currentIndex = postListState().user?.id ?: userViewModel.user?.id ?: userViewModel.userId
        }
        val lastIndex = postListState().startPostId
        // A new service client is built for each call. Offset and pageSize go to the server
        // unchanged, and the callback receives the same offset together with the fragment.
        Api<PostService>().create(PostService::class.java, true)
            .getUserPost(currentIndex, mainViewModel.feedType, offset, pageSize, postListState().listType)
            .enqueue(PostsLoadCallback(this, offset))
    }

    /**
     * Binds posts from the shared state to cards; as an inner class it reaches the fragment's
     * state and view models directly.
     */
    inner class UserPostAdapter : RecyclerView.Adapter<UserPostAdapter.PostViewHolder>() {
        val fragment: UserFeedFragment get() = this@UserFeedFragment
        /**
         * Highlight rules are built once per adapter and reused on every bind: hashtags in opaque
         * red and HTTP links in opaque blue.
         */
        val hashtagStyle: HighlightRule = HighlightRules.create(PatternType.HASHTAG, 0xFFFF0000.toInt(), NoOpPathCallback())

        val linkStyle: HighlightRule = HighlightRules.create(PatternType.HTTP, 0xFF0000FF.toInt(), StringEventPublisher())

        /**
         * Reads the live list size, so the count follows the shared list as it changes.
         */
        override fun getItemCount(): Int = postListState().posts.size

        /**
         * Ids follow the post, not the row position, so a post inserted at the top keeps the id
         * of every later row.
         */
        override fun getItemId(position: Int): Long = postListState().posts[position].id

        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            val item = postListState().posts[holder.bindingAdapterPosition]
            val userPhoto = item.userPhoto
            // A null or empty photo falls back to the avatar drawable, so a recycled holder does
            // not keep the previous user's picture.
            if (userPhoto != null && userPhoto.isNotEmpty()) {
                // The avatar is requested as a small transformed URL, center-cropped and then
                // circle-cropped, with the avatar as placeholder. The transformed result goes to
                // the disk cache, and the memory cache stays in use.
                Glide.with(holder.itemRoot)
                    .load(buildTransformedUrl(item.userPhoto, "c_fit,h_90,q_auto,w_90"))
                    .centerCrop()
                    .placeholder(R.drawable.avatar)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.profileImage)
            } else {
                Glide.with(holder.itemRoot).load(R.drawable.avatar).into(holder.profileImage)
            }

            holder.profileImage.setOnClickListener(PostItemClickListener(this@UserFeedFragment, item, 0))
            holder.ambassadorBadge.visibility = if (item.isAmbassador) View.VISIBLE else View.GONE
            holder.userNameText.text = item.userName
            holder.addressText.text = item.address

            val photoUrl = buildTransformedUrl(item.photo, "q_auto,h_1080")
            // The photo request is capped at 1080 by 1080 pixels and shows a shimmer drawable
            // until the image loads.
            Glide.with(holder.itemRoot)
                .load(photoUrl)
                .placeholder(ShimmerDrawable.Factory.create())
                .override(1080, 1080)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.photoImage)

            holder.photoImage.setOnLongClickListener(PhotoLongClickListener(item, this@UserFeedFragment))
            holder.photoImage.setOnClickListener(ClickListenerAdapter(PostLikeClickListener(item, holder, this)))

            // Counts are shortened by formatCount, so a zero count shows as blank text.
            holder.likesCount.text = formatCount(item.likes)
            holder.commentsCount.text = formatCount(item.comments)
            holder.pinsCount.text = formatCount(item.pins)
            holder.titleText.text = item.title
            val contents = item.contents
            // Non-empty contents get both highlight rules applied before the text and its label
            // are shown. Otherwise the text is cleared and both views are hidden, so a recycled
            // row does not show old contents.
            if (contents != null && contents.isNotEmpty()) {
                holder.contentsText.state.text = item.contents
                holder.contentsText.addHighlight(hashtagStyle)
                holder.contentsText.addHighlight(linkStyle)
                holder.contentsText.applyHighlights()
                holder.contentsText.visibility = View.VISIBLE
                holder.contentsLabel.visibility = View.VISIBLE
            } else {
                holder.contentsText.text = ""
                holder.contentsText.visibility = View.GONE
                holder.contentsLabel.visibility = View.GONE
            }

            // regDate is read as epoch milliseconds and printed as day, short English month name,
            // year and 24-hour time, in the device's default time zone.
            holder.dateText.text = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
                .format(Date(item.regDate))

            holder.profileButton.setOnClickListener(ActionClickListener(this@UserFeedFragment, holder, item, 7))
            // The selected state of each toggle button mirrors the post's flag, so its drawable
            // shows whether the post is liked, pinned or a best place.
            holder.likeButton.isSelected = item.isLike
            holder.likeButton.setOnClickListener(ActionClickListener2(item, holder, this, 5))
            holder.pinButton.isSelected = item.isPin
            holder.pinButton.setOnClickListener(ActionClickListener(item, holder, this, 6))
            holder.commentButton.setOnClickListener(CommentClickListener(this@UserFeedFragment, item, holder, 10))
            holder.bestPlaceButton.isSelected = item.isBestPlace
            holder.bestPlaceButton.setOnClickListener(SwitchClickListener(this@UserFeedFragment, holder, item, 5))
            // The sixth badge slot starts invisible on every bind; loadBadges fills only slots one
            // to five.
            holder.badgeImage6.visibility = View.INVISIBLE

            holder.badgeImage6.setOnClickListener(SponsorBadgeClickListener(item, holder, this, this@UserFeedFragment))
            // Two requests start on every bind, rebinds of the same post included: the badge list
            // and the first three comments (start 0, limit 3).
            loadBadges(item.id, holder)
            Api<PostService>().create(PostService::class.java, true)
                .getComments(item.id, start = 0, limit = 3)
                .enqueue(CommentsCallback2(holder))

            // These comment views may be missing from the layout, so their listeners are set only
            // when the views were found.
            holder.moreCommentsText?.setOnClickListener(ClickHandler(this@UserFeedFragment, item, holder, 6))
            holder.commentListTop?.onItemClickListener = CommentItemListener(this@UserFeedFragment, item, holder)
            holder.commentListBottom?.onItemClickListener = ReplyItemListener(this@UserFeedFragment, item, holder)
            holder.contentsLabel.setOnClickListener(ContentTranslateClickListener(item, holder, this, this@UserFeedFragment))
            holder.moreButton.setOnClickListener(ItemActionClickListener(4, this@UserFeedFragment, item))

            val toggleClickListener = ToggleClickListener(1)
            holder.hideButton.setOnClickListener(toggleClickListener)
            // The hide button starts invisible and the card gets 5 px of elevation on each bind,
            // which resets state left from a previous post.
            holder.hideButton.visibility = View.INVISIBLE
            holder.cardView.elevation = 5.0f
            holder.cardView.setOnClickListener(ItemClickListener(this, item, holder, 8))
            holder.titleLabel.setOnClickListener(ClickHandler(this, item, holder, 7))
            holder.subtitleLabel.setOnClickListener(PostActionListener(item, holder, this))
            holder.footerLabel.setOnClickListener(PostMenuListener(this, item, holder, 6))
            holder.privateIcon.visibility = if (item.isPrivate) View.VISIBLE else View.INVISIBLE
            val userTags = item.userTags
            // The tags icon shows only for a non-empty tag string that is not the literal text
            // "null"; both "" and "null" hide it.
            holder.tagsIcon.visibility = if (userTags != null && userTags.isNotEmpty() && item.userTags != "null") View.VISIBLE else View.INVISIBLE
            holder.tagsIcon.setOnClickListener(PostItemClickListener(this@UserFeedFragment, item, 1))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            // The parent is passed for layout params, but the view is not attached, because
            // RecyclerView attaches it.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_post, parent, false)
            return PostViewHolder(view)
        }

        override fun onViewRecycled(holder: PostViewHolder) {
            // Clears the recycled row's photo so it is not shown for the next post before that
            // post's own image loads.
            holder.photoImage.setImageResource(0)
        }

        /**
         * Shortens counts by truncating, not rounding: 0 gives "", 999 gives "999", 1234 gives
         * "1.2K" (1234/1000 = 1, 234/100 = 2) and 1999 gives "1.9K". There is no M step, so
         * 2500000 gives "2500.0K".
         */
        fun formatCount(count: Long): String = when {
            count == 0L -> ""
            count < 1000L -> "$count"
            else -> "${count / 1000}.${((count % 1000) / 100).toInt()}K"
        }

        /**
         * Fetches every badge of a post and fills up to five badge slots of the holder; a failed
         * request changes nothing.
         */
        fun loadBadges(postId: Long, holder: PostViewHolder) {
            Api<SponsorService>().create(SponsorService::class.java, true)
                .getBadgesOfPostAll(postId)
                .enqueue(object : Callback<ArrayList<BadgeItem>> {
                    override fun onFailure(p0: Call<ArrayList<BadgeItem>>, p1: Throwable) {
                    }

                    override fun onResponse(p0: Call<ArrayList<BadgeItem>>, response: Response<ArrayList<BadgeItem>>) {
                        val boundPosition = holder.bindingAdapterPosition
                        // The holder may have been recycled for another post while the request
                        // ran, and the id check skips the update then. An unbound holder has
                        // position -1, which getOrNull turns into null.
                        if (response.isSuccessful && postListState().posts.getOrNull(boundPosition)?.id == postId) {
                            val badgeViews = arrayListOf<ImageView?>(
                                holder.badgeImage1, holder.badgeImage2, holder.badgeImage3, holder.badgeImage4, holder.badgeImage5
                            )
                            // All five slots are cleared first, so slots past the new badge count
                            // stay empty.
                            for (view in badgeViews) {
                                view?.setImageResource(0)
                                view?.setBackgroundResource(0)
                            }
                            // At most five badges are shown, one per slot.
                            val filteredBadges = arrayListOf<BadgeItem>()
                            // body() is asserted non-null, so a successful response without a body
                            // throws here.
                            for (badge in response.body()!!) {
                                // The size check comes before the filter, so the loop stops once
                                // five badges are kept. For example, of eight items with six
                                // marked isBadge, the first five marked ones are taken.
                                if (filteredBadges.size == 5) {
                                    break
                                }
                                if (badge.isBadge) {
                                    filteredBadges.add(badge)
                                }
                            }
                            val size = filteredBadges.size
                            for (i in 0 until size) {
                                val badge = filteredBadges[i]
                                val view = badgeViews[i]
                                if (view != null) {
                                    // A filled slot gets its white rounded background at once but
                                    // becomes visible only when its image arrives.
                                    view.setBackgroundResource(R.drawable.rounded_image_bg_white)
                                    // Logos are loaded at 80 by 80 px, center-cropped and given 11
                                    // dp corners. DiskCacheStrategy.ALL keeps both the source and
                                    // the transformed image.
                                    val loading = Glide.with(holder.itemRoot)
                                        .load(badge.logo)
                                        .override(80, 80)
                                        .transform(CenterCropTransform(), RoundedCornersTransform(DimensionUtil.dp(11)))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    // A CustomTarget is used instead of into(view), so Glide does
                                    // not manage the view itself; onLoadCleared is empty, so the
                                    // last image stays in place.
                                    loading.into(object : CustomTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            view.visibility = View.VISIBLE
                                            view.setImageDrawable(resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                    })
                                    view.setOnClickListener(DispatchClickListener(badge, 19))
                                }
                            }
                        }
                    }
                })
        }

        /**
         * Fetches a single post again by id; the callback receives the row position, the fragment
         * and this adapter.
         */
        fun fetchPost(position: Int, item: PostItem) {
            Api<PostService>().create(PostService::class.java, true)
                .getAPost(item.id)
                .enqueue(PostListRefreshCallback(position, this@UserFeedFragment, this))
        }

        /**
         * Moves the title, subtitle and footer labels back to translationY 0 while fading them
         * from opaque to transparent. A separate value animation runs from 5 to 0, and its updates
         * go to AnimationUpdateListener.
         */
        fun closeGemPanel(holder: PostViewHolder) {
            val titleAnimator = ObjectAnimator.ofFloat(holder.titleLabel, "translationY", 0.0f)
            titleAnimator.start()
            val subtitleAnimator = ObjectAnimator.ofFloat(holder.subtitleLabel, "translationY", 0.0f)
            val footerAnimator = ObjectAnimator.ofFloat(holder.footerLabel, "translationY", 0.0f)

            val titleFade = ObjectAnimator.ofFloat(holder.titleLabel, "alpha", 1.0f, 0.0f)
            val subtitleFade = ObjectAnimator.ofFloat(holder.subtitleLabel, "alpha", 1.0f, 0.0f)
            val footerFade = ObjectAnimator.ofFloat(holder.footerLabel, "alpha", 1.0f, 0.0f)
            ValueAnimator.ofFloat(5.0f, 0.0f).apply {
                addUpdateListener(AnimationUpdateListener(holder, 2))
                start()
            }

            // The footer pair and the title pair are grouped through AnimatorUtils.playWith. The
            // subtitle pair is added with play().with(), so its move and fade start together.
            val set = AnimatorUtils.playWith(
                AnimatorUtils.playWith(AnimatorSet(), footerAnimator, footerFade),
                titleAnimator,
                titleFade
            )
            set.play(subtitleAnimator).with(subtitleFade)
            set.start()
        }

        fun loadGemPoints(postItem: PostItem, position: Int, pageOffset: Int, holder: PostViewHolder) {
            val user = PridatecApplication.currentProfile()
            // Without a current profile nothing is requested, and unsuccessful responses are
            // dropped without any feedback; a failed request shows the error.
            if (user != null) {
                val giftService = Api<GiftService>().create(GiftService::class.java, true)
                giftService.getUserGemPoints(user.user.id).enqueue(object : Callback<MyGemPointItem> {
                    override fun onFailure(p0: Call<MyGemPointItem>, p1: Throwable) {
                        // Inside the callback, context is the fragment's own; it is null once the
                        // fragment is detached, and then no toast is shown. The message falls back
                        // to the throwable's toString when there is no localized message.
                        val context = context ?: return
                        Toast.makeText(context, p1.localizedMessage ?: p1.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(p0: Call<MyGemPointItem>, response: Response<MyGemPointItem>) {
                        if (response.isSuccessful) {
                            val gemPoints = response.body()
                            if (gemPoints != null) {
                                // The first response's points are carried in gemPointsValue. A
                                // null body, or no profile at this point, ends the chain without
                                // feedback.
                                val gemPointsValue = gemPoints.points
                                // The points are requested again and handed on together with the first result.
                                val user = PridatecApplication.currentProfile()
                                if (user != null) {
                                    Api<GiftService>().create(GiftService::class.java, true)
                                        .getUserGemPoints(user.user.id)
                                        .enqueue(GemPointCallback(position, this@UserFeedFragment, postItem, gemPointsValue, pageOffset, holder))
                                }
                            }
                        }
                    }
                })
            }
        }

        /**
         * Looks up each child view once, when the holder is created, so binds do not search the
         * view tree.
         */
        inner class PostViewHolder(val itemRoot: View) : RecyclerView.ViewHolder(itemRoot) {
            val profileImage: ImageView = itemRoot.findViewById(R.id.profileImage)
            val photoImage: ImageView = itemRoot.findViewById(R.id.photoImage)
            val userNameText: TextView = itemRoot.findViewById(R.id.userNameText)
            val addressText: TextView = itemRoot.findViewById(R.id.addressText)
            val titleText: TextView = itemRoot.findViewById(R.id.titleText)
            val contentsText: NaraeTextView = itemRoot.findViewById(R.id.contentsText)
            val contentsLabel: TextView = itemRoot.findViewById(R.id.contentsLabel)
            val dateText: TextView = itemRoot.findViewById(R.id.dateText)
            val likeButton: View = itemRoot.findViewById(R.id.likeButton)
            val commentButton: View = itemRoot.findViewById(R.id.commentButton)
            val pinButton: View = itemRoot.findViewById(R.id.pinButton)
            val moreButton: ImageView = itemRoot.findViewById(R.id.moreButton)
            val likesCount: TextView = itemRoot.findViewById(R.id.likesCount)
            val commentsCount: TextView = itemRoot.findViewById(R.id.commentsCount)
            val pinsCount: TextView = itemRoot.findViewById(R.id.pinsCount)
            val bestPlaceButton: View = itemRoot.findViewById(R.id.bestPlaceButton)
            val profileButton: View = itemRoot.findViewById(R.id.profileButton)
            val privateIcon: ImageView = itemRoot.findViewById(R.id.privateIcon)
            val ambassadorBadge: ImageView = itemRoot.findViewById(R.id.ambassadorBadge)
            val badgeImage1: ImageView = itemRoot.findViewById(R.id.badgeImage1)
            val badgeImage2: ImageView = itemRoot.findViewById(R.id.badgeImage2)
            val badgeImage3: ImageView = itemRoot.findViewById(R.id.badgeImage3)
            val badgeImage4: ImageView = itemRoot.findViewById(R.id.badgeImage4)
            val badgeImage5: ImageView = itemRoot.findViewById(R.id.badgeImage5)
            val badgeImage6: ImageView = itemRoot.findViewById(R.id.badgeImage6)
            /**
             * Only these three lookups are nullable, and onBindViewHolder reaches them with ?., so
             * a layout without them just skips their listeners.
             */
            val commentListTop: ItemComments? = itemRoot.findViewById(R.id.commentListTop)
            val commentListBottom: ItemComments? = itemRoot.findViewById(R.id.commentListBottom)
            val moreCommentsText: TextView? = itemRoot.findViewById(R.id.moreCommentsText)
            /**
             * The view with id cardView is typed as ImageView; onBindViewHolder sets its elevation
             * and click listener.
             */
            val cardView: ImageView = itemRoot.findViewById(R.id.cardView)
            val hideButton: TextView = itemRoot.findViewById(R.id.labelHide)
            val titleLabel: TextView = itemRoot.findViewById(R.id.titleLabel)
            val subtitleLabel: TextView = itemRoot.findViewById(R.id.subtitleLabel)
            val footerLabel: TextView = itemRoot.findViewById(R.id.footerLabel)
            val tagsLabel: TextView = itemRoot.findViewById(R.id.labelTaggedUsers)
            val tagsIcon: ImageView = itemRoot.findViewById(R.id.tagsIcon)
        }
    }

    /**
     * Adds a fixed gap below each item and no other offsets.
     */
    class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * A pixel value set by the fragment after construction; it stays 0 until then, which adds
         * no gap.
         */
        var bottomSpacing: Int = 0

        override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the bottom edge is set. RecyclerView resets the rect to zero before each call,
            // so the other edges stay 0.
            rect.bottom = bottomSpacing
        }
    }
}
