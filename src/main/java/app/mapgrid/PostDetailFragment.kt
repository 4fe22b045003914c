/*
 * Shows one travel post in detail by filling a bound layout from the PostItem held in `post`,
 * wiring handlers for like, pin, comment, share and the bottom menu, and fetching badges, share
 * links, gem points and user detail over Retrofit. onCreateView must succeed in building `binding`
 * before onViewCreated reads it, and onViewCreated does nothing unless `post` was set before the
 * view was created. Hashtag taps in the content push the tapped text into the activity-shared main
 * and map view models. Link taps go out as a TextEvent on the EventBus. Several network callbacks
 * check isAdded or the context before touching the UI, since a response can arrive after the
 * fragment is detached.
 */
package app.mapgrid

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.animation.AnimatorUtils
import bus.EventBus
import app.callbacks3.ActionClickListener
import app.callbacks3.ActionClickListener2
import app.callbacks3.ClickDispatcher2
import app.callbacks3.DispatchClickListener
import app.callbacks3.ItemClickListener3
import app.callbacks3.PostsFragment


import app.events.TextEvent
import java.text.SimpleDateFormat
import app.gift.GemDialogFragment
import highlight.HighlightRule
import linking.LogListener
import linking.HighlightType as TextLinkType
import app.listeners.ClickRouter
import app.listeners.TaskHelper
import highlight.HighlightRules as TextLinkManager
import java.util.Date
import app.travel.post.MapMode
import app.ui.ImageUrlTransforms
import com.pridatec.travel.util.ViewFinder as ViewLookup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.torlevel.naraetextview.NaraeTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.model.MyGemPointItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.ShareItem
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.api.service.SponsorService
import com.pridatec.travel.ui.user.ItemComments
import com.pridatec.travel.util.AutofitTextView
import com.pridatec.travel.util.RatioFixedImageView
import com.pridatec.travel.viewmodel.ViewModelComment
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelReport
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser

import ui.binding.PostDetailBinding
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 게시물 상세 화면
 * 게시물 상세 정보를 표시하는 Fragment
 * 사진, 좋아요, 댓글, 공유 등의 기능 제공
 */
class PostDetailFragment : BaseFragment() {

    // UI 요소들을 바인딩하는 레이아웃 객체
    lateinit var binding: PostDetailBinding

    // 표시할 게시물 아이템
    var post: PostItem? = null

    // 게시물 액션을 처리하는 리스너
    var listener: PostActionListener? = null

    var pageIndex = 0      // 현재 페이지 인덱스
    var isLoading = false  // 로딩 중인지 여부

    // 작성자가 앰배서더인지 여부
    var isAmbassador: Boolean? = false

    // 현재 유저가 작성한 게시물인지 여부
    @JvmField
    var isOwnPost = false

    // 각종 ViewModel들 - 화면에서 사용하는 데이터와 기능들
    val mainViewModel: ViewModelMain by activityViewModels()                 // 메인 화면 데이터
    /**
     * Activity-scoped, so the keyword and search values that the hashtag handler writes here are
     * seen by any other fragment of the same activity that uses ViewModelMap.
     */
    val mapViewModel: ViewModelMap by activityViewModels()           // 지도 관련 데이터
    private val reportViewModel: ViewModelReport by activityViewModels()     // 신고 관련 데이터
    private val userViewModel: ViewModelUser by activityViewModels()         // 유저 관련 데이터
    private val sponsorViewModel: ViewModelSponsor by activityViewModels()   // 스폰서 관련 데이터
    val commentViewModel: ViewModelComment by activityViewModels()           // 댓글 관련 데이터
    /**
     * Same type and the same activity scope as userViewModel, so both delegates resolve to one
     * ViewModelUser instance; loadUser replaces its userDetailLiveData.
     */
    private val profileViewModel: ViewModelUser by activityViewModels()      // 프로필 관련 데이터

    // 배지 아이템들을 저장하는 리스트
    val badges = ArrayList<BadgeItem>()

    // 이미지 썸네일들을 저장하는 리스트
    val thumbnails = ArrayList<ImageView>()

