/*
 * Shows a scrolling feed of posts, one card per entry of the shared recent-posts list, and runs
 * each card's like, pin, badge, comment and sponsor actions. onCreateView inflates the layout, and
 * onViewCreated wires the list to the inner PostAdapter. Each bind fills a card from the post and
 * starts two network requests, one for the post's badges and one for its first three comments. The
 * sponsor path goes from requestGemPoints to GemPointsCallback, which opens a gift dialog or shows
 * a message. The companion helpers are static: they take the holder as an argument and check a
 * view tag so that late replies are not drawn onto a recycled card.
 */
package app.feed2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.nearby.AroundClickListener as HeaderClickListener
import app.nearby.ItemClickListener
import app.nearby.SwitchClickListener
import ui.binding.ListBinding
import app.click.FunctionClickListener
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.gift.GemDialogFragment as GiftDialog
import app.gift.ItemActionClickListener
import app.event.LinkClickEvent
import highlight.HighlightRules
import linking.HighlightType as LinkType
import linking.LogListener
import app.ui.ImageUrlTransforms
import app.callbacks3.ClickHandler
import app.listener.SponsorClickHandler
import app.callbacks3.VisibilityListener
import app.feed2.PostActionClickListener
import app.feed.PostActionListener
import app.feed.PostMenuListener
import bus.EventBus
import app.task.DeferredAction
import util.DimensionUtil as Units
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.torlevel.naraetextview.NaraeTextView
import com.pridatec.travel.PridatecApplication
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
import com.pridatec.travel.viewmodel.ViewModelRecent
import com.pridatec.travel.viewmodel.ViewModelReport
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser
import java.text.SimpleDateFormat
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class FeedFragment : HiltBaseFragmentW() {
    /** The size of the last page; the recent list handed over by HomeFragment counts as one. */
    var lastItemCount: Int
        get() = lastPage
        set(value) { lastPage = value }

    /**
     * Each of these view models is scoped to the host activity, so other fragments of that
     * activity share the same instances, and their data outlives this fragment's view.
     */
    val mainViewModel: ViewModelMain by activityViewModels()
    val sponsorViewModel: ViewModelSponsor by activityViewModels()
    val recentViewModel: ViewModelRecent by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()
    val reportViewModel: ViewModelReport by activityViewModels()
    val commentViewModel: ViewModelComment by activityViewModels()
    val mapViewModel: ViewModelMap by activityViewModels()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ListBinding
    /**
     * Assigned in onViewCreated, so no code that runs before that may use it.
     */
    lateinit var adapter: PostAdapter

    companion object {
        @JvmStatic
        fun startSponsorFlow(fragment: FeedFragment, id: Long, item: PostItem?) {
            // A fresh LiveData is installed before observing. LiveData hands its last value to
            // every new observer, so a user detail left from an earlier load would otherwise reach
            // this handler at once. The observer is registered before loadUserDetail so that no
            // result can arrive unobserved.
            fragment.userViewModel.userDetailLiveData = MutableLiveData()
            val liveData = fragment.userViewModel.userDetailLiveData
            val handler = UserInfoObserver(0, fragment, item)
            // The observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed. Calling this before onCreateView has returned throws.
            liveData.observe(fragment.viewLifecycleOwner, Observer { handler.invoke(it) })
            fragment.userViewModel.loadUserDetail(id)
        }

        /**
         * The count is shown as a plain decimal, not through formatCount, so 1500 shows as "1500"
         * and 0 shows as "0".
         */
        fun showGiftCount(count: Int, holder: PostAdapter.PostViewHolder) {
            closeGemPanel(holder)
            val sponsorButton = holder.sponsorButton
            // Deselecting the button and showing both views happen after closeGemPanel starts its
            // animations, so they take effect at once while the labels are still fading.
            sponsorButton.isSelected = false
            sponsorButton.visibility = 0
            val hintText = holder.hintText
            hintText.visibility = 0
            hintText.text = count.toString()
        }

        fun closeGemPanel(holder: PostAdapter.PostViewHolder) {
            // Each label slides back to a translationY of 0 and fades from fully opaque to
            // transparent. The AnimatorSet below starts every translation together with the fade
            // of the same label.
            val translateY0 = ObjectAnimator.ofFloat(holder.likeLabel, "translationY", 0f)
            translateY0.start()
            val translateY1 = ObjectAnimator.ofFloat(holder.pinLabel, "translationY", 0f)
            val translateY2 = ObjectAnimator.ofFloat(holder.bestPlaceLabel, "translationY", 0f)
            val alpha1 = ObjectAnimator.ofFloat(holder.likeLabel, "alpha", 1f, 0f)
            val alpha2 = ObjectAnimator.ofFloat(holder.pinLabel, "alpha", 1f, 0f)
            val alpha3 = ObjectAnimator.ofFloat(holder.bestPlaceLabel, "alpha", 1f, 0f)
            // Animates a value from 5 down to 0 and hands each frame to ElevationUpdateListener
            // for this holder.
            ValueAnimator.ofFloat(5.0f, 0f).apply { addUpdateListener(ElevationUpdateListener(holder, 0)); start() }
            AnimatorSet().apply { play(translateY2).with(alpha3); play(translateY0).with(alpha1); play(translateY1).with(alpha2); start() }
        }

        /**
         * Shortens large counts to one truncated decimal of thousands. 0 gives an empty string,
         * 999 gives "999", 1234 gives "1.2K", 15960 gives "15.9K" (no rounding), and 1000000 gives
         * "1000.0K".
         */
        fun formatCount(count: Long): String {
            if (count == 0L) return ""
            if (count < 1000) return count.toString()
            return "${count / 1000}.${(count % 1000) / 100}K"
        }

        fun loadBadges(postId: Long, holder: PostAdapter.PostViewHolder) {
            // The post id is stored on the card under a fixed integer key before the request
            // starts. If the holder is rebound to another post before the reply arrives, the check
            // in onResponse sees a different id and drops the stale reply.
            holder.rootView.setTag(2131296415, postId)
            Api<SponsorService>().create(SponsorService::class.java, true, false)
                .getBadgesOfPostAll(postId)
                .enqueue(object : Callback<ArrayList<BadgeItem>> {
                    // A failed request changes nothing, so the card keeps whatever icons it
                    // already had.
                    override fun onFailure(call: Call<ArrayList<BadgeItem>>, t: Throwable) {}

                    override fun onResponse(call: Call<ArrayList<BadgeItem>>, response: Response<ArrayList<BadgeItem>>) {
                        if (holder.rootView.getTag(2131296415) != postId) return
                        if (response.isSuccessful) {
                            val icons = arrayListOf<ImageView?>(
                                holder.badgeIcon1, holder.badgeIcon2, holder.badgeIcon3,
                                holder.badgeIcon4, holder.badgeIcon5
                            )
                            // All five icons are cleared before refilling, so a card that now has
                            // fewer badges does not keep icons from a post it showed before.
                            icons.forEach {
                                it?.setImageResource(0)
                                it?.setBackgroundResource(0)
                            }
                            // At most five badges are shown
                            val badges = arrayListOf<BadgeItem>()
                            // Only entries with isBadge set are kept, in server order, and reading
                            // stops after five. For example, with seven entries where the second
                            // and fourth are not badges, the first, third, fifth, sixth and
                            // seventh fill icons one to five.
                            for (badge in response.body()!!) {
                                if (badges.size == 5) break
                                if (badge.isBadge) badges.add(badge)
                            }
                            for (i in 0 until badges.size) {
                                val badge = badges[i]
                                val icon = icons[i]
                                if (icon != null) {
                                    // Glide fetches each logo at 80 by 80 pixels, center-crops it
                                    // and rounds its corners by 11 dp converted to pixels.
                                    // BadgeImageTarget makes the icon visible only once the image
                                    // is ready.
                                    icon.setBackgroundResource(2131230951)
                                    Glide.with(holder.rootView)
                                        .load(badge.logo)
                                        .override(80, 80)
                                        .transform(CenterCrop(), RoundedCorners(Units.dpToPx(11)))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(BadgeImageTarget(icon))
                                    // The click listener is set at once, before the logo finishes
                                    // loading.
                                    icon.setOnClickListener(BadgeClickListener(badge, 0))
                                }
                            }
                        }
                    }
                })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // The binding is inflated without a parent, and its root becomes the fragment's view.
        binding = ListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.text = getString(2131886239)
        binding.headerButton.setOnClickListener(HeaderClickListener(this, 15))
        val decoration = SpacingDecoration().apply {
            // Converts 1 dp to pixels and drops the fraction, so a density of 1.5 gives 1 pixel
            // and a density of 3 gives 3 pixels.
            bottomSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, requireContext().resources.displayMetrics).toInt()
        }
        binding.list.addItemDecoration(decoration)
        // Records the current size of the shared list before the adapter is attached.
        lastItemCount = recentViewModel.posts.size
        adapter = PostAdapter()
        // Stable ids come from getItemId, which must give each post a distinct id.
        adapter.setHasStableIds(true)
        binding.list.setAdapter(adapter)
        // setHasFixedSize tells RecyclerView that content changes do not change the list's own
        // size.
        binding.list.setHasFixedSize(true)
        binding.list.addOnScrollListener(PostListScrollListener(this))
        // The action is posted to the view's message queue, so it runs after this method returns
        // and the list has been attached.
        binding.list.post(DeferredAction(this, 4))
    }

    /**
     * The adapter holds no copy of the posts and reads recentViewModel.posts on every call. Any
     * change to that list must be followed by a matching notify call before the next layout.
     */
    inner class PostAdapter : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {
        val fragment get() = this@FeedFragment

        /**
         * Both highlight rules are built once per adapter and reused on every bind. Hashtag taps
         * go to a listener that ignores them, while link taps go to ChatLogListener.
         */
        val hashtagFormat = HighlightRules.create(LinkType.HASHTAG, -65536, EmptyLogListener())

        val linkFormat = HighlightRules.create(LinkType.HTTP, -16776961, ChatLogListener())

        override fun getItemCount() = recentViewModel.posts.size

        /**
         * The id is the post, not the position. After an insert or removal, the same id still
         * stands for the same post.
         */
        override fun getItemId(position: Int) = recentViewModel.posts[position].id

        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            val viewHolder = holder
            // bindingAdapterPosition equals position during a bind. Both index the shared list
            // directly, so the list must not shrink between the notify call and the bind.
            val item = recentViewModel.posts[viewHolder.bindingAdapterPosition]
            val profile = PridatecApplication.getUserProfile()
            val user = profile?.user
            // This is false when nobody is signed in or when the post belongs to another user. It
            // is passed to the menu and badge-edit listeners.
            val isOwnProfile = user != null && user.id == item.userId
            val userPhoto = item.userPhoto
            val avatar = viewHolder.avatar
            // A null or empty photo skips the resized remote load and shows the placeholder
            // resource through Glide, which replaces any avatar request still running on this
            // reused view.
            if (userPhoto != null && userPhoto.isNotEmpty()) {
                Glide.with(viewHolder.rootView)
                    .load(ImageUrlTransforms.buildTransformedUrl(item.userPhoto, "c_fit,h_90,q_auto,w_90"))
                    .override(90)
                    .circleCrop()
                    .placeholder(2131231324)
                    .skipMemoryCache(false)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatar)
            } else {
                Glide.with(viewHolder.rootView).load(2131231324).into(avatar)
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a card without the ambassador flag frees
            // the badge's space.
            viewHolder.ambassadorBadge.setVisibility(if (item.isAmbassador) 0 else 8)
            avatar.setOnClickListener(ClickHandler(6, this@FeedFragment, item))
            viewHolder.userName.setText(item.userName)
            viewHolder.address.setText(item.address)
            // The main photo is requested at 1080 pixels, caches only the decoded resource on disk
            // and cross-fades in over whatever the view shows at that moment.
            Glide.with(viewHolder.rootView)
                .load(ImageUrlTransforms.buildTransformedUrl(item.photo, "q_auto,h_1080"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(1080)
                .into(viewHolder.photo)
            viewHolder.photo.setOnLongClickListener(PhotoLongClickListener(0, this@FeedFragment, item))
            viewHolder.photo.setOnClickListener(FunctionClickListener(ImageClickListener(item, viewHolder, this)))

            // A count of zero leaves the text empty rather than showing "0".
            viewHolder.likesCount.text = formatCount(item.likes)
            viewHolder.commentsCount.text = formatCount(item.comments)
            viewHolder.pinsCount.text = formatCount(item.pins)

            viewHolder.title.setText(item.title)
            // Null and empty contents are handled alike: both the text and its label are hidden.
            // Otherwise the text is set before the highlights are applied, so the hashtag and link
            // rules run over the new text.
            if (item.contents == null || item.contents!!.isEmpty()) {
                viewHolder.contents.setText("")
                viewHolder.contents.setVisibility(8)
                viewHolder.contentsLabel.setVisibility(8)
            } else {
                viewHolder.contents.state.text = item.contents
                viewHolder.contents.addHighlight(hashtagFormat)
                viewHolder.contents.addHighlight(linkFormat)
                viewHolder.contents.applyHighlights()
                viewHolder.contents.setVisibility(0)
                viewHolder.contentsLabel.setVisibility(0)
            }

            // regDate is read as epoch milliseconds. It is formatted with English month names in
            // the device's default time zone, so the same post shows different clock times in
            // different zones.
            viewHolder.regDate.text = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
                .format(Date(item.regDate))

            viewHolder.profileButton.setOnClickListener(PostMenuClickListener2(viewHolder, this, this@FeedFragment, item, isOwnProfile))
            viewHolder.likeButton.setSelected(item.isLike)
            viewHolder.likeButton.setOnClickListener(LikeClickListener(item, viewHolder, this))
            viewHolder.pinButton.setSelected(item.isPin)
            viewHolder.pinButton.setOnClickListener(PostActionListener(item, viewHolder, this, 1))
            viewHolder.moreButton.setOnClickListener(PostMenuListener(this@FeedFragment, item, viewHolder, 2))
            viewHolder.bestPlaceButton.setSelected(item.isBestPlace)
            /* left out: there is no best-place action to call
            viewHolder.bestPlaceButton.setOnClickListener(PostActionClickListener(this@FeedFragment, viewHolder, item, 2))
            */
            viewHolder.badgeIcon6.setOnClickListener(EditBadgeClickListener(viewHolder, this, this@FeedFragment, item, isOwnProfile))
            // Starts the badge request on every bind. Its reply is matched to this holder through
            // the tag set in loadBadges.
            loadBadges(item.id, viewHolder)

            // Asks only for the first three comments, starting at offset 0. CommentsCallback
            // receives this holder.
            Api<PostService>().create(PostService::class.java, true, false).getComments(item.id, start = 0, limit = 3)
                .enqueue(CommentsCallback(viewHolder))
            // The comment views are nullable, so the safe calls let a layout without them bind
            // with no error.
            viewHolder.viewAllText?.setOnClickListener(ItemActionClickListener(3, this@FeedFragment, item))
            viewHolder.topComments?.onItemClickListener = OnItemClickListener(this@FeedFragment, item)
            viewHolder.recentComments?.onItemClickListener = RecentCommentClickListener(this@FeedFragment, item)
            viewHolder.contentsLabel.setOnClickListener(ContentClickListener(viewHolder, this, this@FeedFragment, item))
            viewHolder.saveButton.setOnClickListener(PostActionClickListener(this@FeedFragment, item, 0))
            // 4 is View.INVISIBLE. Every bind hides the gift count, which showGiftCount may have
            // left visible on this reused holder for another post.
            viewHolder.hintText.visibility = 4
            viewHolder.hintText.setOnClickListener(VisibilityListener(1))
            // Elevation is set back to 5 on every bind because closeGemPanel lowers it to 0 on
            // this reused holder.
            viewHolder.sponsorButton.setElevation(5f)
            viewHolder.sponsorButton.setOnClickListener(SponsorClickHandler(this, item, viewHolder, 6))
            viewHolder.likeLabel.setOnClickListener(SwitchClickListener(this, item, viewHolder, 2))
            viewHolder.pinLabel.setOnClickListener(ItemClickListener(this, item, viewHolder, 3))
            viewHolder.bestPlaceLabel.setOnClickListener(AroundClickListener(this, item, viewHolder))
            // A public post makes the icon invisible but keeps its space in the layout.
            viewHolder.privateIcon.setVisibility(if (item.isPrivate) 0 else 4)

            // Tags count as present only if they are non-null, non-empty and not the literal text
            // "null".
            val hasTags = item.userTags != null && item.userTags!!.isNotEmpty() && item.userTags != "null"
            viewHolder.tagsIcon.visibility = if (hasTags) 0 else 4
            viewHolder.tagsIcon.setOnClickListener(PostActionClickListener(this@FeedFragment, item, 1))
        }

        override fun onViewRecycled(holder: PostViewHolder) {
            // Clears the photo so that a reused card does not briefly show the previous post's
            // image while the new one loads.
            holder.photo.setImageResource(0)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the list itself.
            return PostViewHolder(LayoutInflater.from(parent.context).inflate(2131493091, parent, false))
        }

        fun requestGemPoints(item: PostItem, points: Int, needed: Int, holder: PostViewHolder) {
            val profile = PridatecApplication.getUserProfile()
            // Without a signed-in profile no request is made and nothing happens. The points
            // argument becomes the callback's price, and needed becomes its amount.
            if (profile != null) {
                Api<GiftService>().create(GiftService::class.java, true, false)
                    .getUserGemPoints(profile.user.id)
                    .enqueue(GemPointsCallback(points, needed, holder, this@FeedFragment, item))
            }
        }

        inner class PostViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
            /**
             * Every view is looked up once, when the holder is created, and then reused on each
             * bind.
             */
            val avatar = rootView.findViewById<ImageView>(2131296784)
            val photo = rootView.findViewById<ImageView>(2131296773)
            val userName = rootView.findViewById<TextView>(2131297286)
            val address = rootView.findViewById<TextView>(2131297243)
            val title = rootView.findViewById<TextView>(2131297320)
            val contents = rootView.findViewById<NaraeTextView>(2131297238)
            val contentsLabel = rootView.findViewById<TextView>(2131297328)
            val regDate = rootView.findViewById<TextView>(2131297318)
            val likeButton = rootView.findViewById<View>(2131296556)
            val moreButton = rootView.findViewById<View>(2131296463)
            val pinButton = rootView.findViewById<View>(2131296557)
            val likesCount = rootView.findViewById<TextView>(2131297279)
            val commentsCount = rootView.findViewById<TextView>(2131297236)
            val pinsCount = rootView.findViewById<TextView>(2131297294)
            val bestPlaceButton = rootView.findViewById<View>(2131296493)
            val tagsIcon = rootView.findViewById<ImageView>(2131296754)
            val profileButton = rootView.findViewById<View>(2131296500)
            val privateIcon = rootView.findViewById<ImageView>(2131296750)
            val badgeIcon1 = rootView.findViewById<ImageView>(2131296415)
            val badgeIcon2 = rootView.findViewById<ImageView>(2131296416)
            val badgeIcon3 = rootView.findViewById<ImageView>(2131296417)
            val badgeIcon4 = rootView.findViewById<ImageView>(2131296418)
            val badgeIcon5 = rootView.findViewById<ImageView>(2131296419)
            val badgeIcon6 = rootView.findViewById<ImageView>(2131296420)
            /**
             * These three may be absent from the layout, and their nullable types are what the
             * safe calls in onBindViewHolder depend on.
             */
            val topComments = rootView.findViewById<ItemComments?>(2131296577)
            val recentComments = rootView.findViewById<ItemComments?>(2131296578)
            val viewAllText = rootView.findViewById<TextView?>(2131297284)
            val saveButton = rootView.findViewById<ImageView>(2131296482)
            val sponsorButton = rootView.findViewById<ImageView>(2131296486)
            val hintText = rootView.findViewById<TextView>(2131296481)
            val likeLabel = rootView.findViewById<TextView>(2131296488)
            val pinLabel = rootView.findViewById<TextView>(2131296489)
            val bestPlaceLabel = rootView.findViewById<TextView>(2131296487)

            init {
                rootView.findViewById<TextView>(2131296469)
            }

            val ambassadorBadge = rootView.findViewById<ImageView>(2131296747)
        }
    }

    class SpacingDecoration() : RecyclerView.ItemDecoration() {
        var bottomSpacing = 0
        /**
         * Every item, including the last, gets the same bottom gap, which is 0 until bottomSpacing
         * is set.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = bottomSpacing
        }
    }

    class EmptyLogListener : LogListener {
        /**
         * Tapped hashtags are deliberately ignored.
         */
        override fun onClick(text: String) {}
    }

    // Publishes tapped links to the app-wide event bus
    class ChatLogListener : LogListener {
        override fun onClick(text: String) {
            if (text != null) {
                // When EventBus.subject is null, the event is dropped without error.
                val event = LinkClickEvent(text)
                val bus = EventBus.subject
                bus?.onNext(event)
            }
        }
    }

    class BadgeImageTarget(private val icon: ImageView) : CustomTarget<Drawable>() {
        /**
         * The icon is made visible only when a loaded image arrives. A failed load leaves it as
         * loadBadges cleared it.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            icon.visibility = 0
            icon.setImageDrawable(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    class GemPointsCallback(
        private val price: Int,
        private val amount: Int,
        private val holder: PostAdapter.PostViewHolder,
        private val fragment: FeedFragment,
        private val item: PostItem
    ) : Callback<MyGemPointItem> {
        override fun onFailure(call: Call<MyGemPointItem>, t: Throwable) {
            // A fragment no longer attached has no context, so the error is dropped. The toast
            // shows the localized message, or the throwable's text when there is none.
            val context = fragment.context ?: return
            Toast.makeText(context, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
        }

        override fun onResponse(call: Call<MyGemPointItem>, response: Response<MyGemPointItem>) {
            // Logs the body's text before the success check.
            Log.d("Tag", "requestMyPoints " + response.body().toString() + " ")
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // The price is widened to Long to compare with the returned point total.
                    val required = price.toLong()
                    // Having exactly the price is enough: with a price of 50, 50 points opens the
                    // dialog and 49 shows the message. A failed response or an empty body does
                    // nothing at all.
                    if (!fragment.isAdded) return
                    if (body.points >= required) {
                        // A DialogFragment cannot be shown after the fragment's state is saved,
                        // because the transaction would throw IllegalStateException. In that case
                        // the dialog is skipped without a message.
                        if (fragment.isStateSaved) return
                        val dialog = GiftDialog()
                        dialog.points = body.points
                        dialog.requiredPoints = required
                        dialog.postUserName = item.userName
                        // The confirm action gets the price, amount, holder and post, so the
                        // chosen gift can be applied to this card later.
                        dialog.giftListener = GemGiftConfirmAction(price, amount, holder, fragment, item)
                        dialog.show(fragment.parentFragmentManager, "")
                    } else {
                        fragment.showMessage(2131886181)
                    }
                }
            }
        }
    }
}
