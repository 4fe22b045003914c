/*
 * Shows a scrolling list of one user's posts inside a bottom-sheet fragment. The list and the
 * starting row come from the shared bottom-slide view model. onViewCreated builds the inner
 * PostAdapter, which binds each post's images, counts, highlighted text and date, and attaches
 * many click listeners to every row. It also starts network calls for each row, for a comment
 * preview and for badges. Because holders are recycled, badge results are checked against the
 * row's current binding before they touch any view. onActivityResult writes an edited post back at
 * currentPosition, and loadUserPosts may only run once the fragment's view exists, because it
 * observes with the view lifecycle owner.
 */
package com.pridatec.travel.ui.user

import app.callbacks3.ClickDispatcher as FragmentClickListener
import app.callbacks3.ActionClickListener2 as ProfileClickListener
import app.callbacks3.VisibilityListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.HiltFragmentBase3 as BottomSlideFragment
import app.profile.PostsScrollListener as SlideListListener
import bus.EventBus
import app.click.FunctionClickListener as WrappedClickListener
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
import app.activity.ActivityClickListener
import ui.binding.ListBinding
import java.text.SimpleDateFormat
import java.util.Date
import util.DimensionUtil as Dimens
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.event.LinkClickEvent
import app.nearby.ClickHandler as HeartClickListener
import app.nearby.SwitchClickListener as PinCountClickListener
import app.nearby.ItemClickListener as StarClickListener
import app.gift.ActionClickListener2 as PostActionClickListener
import linking.LogListener as ClickCallback
import linking.HighlightType as Type
import highlight.HighlightRules as LinkStyles
import app.callbacks3.DispatchClickListener
import app.feed2.ContentClickListener
import app.feed2.PhotoLongClickListener
import app.gift.ActionClickListener as TagClickListener
import app.feed.PostActionListener as LikeClickListener
import app.feed.PostMenuListener as PinClickListener
import app.feed.SponsorBadgeClickListener
import app.feed.TranslateClickListener
import app.ui.ShimmerDrawable.Factory as ImageLoading
import app.ui.ImageUrlTransforms.buildTransformedUrl
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
/* left out: these classes are written in this package
import actions.ElevationClickListener
import actions.PostMenuClickListener
import actions.PostsObserver
import bottomsheet.HolderAnimatorListener
import bottomsheet.SlideTimerTask
import placeclicks.BestPlaceClickListener
*/
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * botSlideViewModel and postsViewModel are not declared in this class. Every list read below goes
 * through botSlideViewModel's postList, so that list is the single source for both the item count
 * and the bound items.
 */
class UserPostsFragment : BottomSlideFragment() {
    lateinit var binding: ListBinding
    /**
     * This is the row index that onActivityResult overwrites. It must still point at the row that
     * launched the editing activity when the result comes back.
     */
    var currentPosition = 0

    /**
     * These are activity-scoped, so the host activity and every fragment that asks for the same
     * type share one instance.
     */
    val mainViewModel by activityViewModels<ViewModelMain>()
    private val mapViewModel by activityViewModels<ViewModelMap>()
    val userViewModel by activityViewModels<ViewModelUser>()
    private val reportViewModel by activityViewModels<ViewModelReport>()
    val commentViewModel by activityViewModels<ViewModelComment>()
    val sponsorViewModel by activityViewModels<ViewModelSponsor>()

    lateinit var adapter: PostAdapter
    /**
     * This is a one-shot timer scheduled in onViewCreated. It is cancelled and cleared in
     * onDestroyView so its task cannot fire after the view is torn down.
     */
    private var slideTimer: Timer? = null

    val zeroInt: Int? = 0
    val zeroIntCopy: Int? = zeroInt
    val emptyString = ""