    // 해시태그 링크 클릭 처리를 위한 핸들러
    val textLinkHandler: HighlightRule = TextLinkManager.create(TextLinkType.HASHTAG, Color.RED, LogListener { s ->
        // 해시태그 링크 클릭 시 처리
        mainViewModel.currentTab = MapMode.HASHTAG
        // The safe call skips collapsing when bottomSheet is null, and the title and search values
        // below are still set.
        botSlideViewModel.bottomSheet?.setState(BottomSheetBehavior.STATE_COLLAPSED)  // 바텀 시트 접기
        // The same tapped text becomes the title, the map keyword and the search term;
        // LiveData.setValue must run on the main thread and delivers to active observers at once.
        mainViewModel.titleLive.setValue(s)
        mapViewModel.keywordLive.setValue(s)
        mapViewModel.searchLive.setValue(s)
    })

    /**
     * The HTTP link rule is kept and added to the contents next to the hashtag rule. A null link
     * text publishes no event.
     */
    val httpLinkHandler: HighlightRule =
        // 링크 클릭 시 이벤트 발행
        TextLinkManager.create(TextLinkType.HTTP, Color.BLUE, LogListener { s ->
            if (s != null) {
                // The null check on the link text means a tap with no text sends nothing, and the
                // nullable subject drops the event silently when the bus has none.
                val textEvent = TextEvent(s)
                EventBus.subject?.onNext(textEvent)
            }
        })

    /**
     * 레이아웃을 inflate하고 필요한 뷰를 찾아 바인딩을 만든다.
     * 필수 뷰가 없으면 해당 ID 이름으로 예외를 던진다.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent and attachToRoot false, so the root gets no layout params
        // from container; the root is later cast to ConstraintLayout for the binding.
        val view = inflater.inflate(2131493087, null, false)
        // missingId always holds the ID of the view being looked up, so when a lookup fails and
        // leaves the block early, the code after the block knows which view was absent.
        var missingId = 2131296415
        // Each lookup either yields a view or returns from the labelled block; only when every
        // lookup succeeds does the return inside the block leave the method.
        run lookup@{
            // The nullable cast sends a missing view through the elvis to the early return, but a
            // view of the wrong type still throws ClassCastException here.
            val thumbnail1 = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296416
            val thumbnail2 = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296417
            val thumbnail3 = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296418
            val thumbnail4 = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296419
            val thumbnail5 = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296420
            val editButton = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296434
            // Only checked for presence and not kept, so this view is not passed to the binding;
            // the same holds for the other lookups whose results are discarded.
            ViewLookup.findChildViewById(view, missingId) as ConstraintLayout? ?: return@lookup
            missingId = 2131296463
            // Looked up without a cast, so any View subclass is accepted here.
            val actionButton = ViewLookup.findChildViewById(view, missingId) ?: return@lookup
            missingId = 2131296481
            val dismissButton = ViewLookup.findChildViewById(view, missingId) as AutofitTextView? ?: return@lookup
            missingId = 2131296482
            val authorButton = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296486
            val bottomBar = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296487
            val routeButton = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131296488
            val mapButton = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131296489
            val shareButton = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131296493
            val bestPlaceButton = ViewLookup.findChildViewById(view, missingId) as RatioFixedImageView? ?: return@lookup
            missingId = 2131296500
            val reportButton = ViewLookup.findChildViewById(view, missingId) ?: return@lookup
            missingId = 2131296556
            val likeButton = ViewLookup.findChildViewById(view, missingId) ?: return@lookup
            missingId = 2131296557
            val pinButton = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296577
            val comment1 = ViewLookup.findChildViewById(view, missingId) as ItemComments? ?: return@lookup
            missingId = 2131296578
            val comment2 = ViewLookup.findChildViewById(view, missingId) as ItemComments? ?: return@lookup
            missingId = 2131296735
            val separator1 = ViewLookup.findChildViewById(view, missingId) ?: return@lookup
            missingId = 2131296736
            val separator2 = ViewLookup.findChildViewById(view, missingId) ?: return@lookup
            missingId = 2131296747
            val ambassadorBadge = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296773
            val photo = ViewLookup.findChildViewById(view, missingId) as ImageView? ?: return@lookup
            missingId = 2131296786
            val userPhoto = ViewLookup.findChildViewById(view, missingId) as ImageButton? ?: return@lookup
            missingId = 2131296848
            ViewLookup.findChildViewById(view, missingId) as LinearLayout? ?: return@lookup
            missingId = 2131296856
            ViewLookup.findChildViewById(view, missingId) as ConstraintLayout? ?: return@lookup
            missingId = 2131297115
            ViewLookup.findChildViewById(view, missingId) as ScrollView? ?: return@lookup
            missingId = 2131297233
            val address = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297236
            val commentCount = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297238
            val contentText = ViewLookup.findChildViewById(view, missingId) as NaraeTextView? ?: return@lookup
            missingId = 2131297279
            val likeCount = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297284
            val moreCommentsButton = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297288
            val userName = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297293
            val statsText = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297294
            val pinsCount = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297318
            val createdAt = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297319
            val updatedAt = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297320
            val title = ViewLookup.findChildViewById(view, missingId) as TextView? ?: return@lookup
            missingId = 2131297328
            val commentButton = ViewLookup.findChildViewById(view, missingId) as AppCompatTextView? ?: return@lookup
            // The arguments are positional and must follow the order of the PostDetailBinding
            // constructor parameters; the root cast needs the layout's top view to be a
            // ConstraintLayout.
            binding = PostDetailBinding(view as ConstraintLayout, thumbnail1,
                    thumbnail2, thumbnail3, thumbnail4, thumbnail5, editButton,
                    actionButton, dismissButton, authorButton, bottomBar, routeButton,
                    mapButton, shareButton, bestPlaceButton, reportButton, likeButton,
                    pinButton, comment1, comment2, separator1,
                    separator2, ambassadorBadge, photo, userPhoto, address,
                    commentCount, contentText, likeCount, moreCommentsButton, userName,
                    statsText, pinsCount, createdAt, updatedAt, title,
                    commentButton)
            return binding.root
        }
        // Reached only after some lookup returned null; getResourceName turns the ID into its
        // package:type/entry name for the message and throws Resources.NotFoundException if the ID
        // is unknown.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only logs before the base class runs its own destroy handling.
     */
    override fun onDestroy() {
        Log.d("Tag", "pagefragbottom onDestroy")
        super.onDestroy()
    }

