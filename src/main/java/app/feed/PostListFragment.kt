/*
 * Shows a scrolling feed of posts in a RecyclerView, reading rows from postsState.items and
 * loading each row's images, badges and first comments over the network as the row binds.
 * onViewCreated sets up the list with 1dp spacing, stable ids, fixed size and a scroll listener,
 * then jumps to a stored position. PostAdapter then binds each visible row and attaches a fresh
 * listener object per control, built from the fragment, the post and often the holder. Network
 * replies can arrive after a row is reused, so badge results are checked against the post id the
 * holder now shows. The view models come from the host activity, so other fragments of that
 * activity share them.
 */
package app.feed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.mapgrid.ActionClickListener
import app.click.FunctionClickListener as ClickWrapper
import app.callbacks3.ClickHandler
import app.callbacks3.ClickDispatcher as FragmentClickListener
import app.map.ResultDispatcher
import app.nearby.SwitchClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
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
import com.pridatec.travel.ui.user.ItemComments
import com.pridatec.travel.viewmodel.ViewModelComment
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelPosts
import com.pridatec.travel.viewmodel.ViewModelReport
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import highlight.HighlightRule
import highlight.HighlightRules
import java.text.SimpleDateFormat
import java.util.Date
import linking.HighlightType as LinkType
import app.ui.ImageUrlTransforms.buildTransformedUrl as withOptions
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.ListBinding
import util.DimensionUtil

/**
 * Holds the list binding and the activity-scoped view models; the adapter reads postsState through
 * this fragment on every call, so rows bind against whatever list postsState holds at that moment.
 */
