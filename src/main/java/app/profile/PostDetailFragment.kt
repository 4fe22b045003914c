/*
 * Shows one selected post with its comment thread and lets the user add comments or replies. The
 * post comes from the activity-shared comment view model and fills the header views, and Glide
 * loads the post photo and avatars. Comments are requested page by page from the post service, and
 * the callbacks get this fragment. The adapter reads the same commentList instance, so changes to
 * that list appear only after the adapter is notified. When sending, pendingCommentId decides
 * between a top-level comment and a reply.
 */
package app.profile

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.ImageUrlTransforms
import androidx.core.view.ViewCompat
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.viewmodel.ViewModelComment
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelReport
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.CommentBinding
import android.widget.Toast
import app.activity.ActivityClickListener
import app.callbacks3.ActionClickListener2
import app.callbacks3.FeedClickListener
import com.pridatec.travel.api.model.CommentRequest
import java.util.Locale
import java.util.ResourceBundle

class PostDetailFragment : HiltPostsFragmentBase() {

    /**
     * All four view models are scoped to the host activity, so their state is shared with other
     * fragments of that activity and outlives this fragment's view.
     */
    val mainViewModel: ViewModelMain by activityViewModels()
    val reportViewModel: ViewModelReport by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()
    val commentViewModel: ViewModelComment by activityViewModels()

    /**
     * Assigned in onCreateView; onViewCreated and onPause read it, so they must run after that
     * point.
     */
    lateinit var binding: CommentBinding
    lateinit var adapter: CommentAdapter

    /**
     * Handed by reference to CommentAdapter in onViewCreated, so it is the adapter's only data
     * source.
     */
    val commentList = arrayListOf<CommentItem>()

    /**
     * 0 means the send button posts a top-level comment; any other value is sent as the third
     * CommentRequest argument and handled by ReplyPostCallback.
     */
    var pendingCommentId: Long = 0

    /** Size of the last loaded page of comments (0 after a refresh). */
    var loadComments = 0
    var loadedChildCount = 0