    /**
     * 게시물 정보를 화면에 채우고 클릭 리스너를 등록한다.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a post nothing is bound or wired, and the layout stays as inflated.
        val item = post ?: return

        // Any exception in this first block is printed and ends the method, so the thumbnails,
        // comments, menu and badge request in the second block are skipped.
        try {
            // Compares against the stored profile's user id; with no logged-in profile the left
            // side is null, so a non-null userId makes the post count as not owned.
            isOwnPost = PridatecApplication.getUserProfile()?.user?.id == item.userId
            binding.reportButton.setOnClickListener(ActionClickListener(2, this, item))
            binding.translateButton.setOnClickListener(ActionClickListener(1, this, item))
            binding.statsText.setOnClickListener { listener?.onPostClicked(item) }
            // The lambda returns isOwnPost, so the long press is consumed and reported to the
            // listener only for the user's own post; on other posts it passes on unhandled.
            binding.root.setOnLongClickListener { if (isOwnPost) listener?.onPostLongClicked(item); isOwnPost }

            // 앰배서더 배지 표시 여부
            if (isOwnPost) {
                // For the user's own post the badge follows the profile's ambassador flag;
                // otherwise it follows the isAmbassador field, which counts as false when null.
                binding.ambassadorBadge.visibility = if (PridatecApplication.getUserProfile()?.user?.isAmbassador == true) View.VISIBLE else View.GONE
            } else {
                binding.ambassadorBadge.visibility = if (isAmbassador == true) View.VISIBLE else View.GONE
            }
            // INVISIBLE rather than GONE keeps the bar's space in the layout when the bar is
            // hidden on the user's own post.
            binding.bottomBar.visibility = if (isOwnPost) View.INVISIBLE else View.VISIBLE
            binding.authorButton.setOnClickListener(PostClickListener(1, this, item))
            binding.contentText.setOnLongClickListener(ConsumeLongClickListener())
            // The photo URL gets its transform string from buildTransformedUrl and is sized to
            // 1080 by 1080; RESOURCE caches only the decoded, transformed image on disk.
            Glide.with(this).load(ImageUrlTransforms.buildTransformedUrl(item.photo, "q_auto,h_1080")).override(1080, 1080).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.photo)
            // setPostUserPhoto
            val userPhotoUrl = item.userPhoto
            // A null or empty userPhoto loads the drawable resource instead of a URL; circleCrop
            // makes the avatar round in both branches.
            if (userPhotoUrl == null || userPhotoUrl.isEmpty()) {
                Glide.with(this).load(2131231324).circleCrop().into(binding.userPhoto)
            } else {
                // NONE keeps the avatar out of the disk cache while skipMemoryCache(false) still
                // allows the memory cache; the same drawable is shown as placeholder while
                // loading.
                Glide.with(this).load(ImageUrlTransforms.buildTransformedUrl(item.userPhoto, "c_fit,h_90,q_auto,w_90")).placeholder(2131231324).circleCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.userPhoto)
            }
            binding.photo.setOnClickListener(ImageClickHandler(PhotoClickListener(this, item)))

            // 게시물의 모든 텍스트 글씨를 작성
            val dtf = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
            // Date reads regDate as epoch milliseconds; with this pattern and the English locale a
            // value of 0 prints as 01 Jan 1970 00:00 when the default zone is UTC.
            binding.createdAt.text = dtf.format(Date(item.regDate))
            binding.updatedAt.text = dtf.format(Date(item.regDate))
            binding.userName.text = item.userName
            binding.address.text = item.address
            binding.title.text = item.title
            val contents = item.contents
            // Null or empty contents clear the text and add no highlight rules.
            if (contents == null || contents.isEmpty()) {
                binding.contentText.setText("")
            } else {
                // The text is set on the view's state first, and both rules must be added before
                // applyHighlights renders them.
                binding.contentText.state.text = item.contents
                binding.contentText.addHighlight(textLinkHandler)
                binding.contentText.addHighlight(httpLinkHandler)
                binding.contentText.applyHighlights()
            }
            // The selected state of the like, pin and best place buttons mirrors the post's flags.
            binding.likeButton.setSelected(item.isLike)
            binding.pinButton.setSelected(item.isPin)
            binding.bestPlaceButton.setSelected(item.isBestPlace)
            // Built with the fragment first, while the pin button below passes the item first, so
            // the two calls pick different constructors of PinOrProfileClickListener.
            binding.userPhoto.setOnClickListener(PinOrProfileClickListener(this, item))
            // The text is the formatted pin count followed directly by PINS, then a bar and the
            // formatted comment count followed by Comments.
            binding.statsText.setText("${PostsFragment.formatCountLong(this, item.pins)}PINS | ${PostsFragment.formatCountLong(this, item.comments)}Comments")
            binding.likeCount.setText(PostsFragment.formatCountLong(this, item.likes))
            binding.commentCount.setText(PostsFragment.formatCountLong(this, item.comments))
            binding.pinsCount.setText(PostsFragment.formatCountLong(this, item.pins))
            // The edit button is only ever made visible here and never hidden, so on other users'
            // posts it keeps the visibility it has in the layout.
            if (isOwnPost) {
                binding.editButton.visibility = View.VISIBLE
            }
            binding.actionButton.setOnClickListener(PostClickListener(0, this, item))
            // The item-first argument order picks a different LikeOrCommentClickListener
            // constructor than the comment button and the more comments button, which both pass
            // the fragment first.
            binding.likeButton.setOnClickListener(LikeOrCommentClickListener(item, this))
            binding.pinButton.setOnClickListener(PinOrProfileClickListener(item, this))
            binding.bestPlaceButton.setOnClickListener(ActionClickListener2(1, this, item))
            binding.commentButton.setOnClickListener(LikeOrCommentClickListener(this, item))
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // This second block runs only if the first one finished; a failure here is printed and
        // nothing else is skipped, because the block is the last code in the method.
        try {
            // Index 0 is thumbnail1 through index 4 thumbnail5. The list is a field and is
            // refilled on each call.
            thumbnails.clear()
            thumbnails.add(binding.thumbnail1)
            thumbnails.add(binding.thumbnail2)
            thumbnails.add(binding.thumbnail3)
            thumbnails.add(binding.thumbnail4)
            thumbnails.add(binding.thumbnail5)
            binding.editButton.setOnClickListener(ItemClickListener3(this, item))
            binding.moreCommentsButton.setOnClickListener(LikeOrCommentClickListener(this, item))

            // Display comments
            val commentList = item.commentList
            // A null commentList leaves both comment views and the more button as inflated. With 5
            // comments, items 0 and 1 are shown and the more button appears; with 1, only comment1
            // is shown; with 0, all three are hidden.
            if (commentList != null) {
                if (commentList.size > 1) {
                    binding.comment1.visibility = View.VISIBLE
                    binding.comment2.visibility = View.VISIBLE
                    binding.comment1.setData(commentList[0])
                    binding.comment2.setData(commentList[1])
                    binding.moreCommentsButton.visibility = View.VISIBLE
                } else if (commentList.size == 1) {
                    binding.comment1.visibility = View.VISIBLE
                    binding.comment2.visibility = View.GONE
                    binding.comment1.setData(commentList[0])
                    binding.moreCommentsButton.visibility = View.GONE
                } else {
                    binding.comment1.visibility = View.GONE
                    binding.comment2.visibility = View.GONE
                    binding.moreCommentsButton.visibility = View.GONE
                }
            }
            // The two comment views get different handler classes, both built from this fragment
            // and the item.
            binding.comment1.onItemClickListener = CommentClickHandler(this, item)
            if (binding.comment2 != null) binding.comment2.onItemClickListener = CommentTapHandler(this, item)
            binding.dismissButton.setOnClickListener(DismissClickListener())

            // Menu
            binding.bottomBar.setElevation(5f)
            // The elevation of 5 set on the bar just above is the starting value that
            // closeGemPanel animates down to 0.
            binding.bottomBar.setOnClickListener(DispatchClickListener(this, 2))
            binding.mapButton.setOnClickListener(ClickHandler(this, 1))
            binding.shareButton.setOnClickListener(ClickDispatcher(this, 0))
            binding.routeButton.setOnClickListener(ClickRouter(this, 2))

            // Badges
            Api<SponsorService>().create(SponsorService::class.java, true).getBadgesOfPostAll(item.id).enqueue(BadgeLoadCallback(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bottom bar 애니메이션
     */
    fun closeGemPanel() {
        // mapAnim is started on its own right away and is then also added to the set built below.
        // All three buttons move to translationY 0 and fade from alpha 1 to 0.
        val mapAnim = ObjectAnimator.ofFloat(binding.mapButton, "translationY", 0f)
        mapAnim.start()
        val shareAnim = ObjectAnimator.ofFloat(binding.shareButton, "translationY", 0f)
        val routeAnim = ObjectAnimator.ofFloat(binding.routeButton, "translationY", 0f)
        val mapAnim2 = ObjectAnimator.ofFloat(binding.mapButton, "alpha", 1f, 0f)
        val shareAnim2 = ObjectAnimator.ofFloat(binding.shareButton, "alpha", 1f, 0f)
        val routeAnim2 = ObjectAnimator.ofFloat(binding.routeButton, "alpha", 1f, 0f)
        // Runs from 5 down to 0, matching the elevation given to bottomBar in onViewCreated;
        // ElevationAnimatorListener receives each animated value.
        val animator = ValueAnimator.ofFloat(5f, 0f)
        animator.addUpdateListener(ElevationAnimatorListener(this))
        animator.start()
        // AnimatorUtils.playWith is applied twice to the same AnimatorSet, first with the map pair
        // and then with the route pair; the share pair is added with the set's own play and with
        // builder before the set starts.
        val set = AnimatorUtils.playWith(AnimatorUtils.playWith(AnimatorSet(), mapAnim, mapAnim2), routeAnim, routeAnim2)
        set.play(shareAnim).with(shareAnim2)
        set.start()
    }