    /**
     * The getters alias two view models: vmBotSlide and viewModel both return botSlideViewModel,
     * and vmHeader and postViewModel both return postsViewModel. Each read goes back to the
     * source, so it reflects the current value.
     */
    val vmBotSlide get() = botSlideViewModel
    val vmHeader get() = postsViewModel
    val postViewModel get() = postsViewModel
    val viewModel get() = botSlideViewModel
    /**
     * This is a snapshot of the post list size taken in onViewCreated. Later changes to the list
     * do not update it.
     */
    var listSize = 0
    /**
     * Each access wraps the already resolved mapViewModel in a new, initialised Lazy, so reading
     * it forces the activityViewModels delegate to resolve.
     */
    val mapViewModelLazy: Lazy<ViewModelMap>
        get() = lazyOf(mapViewModel)
    /** Grid cell of the map sheet and the search text the next page is asked for. */
    var gridX: Int? = 0
    var gridY: Int? = 0
    var emptyText: String = ""

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // Only request code 10 with RESULT_OK and non-null data is handled. Any other result is
        // ignored after the super call.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            val postItem = data.getSerializableExtra("ITEM") as PostItem
            // Removing and then inserting at the same index keeps the list's size and order. With
            // five posts and currentPosition 2, the new post lands at index 2 and only that row is
            // rebound.
            vmBotSlide.postList.removeAt(currentPosition)
            vmBotSlide.postList.add(currentPosition, postItem)
            adapter.notifyItemChanged(currentPosition)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, and its root is returned as a ConstraintLayout.
        binding = ListBinding.inflate(inflater)
        return binding.rootGroup as ConstraintLayout
    }

    override fun onDestroyView() {
        // 6: half-expanded bottom sheet
        vmBotSlide.bottomSheet?.setState(
            6
        )
        // Cancelling here stops the pending SlideTimerTask from running against a destroyed view.
        slideTimer?.cancel()
        slideTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.firstRowView as TextView).text = vmHeader.title
        // The size is read before the adapter is created and is not refreshed afterwards.
        listSize = vmBotSlide.postList.size
        adapter = PostAdapter()
        binding.recyclerView.run {
            // The list is vertical and not reversed, so index 0 is at the top.
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        }
        // 전체 boarding pass 아이템들의 간격 조절
        val spacingInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            requireContext().resources.displayMetrics
        ).toInt()
        // 1 dp is converted to pixels and truncated toward zero. On a density of 2.75, for
        // example, 2.75 becomes 2 px of spacing under every row.
        binding.recyclerView.addItemDecoration(SpacingDecoration().apply { spacing = spacingInPixels })
        // The scroll listener receives the fragment itself, so it can reach the fragment's state
        // while scrolling.
        binding.recyclerView.addOnScrollListener(
            SlideListListener(
                this
            )
        )
        binding.recyclerView.adapter = adapter
        // The list jumps to the stored position before the timer starts. The timer then runs
        // SlideTimerTask once, after 200 ms, on the Timer's own background thread and not on the
        // main thread.
        binding.recyclerView.scrollToPosition(vmBotSlide.currPos)
        slideTimer = Timer().also { it.schedule(SlideTimerTask(this, 1), 200) }
        Log.d("Tag",
            "list vmBotSlide.currPos ${vmBotSlide.currPos}"
        )

        // secondRowView is nullable, so when the layout lacks it no click listener is set.
        binding.secondRowView?.setOnClickListener(
            FragmentClickListener(
                this,
                26))
    }

    /**
     * This decoration adds the same gap below every item, including the last one. RecyclerView
     * zeroes the rect before each call, so the left, top and right offsets stay at zero.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        var spacing = 0

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = spacing
        }
    }

    /**
     * The adapter is an inner class, so it reads the fragment's vmBotSlide.postList directly. Any
     * change to that list must be followed by a matching notify call on the main thread.
     */
    inner class PostAdapter :
        RecyclerView.Adapter<PostAdapter.PostViewHolder>() {
        val fragment: UserPostsFragment
            get() = this@UserPostsFragment

        /**
         * This only reorders the arguments for requestGemPoints, which takes position before
         * gemCost.
         */
        fun loadGemPoints(item: PostItem, gemCost: Int, position: Int, holder: PostViewHolder) =
            requestGemPoints(item, position, gemCost, holder)

        /**
         * Ids equal positions, so an id follows the row index rather than the post.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Hashtags are drawn in red, and tapping one does nothing.
         */
        val hashtagStyle =
            LinkStyles.create(
                Type.HASHTAG,
                Color.RED,
                object : ClickCallback {
                    override fun onClick(text: String) {
                    }
                })

        /**
         * Links are drawn in blue. A tap publishes a LinkClickEvent carrying the tapped text on
         * the EventBus publisher, and nothing is sent while that publisher is null.
         */
        val httpStyle =
            LinkStyles.create(
                Type.HTTP,
                Color.BLUE,
                object : ClickCallback {
                    override fun onClick(text: String) {
                        run {
                            val webEvent = LinkClickEvent(
                                text
                            )
                            EventBus.publisher?.onNext(
                                webEvent
                            )
                        }
                    }
                })

        /**
         * The count is read live from the shared list on every call, so it is never cached.
         */
        override fun getItemCount(): Int = vmBotSlide.postList.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PostViewHolder = PostViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_user_posts,
                parent,
                false
            )
        )

        override fun onBindViewHolder(
            holder: PostViewHolder,
            position: Int
        ) {
            // The item is read through bindingAdapterPosition, which matches the position argument
            // at bind time.
            val item = vmBotSlide.postList[holder.bindingAdapterPosition]
            val profileUrl = item.userPhoto
            // A null or empty photo URL loads the fallback resource directly. Otherwise the
            // transformed URL is decoded at 90 px, centre-cropped and then circle-cropped, with
            // that same resource as the placeholder.
            if (!profileUrl.isNullOrEmpty()) {
                val os = Glide.with(holder.view)
                    .load(
                        buildTransformedUrl(
                            item.userPhoto,
                            "c_fit,h_90,q_auto,w_90"
                        )
                    )
                    .override(90)
                    .centerCrop()
                    .placeholder(2131231324)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                os.into(holder.profileView)
            } else {
                Glide.with(holder.view)
                    .load(2131231324)
                    .into(holder.profileView)
            }
            // The profile listener is given the whole PostItem, not just the user.
            holder.profileView.setOnClickListener(ProfileClickListener(6, this@UserPostsFragment, item))

            // GONE removes the ambassador icon from layout, unlike the INVISIBLE used for the
            // icons further down.
            holder.ambassadorIcon.visibility = if (item.isAmbassador) View.VISIBLE else View.GONE

            holder.userNameText.text = item.userName
            holder.addressText.text = item.address

            // 포스트 이미지 로딩
            val photoUrl = item.photo
            // The transform string asks for an image 1080 px high. override(1080) bounds the
            // decode to 1080, and RESOURCE caches only the decoded result on disk.
            val transform = "q_auto,h_1080"
            Glide.with(holder.view).load(buildTransformedUrl(photoUrl, transform)).override(1080)
                .placeholder(ImageLoading.create())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.photoImage)
            holder.photoImage.setOnLongClickListener(
                PhotoLongClickListener(
                    1,
                    this@UserPostsFragment,
                    item
                ))

            // The like listener is wrapped before being attached, so photo taps pass through
            // WrappedClickListener first.
            holder.photoImage.setOnClickListener(WrappedClickListener(UserLikeClickListener(item, holder, this)))

            // Counts are shortened by formatCount, so a zero shows as blank text rather than "0".
            holder.likesCountText.text = formatCount(item.likes)
            holder.commentsCountText.text = formatCount(item.comments)
            holder.pinsCountText.text = formatCount(item.pins)
            holder.titleText.text = item.title

            // I. 내용 변환
            val contents = item.contents
            val naraeTextView = holder.contentsText
            // Non-empty text is highlighted in a fixed order, hashtags and then links. Empty or
            // null contents clear the text and hide both the container and the text view, so no
            // empty box remains.
            val contentVisibility = if (!contents.isNullOrEmpty()) {
                naraeTextView.state.text = item.contents
                naraeTextView.addHighlight(
                    hashtagStyle
                )
                naraeTextView.addHighlight(
                    httpStyle
                )
                naraeTextView.applyHighlights()
                View.VISIBLE
            } else {
                naraeTextView.text = ""
                View.GONE
            }
            holder.contentsContainer.visibility = contentVisibility
            holder.contentsText.visibility = contentVisibility

            // regDate is read as epoch milliseconds and formatted in the device time zone with
            // English month names. For example, 0 in UTC prints "01 Jan 1970 00:00".
            holder.dateText.text = SimpleDateFormat(
                "dd MMM yyyy HH:mm", Locale.ENGLISH
            ).format(
                Date(
                    item.regDate
                )
            )

            // Each control gets a fresh listener bound to this row's item and holder, so a
            // recycled row never keeps the previous post's handler. The trailing integers are
            // passed through as given.
            val p = PostActionClickListener(
                this@UserPostsFragment,
                holder,
                item,
                4
            )
            holder.actionButton.setOnClickListener(
                p
            )
            val q = LikeClickListener(item, holder, this, 2)
            val likeState = item.isLike
            // The selected state is reset from the item on every bind, so a recycled row does not
            // show the previous post's like, pin or best-place state.
            holder.likeButton.isSelected = likeState
            holder.likeButton.setOnClickListener(q)
            val f = PinClickListener(item, holder, this, 5)
            val pinState = item.isPin
            holder.pinButton.isSelected = pinState
            holder.pinButton.setOnClickListener(f)
            val action = ActivityClickListener(this@UserPostsFragment, item, this, holder, 2)
            holder.commentButton.setOnClickListener(action)
            val bestPlaceListener = BestPlaceClickListener(this@UserPostsFragment, holder, item, 4)
            val bestPlaceState = item.isBestPlace
            holder.bestPlaceView.isSelected = bestPlaceState
            holder.bestPlaceView.setOnClickListener(bestPlaceListener)
            holder.overflowIcon.visibility = View.INVISIBLE
            val alertAction = SponsorBadgeClickListener(
                this@UserPostsFragment,
                item,
                this,
                holder,
                1
            )
            holder.overflowIcon.setOnClickListener(alertAction)
            // Badges load asynchronously. loadBadges checks whether the holder still shows this
            // post before it draws anything.
            loadBadges(item.id, holder)

            // Each bind requests the first three comments, starting at index 0. The result is
            // handed to CommentPreviewCallback together with the holder.
            val commentCall = Api<PostService>().create(
                PostService::class.java,
                true
            ).getComments(
                item.id,
                start = 0,
                limit = 3
            )
            commentCall.enqueue(
                CommentPreviewCallback(
                    holder
                )
            )

            val commentAction = ContentClickListener(
                item,
                holder,
                this,
                this@UserPostsFragment
            )
            holder.moreCommentsView?.setOnClickListener(commentAction)

            val nestedCommentAction = NestedCommentListener(
                item,
                holder,
                this,
                this@UserPostsFragment
            )
            // Both comment lists are nullable in the holder, so the listener is set only where the
            // layout has them.
            holder.firstComments?.onItemClickListener = nestedCommentAction

            val replyAction = NestedReplyListener(
                item,
                holder,
                this,
                this@UserPostsFragment
            )
            holder.secondComments?.onItemClickListener = replyAction

            val translateAction = TranslateClickListener(
                holder,
                this@UserPostsFragment,
                item,
                this,
                2
            )
            holder.contentsContainer.setOnClickListener(translateAction)

            val deleteOption = PostMenuClickListener(
                5,
                this@UserPostsFragment,
                item
            )
            holder.menuButton.setOnClickListener(deleteOption)

            val dummyAction = VisibilityListener(2)
            holder.hiddenView.setOnClickListener(dummyAction)
            holder.hiddenView.visibility = View.INVISIBLE

            // View elevation is given in pixels, so this is 5 px rather than 5 dp.
            holder.elevationView.elevation = 5F
            val likeAction = ElevationClickListener(this, item, holder, 8)
            holder.elevationView.setOnClickListener(likeAction)

            val heartAction = HeartClickListener(this, item, holder, 4)
            holder.heartCountText.setOnClickListener(heartAction)

            val sponsorAction = StarClickListener(
                this,
                item,
                holder,
                6
            )
            holder.starCountText.setOnClickListener(sponsorAction)

            val pinCountAction = PinCountClickListener(this, item, holder, 4)
            holder.pinCountText.setOnClickListener(pinCountAction)


            // The private icon uses INVISIBLE, so its space stays reserved even for public posts.
            holder.privateIcon.visibility = if (item.isPrivate) View.VISIBLE else View.INVISIBLE

            // Tags count as empty when they are null, empty, or the literal text "null".
            val userTagsIsNullOrEmpty = item.userTags.isNullOrEmpty() || item.userTags == "null"
            holder.tagIcon.visibility = if (userTagsIsNullOrEmpty) View.INVISIBLE else View.VISIBLE

            holder.tagIcon.setOnClickListener(
                TagClickListener(
                    4,
                    this@UserPostsFragment,
                    item
                ))
        }

        override fun onViewRecycled(
            holder: PostViewHolder
        ) {   // 아이템뷰 사진에 대한 정리
            // Resource id 0 clears the drawable, so a recycled row does not briefly show the
            // previous post's photo.
            holder.photoImage.setImageResource(0)
        }

        /**
         * Counts below 1000 print as they are. Larger counts show whole thousands plus one
         * truncated decimal: 1250 gives "1.2K", 1999 gives "1.9K", and 1,500,000 gives "1500.0K".
         * A zero count returns an empty string.
         */
        fun formatCount(count: Long): String {
            if (count == 0L) return ""
            return when {
                count < 1000L -> count.toString()
                else -> "${count / 1000}.${count % 1000 / 100}K"
            }
        }

        /**
         * This fetches the single post by id. PostListReplaceCallback receives the fragment, the
         * row position and this adapter to apply the result.
         */
        fun refreshPost(position: Int, item: PostItem) {
            Api<PostService>().create(
                PostService::class.java,
                true
            ).getAPost(
                item.id
            ).enqueue(PostListReplaceCallback(this@UserPostsFragment, position, this))
        }

        /**
         * Two identical gem-point calls run in sequence. The first supplies the points value, and
         * the second's callback receives that value along with gemCost, the item, the position and
         * the holder.
         */
        fun requestGemPoints(
            item: PostItem,
            position: Int,
            gemCost: Int,
            holder: PostViewHolder
        ) {
            // With no current profile nothing is requested. Unsuccessful responses end silently;
            // failed calls show the error.
            val profile = PridatecApplication.currentProfile()
            if (profile != null) {
                Api<GiftService>().create(
                    GiftService::class.java, true
                ).getUserGemPoints(
                    profile.user.id
                ).enqueue(object : Callback<MyGemPointItem> {
                    override fun onFailure(
                        call: Call<MyGemPointItem>,
                        t: Throwable
                    ) {
                        // context is null once the fragment is detached, and then no toast is
                        // shown. The message falls back to toString when there is no localized
                        // message.
                        val context = context ?: return
                        Toast.makeText(context, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(
                        call: Call<MyGemPointItem>,
                        response: Response<MyGemPointItem>
                    ) {
                        if (!response.isSuccessful) return
                        val gemPoint = response.body() ?: return
                        // This is the points value from the first response, which is carried into
                        // the second call.
                        val pointPosition = gemPoint.points
                        // The profile is read again, because it may have been cleared between the
                        // two calls. If it was, the chain stops here.
                        val user = PridatecApplication.currentProfile() ?: return
                        val gemPointsCall = Api<GiftService>().create(
                            GiftService::class.java, true
                        ).getUserGemPoints(
                            user.user.id
                        )
                        gemPointsCall.enqueue(GemPointsResponseCallback(gemCost,
                            this@UserPostsFragment,
                            item,
                            pointPosition,
                            position,
                            holder))
                    }
                })
            }
        }

        /**
         * This returns true only while the holder is still bound to a row whose post has this id.
         * getOrNull turns NO_POSITION (-1) or a stale index into false. For example, badges for
         * post 17 arriving after the holder was rebound to post 42 are dropped.
         */
        private fun isShowing(holder: PostViewHolder, postId: Long): Boolean =
            vmBotSlide.postList.getOrNull(holder.bindingAdapterPosition)?.id == postId

        fun loadBadges(postId: Long, holder: PostViewHolder) {
            Api<SponsorService>().create(
                SponsorService::class.java,
                true
            ).getBadgesOfPostAll(
                postId
            ).enqueue(object : Callback<ArrayList<BadgeItem>> {
                override fun onFailure(call: Call<ArrayList<BadgeItem>>,
                                       t: Throwable) {
                }

                override fun onResponse(call: Call<ArrayList<BadgeItem>>,
                                        response: Response<ArrayList<BadgeItem>>) {
                    // Failures and unsuccessful responses leave the badge slots as they were.
                    if (!response.isSuccessful) return
                    if (!isShowing(holder, postId)) return

                    // All five slots are cleared first, so the previous post's badges do not
                    // linger on a recycled row.
                    val imageViewList = arrayListOf<ImageView?>(holder.badgeImage1, holder.badgeImage2, holder.badgeImage3, holder.badgeImage4, holder.badgeImage5)
                    for (i in imageViewList) {
                        i?.setImageResource(0)
                        i?.setBackgroundResource(0)
                    }

                    // This keeps at most five entries whose isBadge is true, in response order.
                    // Eight items with six badges give the first five badges.
                    var idx = 0
                    var receivedBadges = ArrayList<BadgeItem>()
                    for (i in response.body()!!) {
                        if (idx == 5) break
                        if (i.isBadge) {
                            receivedBadges.add(i)
                            idx++
                        }
                    }
                    for (i in receivedBadges.indices) {
                        val item = receivedBadges.get(i)
                        // A missing slot is skipped, but its badge still uses up one of the five
                        // places.
                        val view = imageViewList[i] ?: continue
                        // The background is set at once, before the logo has loaded.
                        view.setBackgroundResource(2131230951)
                        Glide.with(holder.view)
                            .load(item.logo)
                            .override(80, 80)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(Dimens.toPx(11)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(object : CustomTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable,
                                                             transition: Transition<in Drawable>?) {
                                    // The image arrives later than the response, so whether the
                                    // holder still shows this post is checked again.
                                    if (!isShowing(holder, postId)) return
                                    view.visibility = View.VISIBLE
                                    view.setImageDrawable(resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {

                                }
                            })
                        // The click listener is attached whether or not the logo ever loads.
                        view.setOnClickListener(DispatchClickListener(item, 19))
                    }
                }
            })
        }

        /**
         * Every view is looked up once, when the holder is created. firstComments, secondComments
         * and moreCommentsView are nullable and are only used through safe calls.
         */
        inner class PostViewHolder(
            val view: View
        ) :
            RecyclerView.ViewHolder(
                view
            ) {
            val profileView: ImageView = itemView.findViewById(
                R.id.profile_view
            )
            val photoImage: ImageView = itemView.findViewById(
                R.id.photo_image
            )
            val userNameText: TextView = itemView.findViewById(
                R.id.user_name_text
            )
            val addressText: TextView = itemView.findViewById(
                R.id.address_text
            )
            val titleText: TextView = itemView.findViewById(
                R.id.title_text
            )
            val contentsContainer: TextView = itemView.findViewById(
                R.id.contents_container
            )
            val contentsText: NaraeTextView = itemView.findViewById(
                R.id.contents_text
            )
            val dateText: TextView = itemView.findViewById(
                R.id.date_text
            )
            val likeButton: View = itemView.findViewById(
                R.id.like_button
            )
            val commentButton: View = itemView.findViewById(
                R.id.comment_button
            )
            val pinButton: View = itemView.findViewById(
                R.id.pin_button
            )
            val menuButton: ImageView = itemView.findViewById(
                R.id.menu_button
            )
            val likesCountText: TextView = itemView.findViewById(
                R.id.likes_count_text
            )
            val commentsCountText: TextView = itemView.findViewById(
                R.id.comments_count_text
            )
            val pinsCountText: TextView = itemView.findViewById(
                R.id.pins_count_text
            )
            val bestPlaceView: View = itemView.findViewById(
                R.id.best_place_view
            )
            val actionButton: View = itemView.findViewById(
                2131296500
            )
            val ambassadorIcon: ImageView = itemView.findViewById(
                R.id.ambassador_icon
            )
            val badgeImage1: ImageView = itemView.findViewById(
                R.id.badge_image1
            )
            val badgeImage2: ImageView = itemView.findViewById(
                R.id.badge_image2
            )
            val badgeImage3: ImageView = itemView.findViewById(
                R.id.badge_image3
            )
            val badgeImage4: ImageView = itemView.findViewById(
                R.id.badge_image4
            )
            val badgeImage5: ImageView = itemView.findViewById(
                R.id.badge_image5
            )
            val overflowIcon: ImageView = itemView.findViewById(
                R.id.overflow_icon
            )
            val firstComments: ItemComments? = itemView.findViewById(
                R.id.first_comments
            )
            val secondComments: ItemComments? = itemView.findViewById(
                R.id.second_comments
            )
            val moreCommentsView: TextView? = itemView.findViewById(
                R.id.more_comments_view
            )
            val elevationView: ImageView = itemView.findViewById(
                R.id.elevation_view
            )
            val hiddenView: TextView = itemView.findViewById(
                R.id.hidden_view
            )
            val heartCountText: TextView = itemView.findViewById(
                R.id.heart_count_text
            )
            val starCountText: TextView = itemView.findViewById(
                R.id.star_count_text
            )
            val pinCountText: TextView = itemView.findViewById(
                R.id.pin_count_text
            )
            val labelText: TextView = itemView.findViewById(
                2131296469
            )
            val tagIcon: ImageView = itemView.findViewById(
                R.id.tag_icon
            )
            val privateIcon: ImageView = itemView.findViewById(
                R.id.private_icon
            )
        }

        /**
         * The translation animators get a single target value, so each animates from the view's
         * current translationY back to 0. The fades go from 1 to 0, leaving the three count texts
         * transparent when they finish.
         */
        fun playLikeAnimation(holder: PostViewHolder) {
            // 레이아웃 변형을 조작하는 애니메이션 생성
            val heartTranslate = ObjectAnimator.ofFloat(
                holder.heartCountText,
                "translationY",
                0f
            )
            heartTranslate.start()

            val starTranslate = ObjectAnimator.ofFloat(
                holder.starCountText,
                "translationY",
                0f
            )
            val pinTranslate = ObjectAnimator.ofFloat(
                holder.pinCountText,
                "translationY",
                0f
            )

            // 애니메이션의 알파 속성을 조작
            val heartFade = ObjectAnimator.ofFloat(
                holder.heartCountText,
                "alpha",
                1f,
                0f
            )
            val starFade = ObjectAnimator.ofFloat(
                holder.starCountText,
                "alpha",
                1f,
                0f
            )
            val pinFade = ObjectAnimator.ofFloat(
                holder.pinCountText,
                "alpha",
                1f,
                0f
            )

            // 애니메이션 실행
            val rotateAnimator = ValueAnimator.ofFloat(
                5f,
                0f
            )
            // The 5-to-0 value stream is handed to HolderAnimatorListener with the holder, and the
            // listener receives each frame's value.
            rotateAnimator.addUpdateListener(HolderAnimatorListener(holder))
            rotateAnimator.start()

            // 애니메이션 구성
            val animatorSet = AnimatorSet()
            // The three play groups are not chained to each other, so all pairs start together
            // when the set starts.
            animatorSet.play(pinTranslate).with(pinFade)
            animatorSet.play(heartTranslate).with(heartFade)
            animatorSet.play(starTranslate)
                .with(starFade)
            animatorSet.start()
        }
    }

    companion object {
        @JvmStatic
        fun loadUserPosts(fragment: UserPostsFragment, userId: Long) {
            // A new LiveData replaces the old one, so observers of the previous instance stop
            // receiving updates.
            fragment.userViewModel.userPosts = MutableLiveData()
            // viewLifecycleOwner throws while the fragment has no view, so this must run between
            // onCreateView and onDestroyView. The observer is removed automatically when the view
            // is destroyed.
            fragment.userViewModel.userPosts.observe(fragment.viewLifecycleOwner, PostsObserver(fragment,
                5
            ))
            // The fetch starts only after the observer is attached, so the first posted result is
            // delivered to it.
            fragment.userViewModel.fetchUserPosts(userId)
        }
    }
}