class PostListFragment : HiltInjectedFragmentB() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so view
     * work belongs in onViewCreated or later.
     */
    lateinit var binding: ListBinding

    /**
     * Scoped to the host activity, so each fragment of that activity asking for ViewModelMain gets
     * this same instance, and its state outlives this fragment's view.
     */
    val mainViewModel by activityViewModels<ViewModelMain>()
    val reportViewModel by activityViewModels<ViewModelReport>()
    val sponsorViewModel by activityViewModels<ViewModelSponsor>()

    /**
     * Created in onViewCreated, so any call that reaches the adapter before the view exists
     * throws.
     */
    lateinit var adapter: PostAdapter

    val userViewModel by activityViewModels<ViewModelUser>()
    val commentViewModel by activityViewModels<ViewModelComment>()
    val mapViewModel by activityViewModels<ViewModelMap>()
    var initialized = true

    /** The posts view model under the name the donors hub reads. */
    val viewModel: ViewModelPosts get() = postsViewModel

    /** The sponsor view model as the Lazy the hubs read. */
    @JvmField
    val sponsorViewModelProvider: Lazy<ViewModelSponsor> = lazy { sponsorViewModel }

    /**
     * Inflates the list layout and returns its root; the binding is kept so onViewCreated and the
     * adapter can reach the views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListBinding.inflate(inflater)
        return binding.rootGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = postsState.title
        (binding.firstRowView as TextView).text = title
        binding.imageView.setOnClickListener(FragmentClickListener(this, 14))

        // 1dp gap below every item
        binding.recyclerView.addItemDecoration(SpacingDecoration().apply {
            // applyDimension turns 1dp into pixels for the current density and toInt truncates:
            // 1dp is 3px at density 3.0, 1px at density 1.5, and 0px at density 0.75, where the
            // gap vanishes.
            bottomSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                requireContext().resources.displayMetrics
            ).toInt()
        })
        // Records the size of postsState.items as it stands at view creation, before the adapter
        // exists.
        itemCount = postsState.items.size
        adapter = PostAdapter()
        // Must come before the adapter is attached: RecyclerView.Adapter refuses to change this
        // flag once it has a registered observer, and attaching it registers one.
        adapter.setHasStableIds(true)
        binding.recyclerView.adapter = adapter
        // Tells RecyclerView that adapter changes never alter its own width or height, so item
        // changes skip a relayout of the list itself.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addOnScrollListener(ScrollLoadListener(this))
        // Jumps straight to the adapter position held in postsState.mode, with no scroll
        // animation.
        binding.recyclerView.scrollToPosition(postsState.mode)

    }

    /**
     * Swaps in a fresh MutableLiveData before observing, so the observer gets no value left in the
     * old instance from an earlier profile. Binding it to viewLifecycleOwner removes the observer
     * when the view is destroyed.
     */
    fun observeUserProfile(uid: Long) {

        userViewModel.userDetailLiveData = MutableLiveData()
        val u = userViewModel.userDetailLiveData
        u.observe(viewLifecycleOwner, ResultDispatcher(this, 3))
        userViewModel.loadUserDetail(uid)
    }

    /**
     * Binds one row per entry of postsState.items and keeps no copy of the list, so changes to
     * that list still need notify calls before the rows redraw.
     */
    inner class PostAdapter : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {

        /** The fragment that owns this adapter. */
        val postListFragment: PostListFragment get() = this@PostListFragment

        override fun getItemCount(): Int {
            return postsState.items.size
        }

        /**
         * The id is the post's id, so it follows which post a row holds rather than where the row
         * sits.
         */
        override fun getItemId(position: Int): Long {
            return postsState.items[position].id
        }

        /**
         * Built once per adapter and added to each row's contents view, so binding creates no new
         * rule per row; hashtag matches are drawn in red.
         */
        val hashtagStyle: HighlightRule =
            HighlightRules.create(LinkType.HASHTAG, Color.RED, IgnoringLogListener())

        // The link rule is applied to the contents view next to the hashtag rule
        val linkStyle: HighlightRule =
            HighlightRules.create(
                LinkType.HTTP,
                Color.BLUE,
                StringEventPublisher()
            )

        /**
         * A reused holder keeps whatever an earlier post left in it, so each visible state below
         * is set in both its shown and hidden case. Each control gets a new listener object
         * holding this row's post, so a click acts on the post bound now and not on an earlier
         * one.
         */
        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            val data = postsState.items[holder.bindingAdapterPosition]
            val avatar = holder.avatar
            val root = holder.root
            val userPhoto = data.userPhoto

            // An empty url is treated like null, so the row falls back to the person icon instead
            // of sending an empty request.
            if (userPhoto != null && userPhoto.isNotEmpty()) {
                val url = withOptions(
                    data.userPhoto,
                    "c_fit,h_90,q_auto,w_90"
                )
                // DiskCacheStrategy.RESOURCE keeps the decoded, circle-cropped result on disk
                // rather than the downloaded source, so a later bind of the same avatar skips the
                // crop.
                Glide.with(root)
                    .load(url)
                    .placeholder(R.drawable.ic_person)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(avatar)
            } else {
                // This branch still issues a Glide load, so any request left on the reused
                // ImageView is replaced and the old avatar does not stay; this fallback has no
                // circle crop.
                Glide.with(root)
                    .load(R.drawable.ic_person)
                    .into(avatar)
            }

            avatar.setOnClickListener(PostClickListener(this@PostListFragment, data, 0))

            val ambaVisibility =
                if (data.isAmbassador) View.VISIBLE else View.GONE
            holder.ambassadorIcon.visibility = ambaVisibility
            holder.userName.text = data.userName
            holder.address.text = data.address

            val photo = data.photo
            // override(1080, 1080) caps the decoded bitmap at 1080 pixels a side, whatever size
            // the view has.
            Glide.with(root)
                .load(withOptions(photo, "q_auto,h_1080"))
                .override(1080, 1080)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(DrawableTarget(holder))

            holder.card.setOnLongClickListener(PhotoLongClickListener(this@PostListFragment, data))
            holder.card.setOnClickListener(ClickWrapper(LikeClickAction(holder, this, data)))
            // Counts go through formatCount, so a zero count shows as an empty label rather than
            // 0.
            val likes = formatCount(data.likes)
            holder.likesCount.text = likes
            holder.commentsCount.text = formatCount(data.comments)
            holder.pinsCount.text = formatCount(data.pins)
            holder.title.text = data.title

            val contents = data.contents
            val contentsLabel = holder.contentsLabel
            val contentsView = holder.contentsView
            val contentsAdded = contents != null

            // The null test comes first so contents!! runs only once null is ruled out; null and
            // empty text both take the hidden branch.
            if (contentsAdded && contents!!.isNotEmpty()) {
                contentsView.state.text = data.contents
                contentsView.addHighlight(hashtagStyle)
                contentsView.addHighlight(linkStyle)
                contentsView.applyHighlights()
                contentsView.visibility = View.VISIBLE
                contentsLabel.visibility = View.VISIBLE
            } else {
                // The text is cleared as well as hidden so a reused row carries no earlier post's
                // contents.
                contentsView.text = ""
                contentsView.visibility = View.GONE
                contentsLabel.visibility = View.GONE
            }


            // Locale.ENGLISH keeps month abbreviations in English whatever the device language;
            // regDate goes straight into Date(long), so it is read as milliseconds since the epoch
            // and shown in the device's time zone.
            val pattern = "dd MMM yyyy HH:mm"
            val formatter = SimpleDateFormat(pattern, Locale.ENGLISH)
            val regTime = data.regDate
            val regDate = Date(regTime)
            val formatted = formatter.format(regDate)
            holder.regDate.text = formatted

            var oremore = holder.moreButton
            oremore.setOnClickListener(PostMenuListener(holder, this@PostListFragment, data))
            val liked = data.isLike
            // isSelected is set on every bind, true or false, because a reused button would
            // otherwise keep the previous post's state; the pin and best-place buttons follow the
            // same rule.
            holder.likeButton.isSelected = liked
            holder.likeButton.setOnClickListener(PostActionListener(data, holder, this, 0))

            val pinned = data.isPin
            holder.pinButton.isSelected = pinned
            holder.pinButton.setOnClickListener(PostMenuListener(data, holder, this, 0))

            oremore = holder.shareButton
            oremore.setOnClickListener(MapItemClickListener(this@PostListFragment, data, holder, 1))

            val bp = data.isBestPlace
            oremore = holder.bestPlaceButton
            oremore.isSelected = bp
            oremore.setOnClickListener(PlaceClickListener(this@PostListFragment, holder, data, 1))

            val v = holder.reportButton
            v.visibility = View.INVISIBLE
            v.setOnClickListener(SponsorBadgeClickListener(this@PostListFragment, data, this, holder, 0))
            // Badges load asynchronously; loadBadges checks that the row still shows this post
            // before changing it.
            loadBadges(data.id, holder)
            val apiClass = PostService::class.java
            // Each bind builds its own service and call and asks for the first three comments only
            // (start 0, limit 3); the reply goes to CommentsCallback with this holder.
            val service = Api<PostService>().create(apiClass, true)
            val id2 = data.id
            val getComments = service.getComments(id2, start = 0, limit = 3)
            getComments.enqueue(CommentsCallback(holder))
            // These three views are nullable in the holder, so the ?. calls skip their listeners
            // when the inflated layout lacks them.
            holder.moreCommentsLabel?.setOnClickListener(
                ClickHandler(this@PostListFragment, data, holder, 3)
            )
            holder.commentList?.onItemClickListener = (
                CommentListener(
                    holder,
                    this@PostListFragment,
                    data
                )
            )
            holder.replyList?.onItemClickListener = (
                CommentActionListener(holder, this@PostListFragment, data)
            )

            contentsLabel.setOnClickListener(
                TranslateClickListener(holder, this@PostListFragment, data, this, 0)
            )
            holder.commentButton.setOnClickListener(ItemClickListener(2, this@PostListFragment, data))
            oremore = holder.closeLabel
            oremore.setOnClickListener(VisibilityClickListener(0))
            // The close label starts hidden on every bind, whatever a previous post left.
            oremore.visibility = View.INVISIBLE
            // This elevation of 5 is the same value the elevation animator in
            // closeGemPanel starts from.
            holder.cardShadow.elevation = 5f
            holder.cardShadow.setOnClickListener(
                ActionClickListener(this, data, holder, 1)
            )
            holder.likeStat.setOnClickListener(ClickHandler(this, data, holder, 4))
            holder.commentStat.setOnClickListener(SwitchClickListener(this, data, holder, 1))
            holder.pinStat.setOnClickListener(StatClickListener(this, data, holder, 2))
            val isPrivate = data.isPrivate
            // INVISIBLE rather than GONE keeps each icon's space in the layout, so the row does
            // not shift between private and public posts or posts with and without tags.
            var visibility = if (isPrivate) View.VISIBLE else View.INVISIBLE
            val privateIcon = holder.privateIcon
            privateIcon.visibility = visibility
            val tags = data.userTags
            // The literal text "null" counts as no tags, alongside null and empty, so a tag string
            // stored that way hides the icon.
            visibility = if (tags == null || tags.isEmpty() || data.userTags == "null") {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            val userTagIcon = holder.userTagIcon
            userTagIcon.visibility = visibility
            userTagIcon.setOnClickListener(
                PostClickListener(this@PostListFragment, data, 1)
            )
        }

        /**
         * attachToRoot is false because RecyclerView adds the row itself; passing parent still
         * lets the row's layout params resolve.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.layout_photo, parent, false)
            return PostViewHolder(root)
        }

        /**
         * setImageResource(0) clears the card image when a row leaves the screen, so a reused row
         * shows nothing there rather than the previous post's photo.
         */
        override fun onViewRecycled(holder: PostViewHolder) {
            holder.card.setImageResource(0)
        }


        /**
         * Fetches a current copy of one post by data.id; pid is not sent to the server but handed
         * to ReplacePostCallback with the fragment and this adapter.
         */
        fun loadPost(pid: Int, data: PostItem) {
            val apiClass = PostService::class.java
            val isToken = true
            val service = Api<PostService>().create(apiClass, isToken)
            val postId = data.id
            val call = service.getAPost(postId)
            call.enqueue(ReplacePostCallback(this@PostListFragment, pid, this))

        }

        /**
         * Does nothing when AppHelper.user is null. Otherwise it makes two gem-point requests in a
         * row, and the points from the first reply travel with index, credits, data and holder
         * into GemPointCallback, which receives the second.
         */
        fun loadGemPoints(
            data: PostItem,
            index: Int,
            credits: Int,
            holder: PostViewHolder
        ) {
            val user = PridatecApplication.AppHelper.user
            if (user != null) {
                val service = Api<GiftService>().create(GiftService::class.java, true)
                val userId = user.user.id
                val call = service.getUserGemPoints(userId)

                // Reads the current points, then requests them again for the follow-up callback
                call.enqueue(object : Callback<MyGemPointItem> {

                    override fun onFailure(call: Call<MyGemPointItem>, t: Throwable) {
                        // The fragment's context is null once it is detached, so a late failure
                        // shows no toast instead of crashing.
                        val context = context ?: return
                        // Falls back to toString when the throwable has no localized message.
                        Toast.makeText(context, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(
                        call: Call<MyGemPointItem>,
                        response: Response<MyGemPointItem>
                    ) {
                        // A failed or empty response ends the flow with no message, unlike
                        // onFailure, which shows the error.
                        if (!response.isSuccessful) return
                        val body = response.body() ?: return
                        val points = body.points

                        // The user is read again because it may have become null between the two
                        // calls; if so, the second request is not sent and nothing is shown.
                        val currentUser = PridatecApplication.AppHelper.user
                        if (currentUser != null) {

                            val gemService = Api<GiftService>().create(
                                GiftService::class.java,
                                true
                            )
                            val inner = currentUser.user
                            val userid = inner.id
                            val balance = gemService.getUserGemPoints(userid)
                            balance.enqueue(
                                GemPointCallback(index, this@PostListFragment, data, points, credits, holder)
                            )
                        }
                    }
                })
            }
        }

        /**
         * Resets and fills the five badge slots of a row from the post's badges; the reply may
         * arrive after the holder was rebound to another post, so that is checked first.
         */
        fun loadBadges(id: Long, holder: PostViewHolder) {
            val apiClass = SponsorService::class.java
            val service = Api<SponsorService>().create(apiClass, true)
            service.getBadgesOfPostAll(id).enqueue(object :
                Callback<ArrayList<BadgeItem>> {
                override fun onFailure(
                    call: Call<ArrayList<BadgeItem>>,
                    t: Throwable
                ) {

                }

                override fun onResponse(
                    call: Call<ArrayList<BadgeItem>>,
                    response: Response<ArrayList<BadgeItem>>
                ) {
                    if (!response.isSuccessful) return
                    // If the holder now shows another post, or has no adapter position (-1 makes
                    // getOrNull return null), the reply is dropped and the row is left alone.
                    if (postsState.items.getOrNull(holder.bindingAdapterPosition)?.id != id) return
                    val b1 = holder.badge1
                    val b2 = holder.badge2
                    val b3 = holder.badge3
                    val b4 = holder.badge4
                    val b5 = holder.badge5
                    // Nullable slots let a missing view be skipped below instead of failing.
                    val actualBadges = ArrayList<ImageView?>()

                    actualBadges.add(b1)
                    actualBadges.add(b2)
                    actualBadges.add(b3)
                    actualBadges.add(b4)
                    actualBadges.add(b5)

                    // All five slots are cleared first so badges from a previous post never remain
                    // when this post has fewer.
                    for (badge in actualBadges) {
                        badge?.setImageResource(0)
                        badge?.setBackgroundResource(0)
                    }
                    val validBadges = ArrayList<BadgeItem>()
                    val resp = response.body()!!
                    // Keeps at most five entries whose isBadge is true, in reply order; entries
                    // without it take no slot. For example, eight entries with six qualifying fill
                    // all five slots and drop the sixth.
                    for (b in resp) {
                        if (validBadges.size == 5) break
                        if (b.isBadge) {
                            validBadges.add(b)
                        }
                    }

                    // The container is made visible when at least one badge qualifies, and hidden
                    // otherwise.
                    if (validBadges.isNotEmpty()) {
                        val container = holder.badgeContainer
                        container.visibility = View.VISIBLE
                    } else {
                        holder.badgeContainer.visibility = View.GONE
                    }

                    // validBadges holds at most five entries, so i always indexes one of the five
                    // slots.
                    for ((i, r) in validBadges.withIndex()) {
                        val badge = actualBadges[i] ?: continue
                        val logo = r.logo
                        badge.setBackgroundResource(R.drawable.bg_badge)
                        // CenterCrop runs before RoundedCorners, so the 80 by 80 image is filled
                        // first and its corners rounded after; the custom target shows the slot
                        // only once the image is ready.
                        Glide.with(holder.root)
                            .load(logo)
                            .override(80, 80)
                            .transform(
                                CenterCropTransform(),
                                RoundedCornersTransform(DimensionUtil.dpToPx(11))
                            )
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(object : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
                                ) {
                                    badge.visibility = View.VISIBLE
                                    badge.setImageDrawable(resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {

                                }
                            })
                        // The click listener is set right away, before the image arrives.
                        badge.setOnClickListener(SponsorWebsiteClickListener(r, 0))

                    }
                }
            })
        }

        /**
         * Moves the three stat labels back to translationY 0 and fades them from opaque to
         * transparent, while a separate animator counts from 5 to 0 and passes each value to
         * ElevationUpdateListener. With one target value, each ObjectAnimator starts from the
         * property's current value, so the labels return from wherever they were. The set pairs
         * each move with its fade so both run together.
         */
        fun closeGemPanel(holder: PostViewHolder) {

            val likeMove = ObjectAnimator.ofFloat(holder.likeStat, "translationY", 0f)
            likeMove.start()
            val m2 = ObjectAnimator.ofFloat(holder.commentStat, "translationY", 0f)
            val m3 = ObjectAnimator.ofFloat(holder.pinStat, "translationY", 0f)

            // Alpha animation
            val alpha = ObjectAnimator.ofFloat(holder.likeStat, "alpha", 1f, 0f)
            val alpha2 = ObjectAnimator.ofFloat(holder.commentStat, "alpha", 1f, 0f)
            val alpha3 = ObjectAnimator.ofFloat(holder.pinStat, "alpha", 1f, 0f)

            val animator = ValueAnimator.ofFloat(5f, 0f)

            animator.addUpdateListener(ElevationUpdateListener(holder, 0))
            animator.start()

            val mainAnim = AnimatorSet()
            mainAnim.play(m3).with(alpha3)
            mainAnim.play(likeMove).with(alpha)
            mainAnim.play(m2).with(alpha2)
            mainAnim.start()
        }

        /**
         * Shows 0 as an empty string, 1 to 999 as plain digits, and from 1000 on one truncated
         * decimal with K: 1250 gives 1.2K, 1999 gives 1.9K and 25000 gives 25.0K. Nothing is
         * rounded, and the K form keeps growing, so 2500000 gives 2500.0K.
         */
        fun formatCount(cnt: Long): String {
            if (cnt == 0L)
                return ""
            else if (cnt < 1000) {
                return cnt.toString()
            } else
                return (cnt / 1000).toString() + "." + ((cnt % 1000) / 100).toString() + "K"
        }

        /**
         * Looks up every child view once, when the row is inflated, so each bind reuses these
         * references. Every lookup except the three nullable ones assumes the layout has that id,
         * and a missing one throws when the holder is created.
         */
        inner class PostViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
            val avatar: ImageView = root.findViewById(R.id.avatar_image_v)
            val card: ImageView = root.findViewById(R.id.card_image)
            val userName: TextView = root.findViewById(R.id.user_name)
            val address: TextView = root.findViewById(R.id.address)
            val title: TextView = root.findViewById(R.id.title_view)
            val contentsView: NaraeTextView = root.findViewById(R.id.contents_view)
            val contentsLabel: TextView = root.findViewById(R.id.contents_label)
            val regDate: TextView =
                root.findViewById(R.id.reg_date_view)
            val likeButton: View = root.findViewById(R.id.like_button)
            val shareButton: View = root.findViewById(R.id.share_button)
            val pinButton: View =
                root.findViewById(R.id.pin_button)
            val commentButton: ImageView = root.findViewById(R.id.comment_button)
            val likesCount: TextView = root.findViewById(R.id.likes_count_view)
            val commentsCount: TextView = root.findViewById(R.id.comments_count_view)

            val pinsCount: TextView = root.findViewById(R.id.pins_count_view)
            val bestPlaceButton: TextView =
                root.findViewById(R.id.best_place_button)
            val moreButton: View =
                root.findViewById(R.id.twist_button)
            val privateIcon: ImageView = root.findViewById(R.id.private_image_view)
            val ambassadorIcon: ImageView = root.findViewById(R.id.ambassador_view)
            val badgeContainer: LinearLayout = root.findViewById(R.id.badge_container_view)
            val badge1: ImageView = root.findViewById(R.id.badge_1)
            val badge2: ImageView = root.findViewById(R.id.badge_2)
            val badge3: ImageView = root.findViewById(R.id.badge_3)

            val badge4: ImageView = root.findViewById(R.id.badge_4)
            val badge5: ImageView = root.findViewById(R.id.badge_5)
            val reportButton: ImageView = root.findViewById(R.id.report_button)

            val commentList: ItemComments? =
                root.findViewById(R.id.comment_list)
            val replyList: ItemComments? = root.findViewById(R.id.reply_list)
            val moreCommentsLabel: TextView? = root.findViewById(R.id.more_comments_label)

            val cardShadow: ImageView = root.findViewById(R.id.card_shadow)

            val errorSearchView: TextView = root.findViewById(R.id.error_search_label)
            val closeLabel: TextView = root.findViewById(R.id.close_label)
            val likeStat: TextView = root.findViewById(R.id.like_stat)
            val commentStat: TextView = root.findViewById(R.id.comment_stat)
            val pinStat: TextView = root.findViewById(R.id.pin_stat)
            val userTagIcon: ImageView = root.findViewById(R.id.user_tag_icon)
        }
    }



    /**
     * Adds the same bottom offset under every row, including the last; no top or side offset is
     * set.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Held in pixels, not dp; the fragment converts 1dp before setting it, and the default of
         * 0 adds no gap.
         */
        var bottomSpacing: Int = 0

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State) {
            outRect.bottom = bottomSpacing
        }
    }
}