    /**
     * Requests a share link for postId and, on success while still attached, opens the system
     * chooser with the URL as plain text. Both the response and the failure path dismiss the
     * progress that was shown.
     */
    fun sharePostIntent(postId: Long) {
        // show progress
        progress.show()
        Api<PostService>().create(PostService::class.java, true).share(postId)
                .enqueue(object : Callback<ShareItem?> {
                    override fun onResponse(call: Call<ShareItem?>, response: Response<ShareItem?>) {
                        // dismiss progress
                        progress.dismiss()
                        // isAdded guards startActivity, which throws IllegalStateException when
                        // the fragment is not attached to an activity.
                        if (response.isSuccessful() && isAdded) {
                            val shareItem: ShareItem? = response.body()
                            val intent = Intent()
                            intent.setAction(Intent.ACTION_SEND)
                            intent.putExtra(Intent.EXTRA_TEXT, shareItem!!.url)
                            intent.setType("text/plain")
                            // A null chooser title lets the system use its default heading.
                            startActivity(Intent.createChooser(intent, null))
                        }
                    }

                    // A failed request only hides the progress and shows the user nothing.
                    override fun onFailure(call: Call<ShareItem?>, t: Throwable) {
                        // dismiss progress
                        progress.dismiss()
                    }
                })
    }