    // ---------------- Lifecycle ----------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment attaches the returned root itself.
        binding = CommentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Runs the optional close callback held by the shared comment view model; nothing happens
        // when it is null.
        commentViewModel.onClosed?.invoke()
        super.onDestroyView()
    }

    override fun onPause() {
        // Hides the keyboard opened for the comment editor whenever the fragment leaves the
        // foreground.
        PridatecApplication.hideKeyboard(binding.editComment)
        super.onPause()
    }

    // ---------------- UI Setup ----------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // Returns the insets unchanged and applies no padding, so the root view does nothing with
        // system bar insets here.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets -> insets }

        // Publishes the comment view model's content as the activity-wide title.
        mainViewModel.titleLive.setValue(commentViewModel.content)
        // loadComments requests with its own local limit of 100, not this value.
        pageSize = 20

        // A null post or photo is passed through buildTransformedUrl to ImageUrlTransforms as
        // null; override(200) asks Glide for a 200 by 200 pixel target.
        Glide.with(this@PostDetailFragment)
            .load(commentViewModel.selectedPost?.photo
                .buildTransformedUrl("c_fill,h_250,q_auto,w_250"))
            .override(200)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(postPhotoView)

        userLayout.setOnClickListener {
        }

        // With no selected post, the header text views receive null.
        userNameView.text = commentViewModel.selectedPost?.userName

        titleView.text = commentViewModel.selectedPost?.title
        contentsView.text = commentViewModel.selectedPost?.contents
        btnTranslate.setOnClickListener(app.callbacks3.DispatchClickListener(this@PostDetailFragment, 16))

        val userPhoto = commentViewModel.selectedPost?.userPhoto

        // A null or empty avatar URL falls back to the default drawable; otherwise the transformed
        // URL is circle-cropped and the default drawable is shown while it loads.
        if (!userPhoto.isNullOrEmpty()) {
            Glide.with(this@PostDetailFragment)
                .load(commentViewModel.selectedPost?.userPhoto
                    .buildTransformedUrl("c_fit,h_90,q_auto,w_90"))
                .placeholder(R.drawable.photo_default)
                .circleCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userPhotoView)
        }
        else {
            Glide.with(this@PostDetailFragment)
                .load(R.drawable.photo_default)
                .into(userPhotoView)
        }

        userPhotoView.setOnClickListener {
        }
        shareButton.setOnClickListener {
        }

        optionsButton.setOnClickListener {
        }

        // Converts 10dp to pixels for the current screen, e.g. density 3.0 gives a 30 px gap below
        // each comment row.
        val itemDecoration = CommentItemDecoration().apply {
            bottomSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                requireContext().resources.displayMetrics
            ).toInt()
        }

        commentRecyclerView.addItemDecoration(itemDecoration)


        // Gets the selected post so each row can compare the post author with the signed-in user.
        adapter = CommentAdapter(commentList, commentViewModel.selectedPost)
        commentRecyclerView.adapter = adapter
        commentRecyclerView.addOnScrollListener(CommentScrollListener(this@PostDetailFragment))

        // Starts the first request at page 0 as soon as the view exists.
        loadComments(0)
        bookmarkButton.setOnClickListener { }

        backButton.setOnClickListener {
        }
        sendButton.setOnClickListener {
            // Trimming makes whitespace-only input count as empty, which shows a toast and sends
            // nothing.
            val text = commentInput.text.toString().trim()
            // A new service instance is created on each click.
            val service = Api<PostService>().create(PostService::class.java, true)
            if (text.isEmpty()) Toast.makeText(requireContext(), R.string.home_need_input_msg, Toast.LENGTH_SHORT).show()
            else if (pendingCommentId == 0L) service.newComment(CommentRequest(text, commentViewModel.selectedPost?.id)).enqueue(CommentPostCallback(this@PostDetailFragment))
            else service.newComment(CommentRequest(text, commentViewModel.selectedPost?.id, pendingCommentId)).enqueue(ReplyPostCallback(this@PostDetailFragment))
        }
    }

    // ---------------- Load comments ----------------

    fun loadComments(page: Int) {
        // This local limit of 100 is what the request uses for every page.
        val pageSize = 100
        val service = Api<PostService>().create(PostService::class.java, true)
        // The page number goes out as the start parameter; CommentListCallback gets this fragment,
        // the page and true, so it can tell which page a response belongs to.
        service.getComments(
            commentViewModel.selectedPost?.id, start = page, limit = pageSize
        ).enqueue(
            CommentListCallback(
                this,
                page,
                true,
            )
        )
    }

    // ---------------- User observer ----------------

    fun observeUser(uid: Long?) {
        // A fresh LiveData means the observer added next sees no value left from an earlier user;
        // viewLifecycleOwner requires a live view, so call this only between onViewCreated and
        // onDestroyView.
        userViewModel.userDetailLiveData = MutableLiveData()
        userViewModel.userDetailLiveData.observe(viewLifecycleOwner) { resp ->
            resp.onSuccess(UserSuccessHandler(this))
        }
        // With a null uid the observer is still registered, but no load is started.
        if (uid != null) userViewModel.loadUserDetail(uid)
    }

    // ---------------- Decoration ----------------

    class CommentItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Stays 0 until set, so without an assignment the decoration adds no space; when set it
         * adds space below every row, the last one included.
         */
        var bottomSpacing: Int = 0
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = bottomSpacing
        }
    }

    // ---------------- Adapter ----------------

    inner class CommentAdapter(
        private val arrayCommentRoot: ArrayList<CommentItem>,
        private val post: PostItem?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

/* left out: the formatter's result is unused
        init {
            Va.a_2.a("yyyy.MM.dd HH:mm")
        }
*/

        private val locale = Locale.forLanguageTag("en")
        /**
         * Set when a holder is created and used later to inflate child rows; RecyclerView creates
         * a holder before binding it, so it is set before any bind.
         */
        lateinit var context: Context

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            context = parent.context
            return CommentViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.comment_item, parent, false)
            )
        }

        /**
         * Reads the item at bindingAdapterPosition, the holder's current position in this adapter,
         * rather than the position argument.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as CommentViewHolder) {
            val item = arrayCommentRoot[bindingAdapterPosition] ?: return@with

            val photo = item.photo
            if (photo.isNullOrEmpty()) {
                Glide.with(view)
                    .load(R.drawable.photo_default)
                    .into(photoView)
            } else {
                Glide.with(view)
                    .load(item.photo
                        .buildTransformedUrl("c_fit,h_90,q_auto,w_90"))
                    .placeholder(R.drawable.photo_default)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView)
            }

            // pid 0 marks a direct comment; otherwise the name reads e.g. "Ann reply to Bo" when
            // name is Ann and pUserName is Bo.
            if (item.pid == 0L)
                nameView?.text = item.name
            else
                nameView?.text = "${item.name} reply to ${item.pUserName}"
            parentUserNameView?.text = item.pUserName
            contentsView?.text = item.contents

            val bundle = ResourceBundle.getBundle("com.github.marlonlom.utilities.timeago.messages", locale)
/* left out: the DateTime's result is unused; TimeAgoMessages is built through its Builder below
            val p = Ra.b_2()
            p.a(item.regDate)
            val messages = s5.n_2()
            messages.a = bundle
*/
            val messages = TimeAgoMessages.Builder().withLocale(locale).build()
            // Formats regDate as relative time using English time-ago messages, as the adapter's
            // locale is fixed to en.
            regDateView?.text = TimeAgo.using(item.regDate, messages)

            val profile = PridatecApplication.getUserProfile()
            val me = profile?.user
            // With no signed-in profile, me is null, so both flags are false and the more button
            // is hidden.
            val isMyComment = me != null && item.userId == me.id
            val isPostAuthor = !isMyComment && post != null &&
                me != null && post.userId == me.id

            // Example: signed-in id 7 shows the button on a comment by user 7, or on any comment
            // when the post's userId is 7; INVISIBLE keeps the button's space in the layout.
            moreButton.visibility = if (isMyComment || isPostAuthor) View.VISIBLE else View.INVISIBLE

            photoView.setOnClickListener {
                CommentUserClickListener(false, this@PostDetailFragment, item).onClick(it)
            }

            moreButton.setOnClickListener {
                ActivityClickListener(this@CommentAdapter, holder, this@PostDetailFragment, item, 1).onClick(it)
            }

            replyButton?.visibility = View.VISIBLE
            replyButton?.setOnClickListener {
                ActionClickListener2(5, this@PostDetailFragment, item).onClick(it)
            }

            translateButton?.text = "Translate"
            translateButton?.visibility = View.VISIBLE
            translateButton?.setOnClickListener {
                app.mapgrid.ActionClickListener(holder, this@PostDetailFragment, item, 4).onClick(it)
            }

            // Holders are recycled, so old reply views must be cleared or each bind would add more
            // replies to the previous ones.
            childContainer.removeAllViews()
            for ((_, child) in item.childList.withIndex()) {
                // Each reply row is inflated again on every bind; with a null root the XML root's
                // layout params are dropped and addView gives default LinearLayout params.
                val v = LayoutInflater.from(context).inflate(R.layout.comment_child_item, null)

                val photo2: ImageView = v.findViewById(R.id.photo)
                val name2: TextView? = v.findViewById(R.id.name)
                val parent2: TextView? = v.findViewById(R.id.parent_user_name)
                val contents2: TextView? = v.findViewById(R.id.contents)
                val regDate2: TextView? = v.findViewById(R.id.reg_date)
                val translate2: TextView = v.findViewById(R.id.translate)
                val replyBtn2: TextView? = v.findViewById(R.id.reply)
                val more2: View = v.findViewById(R.id.more)

                val childPhoto = child.photo
                if (childPhoto.isNullOrEmpty()) {
                    Glide.with(v)
                        .load(R.drawable.photo_default)
                        .into(photo2)
                } else {
                    Glide.with(v)
                        .load(child.photo
                            .buildTransformedUrl("c_fit,h_90,q_auto,w_90"))
                        .placeholder(R.drawable.photo_default)
                        .circleCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(photo2)
                }

                if (child.pid == 0L)
                    name2?.text = child.name
                else
                    name2?.text = "${child.name} reply to ${child.pUserName}"
                parent2?.text = child.pUserName
                contents2?.text = child.contents

                val cBundle = ResourceBundle.getBundle("com.github.marlonlom.utilities.timeago.messages", locale)
/* left out: the DateTime's result is unused; TimeAgoMessages is built through its Builder below
                val cp = Ra.b_2()
                cp.a(child.regDate)
                val cMessages = s5.n_2()
                cMessages.a = cBundle
*/
                val cMessages = TimeAgoMessages.Builder().withLocale(locale).build()
                regDate2?.text = TimeAgo.using(child.regDate, cMessages)

                // Unlike top-level comments, a reply shows its more button only to the user who
                // wrote it, not to the post author.
                val isMy = me != null && child.userId == me.id
                more2.visibility = if (isMy) View.VISIBLE else View.INVISIBLE
                photo2.setOnClickListener {
                    CommentUserClickListener2(false, this@PostDetailFragment, child).onClick(it)
                }
                translate2.text = "Translate"
                translate2.setOnClickListener { }
                more2.setOnClickListener {
                    // Receives both the parent comment and the reply, so the handler knows which
                    // thread the reply belongs to.
                    CommentMoreClickListener(this@CommentAdapter, more2, this@PostDetailFragment, item, child).onClick(it)
                }

                replyBtn2?.visibility = View.VISIBLE
                replyBtn2?.setOnClickListener {
                    // Passes the parent comment, not the reply, so a reply from a child row is
                    // tied to the top-level comment.
                    FeedClickListener(3, this@PostDetailFragment, item).onClick(it)
                }

                childContainer.addView(v)
            }
        }

        override fun getItemCount(): Int = arrayCommentRoot.size

        /**
         * Views are looked up once per holder; photo, more and childContainer use non-null types
         * and must exist in comment_item, while the nullable ones may be missing.
         */
        inner class CommentViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val photoView: ImageView = view.findViewById(R.id.photo)
            val nameView: TextView? = view.findViewById(R.id.name)
            val parentUserNameView: TextView? = view.findViewById(R.id.parent_user_name)
            val contentsView: TextView? = view.findViewById(R.id.contents)
            val regDateView: TextView? = view.findViewById(R.id.reg_date)
            val replyButton: TextView? = view.findViewById(R.id.reply)

            val moreButton: View = view.findViewById(R.id.more)
            val childContainer: LinearLayout = view.findViewById(R.id.childContainer)

            val translateButton: TextView? = view.findViewById(R.id.translate)
        }
    }
}

/**
 * Lets nullable URLs call ImageUrlTransforms directly; a null receiver is passed on unchanged, and
 * the helper is visible only in this file.
 */
private fun String?.buildTransformedUrl(transforms: String): String? = ImageUrlTransforms.buildTransformedUrl(this, transforms)
