/*
 * Shows a single post chosen by the id string held in PridatecApplication.sessionToken. onCreate
 * inflates the layout, checks that every required child view exists, wraps them in a FeedBinding
 * and turns a VIEW intent's "id" query parameter into that token. It then calls loadPost, which
 * fetches the post with Retrofit and fills the views. The token is cleared when any response
 * arrives but kept on a network failure, so RetryListener can request the same id again. The like
 * and pin callbacks write into the public binding, use formatCount for count texts and call
 * dismissProgress to hide the loading dialog.
 */
package com.pridatec.travel.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.torlevel.naraetextview.NaraeTextView
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.user.ItemComments
import com.pridatec.travel.util.RatioFixedImageView
import common.BaseActivity
import app.callbacks3.ClickDispatcher
import app.callbacks3.ItemClickListener2 as CommentEntryListener
import app.callbacks3.DispatchClickListener
import app.callbacks3.FeedClickListener
import app.callbacks3.ItemClickListener
import app.callbacks3.ItemClickListener3 as LikeClickListener
import app.callbacks3.ClickDispatcher2 as PinClickListener
import app.callbacks3.ActionClickListener as PinToggleListener
import app.callbacks3.VisibilityListener
import ui.binding.FeedBinding
import androidx.core.view.WindowCompat
import java.text.SimpleDateFormat
import highlight.HighlightRule
import java.util.Locale
import linking.HighlightType
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import highlight.HighlightRules
import app.ui.ImageUrlTransforms
import app.ui.LoadingDialog
import java.util.Date
import com.pridatec.travel.util.ViewFinder

/**
 * Shows one post loaded by the id held in PridatecApplication.sessionToken. A deep link sets that
 * id; loadPost reads it and clears it once the server responds.
 */
class AcvFeed : BaseActivity() {

    /**
     * Created in onCreate after the content view is set. Callbacks hide it through
     * dismissProgress, so it must not be touched before onCreate has run.
     */
    lateinit var progress: LoadingDialog
    /**
     * Null until a successful response has been bound. onBackPressed passes its userId on when it
     * is set.
     */
    private var post: PostItem? = null

    /**
     * Highlight rule for hashtags in the post text. Taps on a tag reach a listener that ignores
     * them.
     */
    val hashtagStyle: HighlightRule =
        HighlightRules.create(HighlightType.HASHTAG, 0xFFFF0000.toInt(), EmptyHashtagListener())

    /**
     * Public so the like and pin callbacks can change button states and count texts directly.
     */
    lateinit var binding: FeedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With true, the content is laid out inside the system bar insets and not drawn behind
        // them.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // Inflated without a parent so the root can be cast to ConstraintLayout and handed to
        // FeedBinding below.
        val view = layoutInflater.inflate(2131492900, null, false)

        // Reports the first required child view that the layout lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These lookups, like the LinearLayout one further down, only check that the child exists.
        // The views are not kept.
        ViewFinder.findChildViewById(view, 2131296415) as ImageView? ?: missingView(2131296415)
        ViewFinder.findChildViewById(view, 2131296416) as ImageView? ?: missingView(2131296416)
        ViewFinder.findChildViewById(view, 2131296417) as ImageView? ?: missingView(2131296417)
        ViewFinder.findChildViewById(view, 2131296418) as ImageView? ?: missingView(2131296418)
        ViewFinder.findChildViewById(view, 2131296419) as ImageView? ?: missingView(2131296419)
        val badgeImage = ViewFinder.findChildViewById(view, 2131296420) as ImageView? ?: missingView(2131296420)
        val navButton = ViewFinder.findChildViewById(view, 2131296453) as ImageView? ?: missingView(2131296453)
        // Kept as plain View because only click listeners and states are set on it.
        val menuButton = ViewFinder.findChildViewById(view, 2131296463) ?: missingView(2131296463)
        val bestPlaceButton = ViewFinder.findChildViewById(view, 2131296493) as ImageView? ?: missingView(2131296493)
        val headerAction = ViewFinder.findChildViewById(view, 2131296500) ?: missingView(2131296500)
        val likeButton = ViewFinder.findChildViewById(view, 2131296556) ?: missingView(2131296556)
        val pinButton = ViewFinder.findChildViewById(view, 2131296557) ?: missingView(2131296557)
        val firstComment = ViewFinder.findChildViewById(view, 2131296577) as ItemComments? ?: missingView(2131296577)
        val secondComment = ViewFinder.findChildViewById(view, 2131296578) as ItemComments? ?: missingView(2131296578)
        val photoImage =
            ViewFinder.findChildViewById(view, 2131296773) as RatioFixedImageView? ?: missingView(2131296773)
        val userPhotoImage = ViewFinder.findChildViewById(view, 2131296784) as ImageView? ?: missingView(2131296784)
        ViewFinder.findChildViewById(view, 2131296848) as LinearLayout? ?: missingView(2131296848)
        val frameContainer = ViewFinder.findChildViewById(view, 2131296870) as FrameLayout? ?: missingView(2131296870)
        val commentCountText = ViewFinder.findChildViewById(view, 2131297236) as TextView? ?: missingView(2131297236)
        val contentsText = ViewFinder.findChildViewById(view, 2131297238) as NaraeTextView? ?: missingView(2131297238)
        val addressText = ViewFinder.findChildViewById(view, 2131297243) as TextView? ?: missingView(2131297243)
        val likeCountText = ViewFinder.findChildViewById(view, 2131297279) as TextView? ?: missingView(2131297279)
        val moreCommentsText = ViewFinder.findChildViewById(view, 2131297284) as TextView? ?: missingView(2131297284)
        val userNameText = ViewFinder.findChildViewById(view, 2131297286) as TextView? ?: missingView(2131297286)
        val pinCountText = ViewFinder.findChildViewById(view, 2131297294) as TextView? ?: missingView(2131297294)
        val dateText = ViewFinder.findChildViewById(view, 2131297318) as TextView? ?: missingView(2131297318)
        val titleText = ViewFinder.findChildViewById(view, 2131297320) as TextView? ?: missingView(2131297320)
        val addCommentText =
            ViewFinder.findChildViewById(view, 2131297328) as AppCompatTextView? ?: missingView(2131297328)
        val bottomView = ViewFinder.findChildViewById(view, 2131297367) ?: missingView(2131297367)