    /**
     * Sends the same share request as sharePostIntent, but puts the returned URL on the clipboard
     * under the label url and confirms with a short toast.
     */
    fun copyPostLink(postId: Long) {
        // show progress
        progress.show()
        Api<PostService>().create(PostService::class.java, true).share(postId)
                .enqueue(object : Callback<ShareItem?> {
                    override fun onResponse(call: Call<ShareItem?>, response: Response<ShareItem?>) {
                        // dismiss progress
                        progress.dismiss()
                        if (response.isSuccessful()) {
                            // A detached fragment has no context, so the response is dropped after
                            // the progress has been dismissed.
                            val ctx = context ?: return
                            val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val shareItem: ShareItem? = response.body()
                            val clip = ClipData.newPlainText("url", shareItem!!.url)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(ctx, ctx.getString(2131886262), Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onFailure(call: Call<ShareItem?>, t: Throwable) {
                        // dismiss progress
                        progress.dismiss()
                    }
                })
    }

    /**
     * Replacing the LiveData before observing means observers of the previous instance don't get
     * this result. viewLifecycleOwner throws if no view exists, and the observer is removed when
     * the view is destroyed.
     */
    fun loadUser(userId: Long) {
        profileViewModel.userDetailLiveData = MutableLiveData()
        profileViewModel.userDetailLiveData.observe(viewLifecycleOwner, Observer(UserLoadHandler(this, 3)))
        // The load starts only after the observer is attached, so its result reaches
        // UserLoadHandler.
        profileViewModel.loadUserDetail(userId)
    }

    /**
     * Nothing happens without a logged-in profile, and network failures show the error.
     */
    fun loadGemPoints(count: Int) {
        val profile = PridatecApplication.getUserProfile()
        if (profile != null) {
            Api<GiftService>().create(GiftService::class.java, true).getUserGemPoints(profile.user.id)
                    .enqueue(object : Callback<MyGemPointItem?> {
                        override fun onResponse(call: Call<MyGemPointItem?>, response: Response<MyGemPointItem?>) {
                            if (response.isSuccessful) {
                                val gemPointItem: MyGemPointItem? = response.body()
                                if (gemPointItem != null) {
                                    // Checked once the body is known, so a late response for a
                                    // detached fragment stops here without touching the post or
                                    // the fragment manager.
                                    if (!isAdded) return
                                    // The balance must be strictly greater than count: with count
                                    // 10, a balance of 10 shows the message resource instead, and
                                    // 11 opens the dialog.
                                    if (gemPointItem.points > count) {
                                        val points = gemPointItem.points
                                        val postItem: PostItem? = post
                                        // post is read when the response arrives, so a post that
                                        // is null by then ends the call with no dialog and no
                                        // message.
                                        if (postItem != null) {
                                            val author = postItem.userName
                                            val useGemDlg = GemDialogFragment()

                                            useGemDlg.points = points
                                            useGemDlg.requiredPoints = count.toLong()
                                            useGemDlg.postUserName = author
                                            // this@PostDetailFragment is needed because a plain
                                            // this inside the anonymous callback refers to the
                                            // Callback object.
                                            useGemDlg.giftListener = GemGiftCallback(this@PostDetailFragment)
                                            // Checked after the dialog is set up but before show,
                                            // because showing a dialog fragment after the state is
                                            // saved throws IllegalStateException.
                                            if (isStateSaved) return
                                            useGemDlg.show(parentFragmentManager, "")
                                        }
                                    } else {
                                        showMessage(2131886181)
                                    }
                                }
                            }
                        }

                        override fun onFailure(call: Call<MyGemPointItem?>, t: Throwable) {
                            val context = context ?: return
                            // A detached fragment drops the error; otherwise the toast falls back
                            // to toString when the throwable has no localized message.
                            Toast.makeText(context, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
                        }
                    })
        }
    }

    /**
     * Implemented outside this class and assigned to listener: onPostClicked comes from taps on
     * statsText, and onPostLongClicked only from long presses on the user's own post.
     */
    interface PostActionListener {
        fun onPostClicked(item: PostItem)
        fun onPostLongClicked(item: PostItem)
    }
}