        // Arguments are positional, so their order must match the FeedBinding constructor.
        binding = FeedBinding(
            view as ConstraintLayout, badgeImage, navButton, menuButton, bestPlaceButton, headerAction,
            likeButton, pinButton, firstComment, secondComment, photoImage, userPhotoImage, frameContainer,
            commentCountText, contentsText, addressText, likeCountText, moreCommentsText, userNameText,
            pinCountText, dateText, titleText, addCommentText, bottomView
        )
        setContentView(binding.rootView)
        progress = LoadingDialog.createLoadingDialog(this)
        // Only a VIEW intent changes the token. Any other launch keeps whatever id the application
        // already holds.
        if (intent.action != null && Intent.ACTION_VIEW == intent.action) {
            if (intent.data != null) {
                intent.data?.path
                val uri = intent.data
                // A link carrying "?id=42" yields "42". Without the parameter newId is null.
                val newId = uri?.getQueryParameter("id")
                Log.d("Tag", "newId $newId")
                // When no token is held, the link's id becomes the token. When one is already
                // held, the token is cleared instead, and loadPost then returns without a request.
                if (PridatecApplication.sessionToken.isNullOrEmpty()) {
                    PridatecApplication.sessionToken = newId
                } else {
                    PridatecApplication.sessionToken = null
                }
            } else {
                // A VIEW intent without data clears the token.
                PridatecApplication.sessionToken = null
            }
        }
        // Without a signed-in user, the splash screen is started and onCreate returns before any
        // listener is set or the post is requested. The token stays as set above.
        if (PridatecApplication.user == null) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            return
        }
        binding.navButton.setOnClickListener(ClickDispatcher(this, defaultFlag))
        loadPost()
    }

    fun loadPost() {
        // A null token means there is nothing to load. A non-numeric id is cleared and nothing is
        // loaded.
        val id = PridatecApplication.sessionToken ?: return
        // "42" becomes 42L. Text such as "abc" gives null, which clears the token and stops here
        // without a request.
        val postId = id.toLongOrNull() ?: run {
            PridatecApplication.sessionToken = null
            return
        }
        val created = (Api<PostService>().create(PostService::class.java, true) as PostService).getAPost(postId)
        // Retrofit on Android delivers these callbacks on the main thread, which is why the views
        // are changed directly inside them.
        created.enqueue(object : Callback<PostItem> {
            override fun onFailure(call: Call<PostItem>, t: Throwable) {
                // The token is left set here, so a later loadPost, for example from RetryListener,
                // asks for the same id again.
                Logger.logError("AcvFeed", "getPost failed", t)
                Toast.makeText(this@AcvFeed, "Failed to load post.", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<PostItem>, response: Response<PostItem>) {
                // Cleared for every response, successful or not, before the body is checked.
                PridatecApplication.sessionToken = null
                if (response.isSuccessful) {
                    // An empty body ends here with nothing bound and the token already cleared.
                    val p = response.body() ?: return
                    post = p
                    binding.userNameText.text = p.userName
                    binding.addressText.text = p.address

                    // User photo: the transformation string is added by ImageUrlTransforms, the
                    // image is circle-cropped, and the disk cache stores the transformed result.
                    Glide.with(this@AcvFeed)
                        .load(ImageUrlTransforms.buildTransformedUrl(p.userPhoto, "c_fit,h_90,q_auto,w_90"))
                        .skipMemoryCache(false)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(binding.userPhotoImage)

                    // override(1080, 1080) makes Glide decode at that size instead of the view's
                    // measured size.
                    Glide.with(this@AcvFeed)
                        .load(ImageUrlTransforms.buildTransformedUrl(p.photo, "q_auto,h_1080"))
                        .override(1080, 1080)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(binding.photoImage)

                    // A count of zero shows as empty text; see formatCount for the other cases.
                    binding.likeCountText.text = formatCount(p.likes)
                    binding.commentCountText.text = formatCount(p.comments)
                    binding.pinCountText.text = formatCount(p.pins)
                    binding.titleText.text = p.title

                    // Null or empty contents give plain empty text. Otherwise the text goes into
                    // the view's state and the hashtag rule is added before applyHighlights runs,
                    // so that call has to come last.
                    if (p.contents.isNullOrEmpty()) {
                        binding.contentsText.text = ""
                    } else {
                        binding.contentsText.state.text = p.contents
                        binding.contentsText.addHighlight(hashtagStyle)
                        binding.contentsText.applyHighlights()
                    }

                    // regDate is read as milliseconds since the epoch and formatted in the
                    // device's default time zone, with English month names.
                    val format = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
                    binding.dateText.text = format.format(Date(p.regDate))
                    binding.headerAction.setOnClickListener(DispatchClickListener(this@AcvFeed, defaultFlag))
                    // Selected states mirror the post's flags, and the callbacks flip them after a
                    // successful request.
                    binding.likeButton.isSelected = p.isLike
                    binding.likeButton.setOnClickListener(ItemClickListener(defaultFlag, p, this@AcvFeed))
                    binding.pinButton.isSelected = p.isPin
                    binding.pinButton.setOnClickListener(PinClickListener(defaultFlag, p, this@AcvFeed))
                    binding.menuButton.setOnClickListener(FeedClickListener(defaultFlag, this@AcvFeed, p))
                    binding.bestPlaceButton.isSelected = p.isBestPlace
                    binding.bestPlaceButton.setOnClickListener(VisibilityListener(defaultFlag))
                    binding.badgeImage.visibility = View.INVISIBLE
                    binding.moreCommentsText.setOnClickListener(VisibilityListener(defaultFlag))
                    // Two or more comments show the first two and the "more" link. One comment
                    // shows only the first. An empty list hides all three. A null list leaves
                    // their visibility as the layout set it.
                    p.commentList?.let { cmts ->
                        if (cmts.size > 1) {
                            binding.firstComment.visibility = View.VISIBLE
                            binding.secondComment.visibility = View.VISIBLE
                            binding.firstComment.setData(cmts[0])
                            binding.secondComment.setData(cmts[1])
                            binding.moreCommentsText.visibility = View.VISIBLE
                        } else if (cmts.size == 1) {
                            binding.firstComment.visibility = View.VISIBLE
                            binding.secondComment.visibility = View.GONE
                            binding.firstComment.setData(cmts[0])
                            binding.moreCommentsText.visibility = View.GONE
                        } else {
                            binding.firstComment.visibility = View.GONE
                            binding.secondComment.visibility = View.GONE
                            binding.moreCommentsText.visibility = View.GONE
                        }
                    }
                    // Clicks and long clicks on the two shown comments reach listeners that ignore
                    // them.
                    binding.firstComment.onItemClickListener = CommentListenerFirst()
                    binding.secondComment.onItemClickListener = CommentListenerSecond()
                    binding.addCommentText.setOnClickListener(CommentEntryListener(defaultFlag, this@AcvFeed, p))
                    binding.likeButton.setOnClickListener(LikeClickListener(defaultFlag, p, this@AcvFeed))
                    binding.pinButton.setOnClickListener(PinToggleListener(defaultFlag, this@AcvFeed, p))
                } else {
                    // An unsuccessful status is only logged, and the token has already been
                    // cleared above.
                    Log.d("Tag", "detail fail")
                }
            }
        })
    }

    /** Called by the comments panel when a comment request has finished. */
    fun onRequestFinished() = dismissProgress()

    fun dismissProgress() {
        // Does nothing when the dialog is already hidden, so callbacks may call it after either
        // outcome.
        if (progress.isShowing) {
            progress.dismiss()
        }
    }

    /**
     * Truncates rather than rounds. 0 gives "", 999 gives "999", 1234 gives 1 and (234 / 100) = 2,
     * so "1.2K". 1099 gives "1.0K" and 1500000 gives "1500.0K". Negative values fall into the
     * second case, so -1 gives "-1".
     */
    fun formatCount(value: Long): String {
        return when {
            value == 0L -> ""
            value < 1000L -> value.toString()
            else -> "${value / 1000}.${(value % 1000) / 100}K"
        }
    }

    override fun onBackPressed() {
        // With no fragment on the back stack, back opens MainActivity on top of a cleared task and
        // finishes this screen. Otherwise the top fragment is popped.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // USER_ID is added only after a post has loaded.
            post?.let {
                intent.putExtra("USER_ID", it.userId)
            }
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Flag value handed to every click listener created here.
         */
        private const val defaultFlag = 0
    }
}
