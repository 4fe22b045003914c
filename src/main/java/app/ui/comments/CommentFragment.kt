/*
 * Shows one post with its photo, author, title and text, and below it a paged list of comments
 * with nested replies. onViewCreated binds the post, wires the buttons and calls loadComments(0);
 * each page of top-level comments is appended to commentList, and for every comment with children
 * a reply request is sent through ApiCallbacks with code 12. buildDisplayList flattens commentList
 * and replyList into comments, the list the adapter holds, placing replies after their parent
 * depth first. Scrolling to the last row asks for the next page only when the previous page was
 * full.
 */
package app.ui.comments

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ApiCallbacks
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.CommentBinding
import java.text.SimpleDateFormat as DatePatterns
import json.JsonConverter
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
/* left out: a relative-time formatter whose result is unused
import time.RelativeTime
*/
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.pridatec.travel.ui.MainActivity
import app.mapgrid.ClickHandler2
import com.pridatec.travel.ui.newpost.AcvEditPost as PostModifyActivity
import com.pridatec.travel.ui.MainActivity as UserActivity
import app.ui.ImageUrlTransforms
import java.util.Locale
import java.util.ResourceBundle

class CommentFragment(val post: PostItem, private val acvFeed: AcvFeed) : BaseFragment() {
    val viewModel: ViewModelMain by activityViewModels()

    val viewModelUser: ViewModelUser by activityViewModels()
    lateinit var binding: CommentBinding
    /**
     * Fired from onDestroyView, so the host hears when this screen's view goes away.
     */
    @JvmField var listener: OnLoadListener? = null
    var lastRequestTime: Long = 0
    /**
     * True while a page request is pending; the scroll listener will not start another then, and
     * both response and failure callbacks clear it.
     */
    private var isLoading = false
    private var recyclerView: RecyclerView? = null
    lateinit var adapter: CommentAdapter
    /**
     * Display order for the adapter: each top-level comment followed by its replies, depth first.
     */
    val comments: ArrayList<CommentItem> = ArrayList()
    /**
     * Number of comments in the latest page whose children count is positive; loadComments sets it
     * and replyResponseCount back to zero before each request.
     */
    var subReplyCount: Int = 0
    var replyResponseCount: Int = 0
    /**
     * Top-level comments of every page received so far, in arrival order; its size is the skip of
     * the next page request.
     */
    private val commentList: ArrayList<CommentItem> = ArrayList<CommentItem>()
    /**
     * Replies that buildDisplayList matches to their parents by pid; cleared only when loading
     * from offset zero.
     */
    val replyList: ArrayList<CommentItem> = ArrayList<CommentItem>()

    /** The hosting single-post screen: its context, loading dialog and request state. */
    val feedView: AcvFeed get() = acvFeed

    /** Paging reads of the scroll listener: the page size, the size of the last page and the top-level comments. */
    val scrollThreshold: Int get() = pageSize
    val remainingItems: Int get() = itemsReceived
    val rootComments: List<CommentItem> get() = commentList

    /**
     * binding is lateinit, so every member that touches it must run after this inflate.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CommentBinding.inflate(inflater)
        return binding.rootView
    }

    /**
     * The listener is told before the base class tears the view down.
     */
    override fun onDestroyView() {
        if (listener != null) listener!!.onLoad()
        super.onDestroyView()
    }

    /**
     * Hides the keyboard for the comment input on every resume.
     */
    override fun onResume() {
        PridatecApplication.hideKeyboard(binding.commentInput!!)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById<RecyclerView?>(R.id.post_comments_recycler)

        // Matches the limit of 100 that loadComments sends and the full-page check in the scroll
        // listener; scrollThreshold reads it.
        pageSize = 100

        val user = PridatecApplication.getUserProfile()
        val postUserId = if (user != null) post.userId else 0L
        val myUid = if (user != null) user.user.id else 0L

        // Transform string passed to buildTransformedUrl for the post photo; link is reassigned
        // below for the author photo.
        var link = "c_fill,h_250,q_auto,w_250"
        val postPhoto = post.photo
        val photoUrl = ImageUrlTransforms.buildTransformedUrl(postPhoto, link)
        // Loaded at an override size of 200 px, with only the transformed result kept in the disk
        // cache (RESOURCE).
        Glide.with(this)
            .load(photoUrl)
            .override(200)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(binding.postPhoto)

        // Only the post's author opens the edit screen with the post as an extra; a signed-out
        // user and any other user both get the same login-needed message.
        binding.modifyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val user = PridatecApplication.getUserProfile()
                if (user != null) {
                    if (user.user.id == post.userId) {
                        val intent = Intent(getActivity(), PostModifyActivity::class.java)
                        intent.putExtra(BundleExtra.POST_KEY, post)
                        startActivity(intent)
                    } else showToastMessage(this@CommentFragment.getString(R.string.home_login_need))
                } else showToastMessage(this@CommentFragment.getString(R.string.home_login_need))
            }
        })

        binding.userNameText.text = post.userName
        binding.titleText.setText(post.title)
        binding.contentsText.setText(post.contents)

        link = "c_fit,h_90,q_auto,w_90"
        val userPhoto = post.userPhoto
        // A null or empty author photo loads the fixed resource number directly; otherwise the
        // transformed URL is loaded circle-cropped with that same number as placeholder, caching
        // both original and transformed data on disk (ALL).
        if (userPhoto == null || "" == userPhoto) {
            Glide.with(this).load(2131231324).into(binding.userPhoto)
        } else {
            Glide.with(this)
                .load(ImageUrlTransforms.buildTransformedUrl(post.userPhoto, link)) // 로드할 이미지의 URL
                .placeholder(2131231324)
                .circleCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.userPhoto)
        }

        // The photo, name row and profile button follow one rule: signed out shows the login
        // message, tapping on one's own post does nothing, otherwise the user screen opens with
        // the author's id.
        binding.userPhoto.setOnClickListener(View.OnClickListener {
            val profileResp = PridatecApplication.getUserProfile()
            if (profileResp == null) {
                showToastMessage(this@CommentFragment.getString(R.string.home_login_need))
                return@OnClickListener
            }
            if (post.userId == profileResp.user.id) return@OnClickListener
            val intent = Intent(getActivity(), UserActivity::class.java)
            intent.putExtra(BundleExtra.USER_KEY, post.userId)
            startActivity(intent)
        })

        binding.userLayout.setOnClickListener(View.OnClickListener {
            val profileResp = PridatecApplication.getUserProfile()
            if (profileResp == null) {
                showToastMessage(this@CommentFragment.getString(R.string.home_login_need))
                return@OnClickListener
            }
            if (post.userId == profileResp.user.id) return@OnClickListener
            val intent = Intent(getActivity(), UserActivity::class.java)
            intent.putExtra(BundleExtra.USER_KEY, post.userId)
            startActivity(intent)
        })

        binding.profileButton.setOnClickListener(View.OnClickListener {
            val user = PridatecApplication.getUserProfile()
            if (user == null) {
                showToastMessage(this@CommentFragment.getString(R.string.home_login_need))
                return@OnClickListener
            }

            val myUid = user.user.id
            if (post.userId == myUid) return@OnClickListener
            val intent = Intent(getActivity(), UserActivity::class.java)
            intent.putExtra(BundleExtra.USER_KEY, post.userId)
            startActivity(intent)
        })

        // Each row gets a 10 dp bottom gap converted with the display density; at density 2.0 that
        // is 20 px.
        if (recyclerView != null) {
            // Context 가져오기 (예: 프래그먼트 혹은 액티비티에서)
            val context = this.requireContext()

            // 아이템 간 간격 설정 (예: 10dp)
            val spacingInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f,
                context.resources.displayMetrics
            ).toInt()

            // 데코레이션 추가
            recyclerView!!.addItemDecoration(ItemSpacingDecoration(spacingInPixels))
        }

        // The adapter keeps this same comments list, so buildDisplayList rewriting it in place
        // only needs a notify to show.
        adapter = CommentAdapter(
            acvFeed, comments
        )
        adapter.listener = object : CommentAdapter.OnCommentClickListener {
            override fun onItemClick(item: CommentItem) {
            }
        }

        recyclerView?.adapter = adapter

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (linearLayoutManager != null) {
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // totalItemCount counts replies too; for example 100 top-level comments plus
                    // 40 replies make 140 rows, and row 139 becoming visible triggers
                    // loadComments(100).
                    val totalItemCount = adapter.getItemCount()

                    // itemsReceived holds the size of the last page only, so a page shorter than
                    // the 100 requested is treated as the last one.
                    if (itemsReceived < 100) return

                    // When the last row is visible, the next request skips as many top-level
                    // comments as have been received.
                    if (lastVisibleItem == totalItemCount - 1 && !isLoading) {
                        loadComments(commentList.size)
                    }
                }
            }
        })

        // The first page starts at offset 0, which also empties the stored comments and replies.
        loadComments(0)

        // Each tap sends a like for this post id through the view model, building the service with
        // the same flags as every other request here.
        binding.likeButton.setOnClickListener(View.OnClickListener {
            val postService = Api<PostService>().create(
                PostService::class.java, true, false
            )
            viewModel.upLike(postService, post.id)
        })

        binding.sendButton.setOnClickListener(View.OnClickListener {
            val str = binding.commentInput.getText().toString().trim { it <= ' ' }
            // The trim drops every leading and trailing char up to the space code, so input of
            // only whitespace counts as empty and shows the input-needed message.
            if ("" != str) {
                val profileResp = PridatecApplication.getUserProfile()
                if (profileResp == null) {
                    showToastMessage(this@CommentFragment.getString(R.string.home_login_need))
                    return@OnClickListener
                }
                val postInfo = PostInfo()
                postInfo.userid = (profileResp.user.id)
                postInfo.userName = (profileResp.user.name)
                postInfo.pid = (post.id)
                postInfo.ppid = (0)
                postInfo.photo = (profileResp.user.photo)
                postInfo.contents = (str)

                // send comment
                ClickHandler2(this, 13).onClick(binding.sendButton)
            } else {
                showToastMessage(getString(R.string.home_need_input_msg))
            }
        })
    }

    /**
     * Requests up to 100 top-level comments starting at skip. The response appends its page to
     * commentList, then sends one reply request per comment with children or, when none has any,
     * builds the display list at once.
     */
    fun loadComments(skip: Int) {
        subReplyCount = 0
        replyResponseCount = 0
        // Set before enqueue so scrolling cannot start a second request for the same page.
        isLoading = true

        // clear
        if (skip == 0) {
            commentList.clear()
            replyList.clear()
        }

        val retrofit =
            Api<PostService>().create(PostService::class.java, true, false)

        val call = retrofit.getComments(post.id, start = skip, limit = 100)

        call.enqueue(object : Callback<ArrayList<CommentItem>> {
            override fun onResponse(
                call: Call<ArrayList<CommentItem>>,
                response: Response<ArrayList<CommentItem>>
            ) {
                // Cleared for successful and error responses alike, so paging can resume either
                // way.
                isLoading = false
                if (response.isSuccessful()) {
                    // 정상적으로 통신이 성공된 경우
                    val jsonConverter = JsonConverter()
                    // The body is turned to JSON only for the debug log line.
                    val strJson = jsonConverter.toJson(response.body())
                    Log.d("Tag", "requestComments onResponse  " + strJson)

                    // itemsReceived and comments are reset only here, after a successful
                    // first-page response, so old rows stay on screen until it arrives.
                    if (skip == 0) {
                        itemsReceived = 0
                        comments.clear()
                    }
                    // This page's size, not a running total; pages of 100 then 37 leave 37, which
                    // stops further paging.
                    itemsReceived = response.body()!!.size

                    val body = response.body() as ArrayList<CommentItem>

                    // check reply
                    for (item in body) {
                        // Counted before commentList.addAll, so it decides below whether reply
                        // requests are sent.
                        if (item.children > 0) subReplyCount++
                    }

                    // set items
                    commentList.addAll(body)

                    // load subReplies
                    if (subReplyCount > 0) {
                        // One request per parent id, asking for its first 100 replies from offset
                        // 0.
                        for (item in body) {
                            if (item.children > 0) {
                                val parentId = item.id
                                val retrofit =
                                    Api<PostService>().create(
                                        PostService::class.java,
                                        true,
                                        false
                                    )

                                val call = retrofit.getReplys(post.id, parentId, 0, 100)
                                call.enqueue(
                                    ApiCallbacks(
                                        this@CommentFragment,
                                        12
                                    )
                                )
                            }
                        }
                    } else {
                        // With no replies to wait for, the display list is rebuilt straight from
                        // commentList.
                        buildDisplayList()
                    }
                } else {
                    // 통신이 실패한 경우(응답코드 3xx, 4xx 등)
                    Log.d(
                        "Tag",
                        "requestComments onResponse onFailure " + response.errorBody()
                            ?.string()
                    )
                }
            }

            // Clearing isLoading lets a later scroll to the last row try the same page again.
            override fun onFailure(call: Call<ArrayList<CommentItem>>, t: Throwable) {
                // 통신 실패 (인터넷 끊킴, 예외 발생 등 시스템적인 이유)
                isLoading = false
                Log.d("Tag", "requestComments onFailure")
            }
        })
    }

    /**
     * Picks the row layout per item: pid 0 uses the comment row, any other pid the reply row.
     */
    class CommentAdapter(
        acv: AcvFeed,
        val comments: ArrayList<CommentItem>
    ) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
        private val LOCALE: Locale? = Locale.forLanguageTag("en")
        private val dateFormat = DatePatterns("yyyy.MM.dd HH:mm")
        /**
         * Taken from the parent in onCreateViewHolder; the menu and reply label read it, and a
         * bound row's holder was created by this adapter, so it is set by then.
         */
        var context: Context? = null
        var listener: OnCommentClickListener? = null

        override fun getItemViewType(position: Int): Int {
            val item = comments.get(position)
            val isReply = item.pid != 0L
            return if (isReply) 1 else 0 // 1은 Reply, 0은 일반 아이템
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CommentViewHolder {
            context = parent.getContext()

            val layoutId = if (viewType == 0) R.layout.item_post_comment_row else R.layout.item_post_reply_row

            val layout = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)

            return CommentViewHolder(layout)
        }

        override fun onBindViewHolder(
            holder: CommentViewHolder,
            position: Int
        ) {
            val i = holder.bindingAdapterPosition
            val item = comments.get(i)

            // set text
            val v = holder.itemView
            val photo = item.photo
            if (photo == null || "" == photo) {
                Glide.with(v).load(2131231324).into(holder.photo)
            } else {
                Glide.with(v)
                    .load(ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fit,h_90,q_auto,w_90")) // 로드할 이미지의 URL
                    .placeholder(2131231324)
                    .circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.photo)
            }

            // Replies show the author and the parent author; name A with pUserName B shows "A
            // reply to B".
            if (item.pid == 0L) holder.name?.setText(item.name)
            else holder.name?.setText(item.name + " reply to " +  item.pUserName)

            holder.pUserName?.setText(item.pUserName)
            holder.contents?.setText(item.contents)

            /* left out: a relative-time formatter whose result is unused
            val relativeTime = RelativeTime()
            val timeSpan = relativeTime.format(item.regDate)
            */

            val messages = ResourceBundle.getBundle(
                "com.github.marlonlom.utilities.timeago.messages",
                LOCALE!!
            )

            // Time-ago text uses English messages the library builds from LOCALE, with regDate
            // passed unchanged to TimeAgo.using.
            val messageSpec = TimeAgoMessages.Builder().withLocale(LOCALE).build()
            /* left out: the library builds its bundle from the locale
            messageSpec.bundle = (messages)
            */

            // set time value
            holder.timeAgo?.setText(TimeAgo.using(item.regDate, messageSpec))

            val myUser = PridatecApplication.getUserProfile()
            val myUserInfo = if (myUser != null) myUser.user else null

            // check user
            val visibility =
                if (myUser != null && myUserInfo != null && item.userId == myUserInfo.id) View.VISIBLE else View.INVISIBLE
            // The menu shows only on the signed-in user's own comments; INVISIBLE keeps its space
            // so rows stay aligned.
            holder.menu.setVisibility(visibility)

            // set click event
            holder.photo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })

            // The popup gets the adapter, item and holder so a delete can find its row.
            holder.menu.setOnClickListener(View.OnClickListener { view ->
                val popupMenu = PopupMenu(this.context!!, view)
                popupMenu.getMenuInflater().inflate(R.menu.menu_comment_manager, popupMenu.getMenu())

                popupMenu.setOnMenuItemClickListener(CommentMenuListener(this, item, holder))
                popupMenu.show()
            })

            // Every row, comment or reply, shows the reply label.
            holder.replyLabel?.setVisibility(View.VISIBLE)
            holder.replyLabel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A signed-out user's tap does nothing.
                    val myUserInfo = PridatecApplication.getUserProfile()?.user
                    if (myUserInfo == null) {
                        return
                    }

                    val context = (this@CommentAdapter.context)
                    val remove = ""
                    val postInfo = PostInfo()
                    postInfo.userid = (myUserInfo.id)
                    postInfo.userUid = (myUserInfo.account)
                    postInfo.userName = (myUserInfo.name)
                    // pid is the row's post, as a comment sent from the input has, and ppid the
                    // replied-to comment.
                    postInfo.pid = (item.postId)
                    postInfo.ppid = (item.id)
                    postInfo.photo = (myUserInfo.photo)
                    postInfo.name = (item.pUserName)

                    // The reply is handed on only when the adapter's context is a MainActivity,
                    // via onAction with SET_REPLY; in any other host the tap has no effect.
                    if (context is MainActivity) {
                        val mainActivity = context
                        mainActivity.onAction(COMMENT_TYPE_FUNCTION.SET_REPLY, remove, postInfo)
                    }
                }
            })
        }

        override fun getItemCount(): Int {
            return comments.size
        }

        /** Redraws the list after its comments changed. */
        fun reset() = notifyDataSetChanged()

        interface OnCommentClickListener {
            fun onItemClick(item: CommentItem)
        }

        /**
         * photo and menu are stored non-null, so both row layouts must contain them; the other
         * views are typed nullable and bound with safe calls.
         */
        class CommentViewHolder(val itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val photo: ImageView
            val name: TextView?
            val pUserName: TextView?
            val contents: TextView?
            val timeAgo: TextView?
            val replyLabel: TextView?
            val menu: View

            init {
                photo = itemView.findViewById<ImageView>(R.id.item_comment_photo)
                name = itemView.findViewById<TextView?>(R.id.item_comment_name)
                pUserName = itemView.findViewById<TextView?>(R.id.item_comment_p_user_name)
                contents = itemView.findViewById<TextView?>(R.id.item_comment_contents)
                timeAgo = itemView.findViewById<TextView?>(R.id.item_comment_time_ago)
                replyLabel = itemView.findViewById<TextView?>(R.id.item_comment_select_reply)
                menu = itemView.findViewById<View>(R.id.item_post_comment_menu_wrapper)
            }
        }
    }

    /**
     * Notifies a full change, then scrolls to the top when rows exist and commentList holds at
     * most the last page's size: after a first page of 100, 100 <= 100 scrolls, but after a second
     * page of 100, 200 <= 100 does not.
     */
    private fun build() {
        // 데이터 수정 시 notifyDataSetChanged() 호출
        adapter.notifyDataSetChanged()
        if (comments.size > 0 && commentList.size <= itemsReceived) recyclerView?.scrollToPosition(0)
    }

    /**
     * Each top-level item is added, then, if its children count is positive, its direct replies in
     * replyList order, each followed by its own replies through addReplies; comment 1 with reply 5
     * (pid 1) and reply 9 (pid 5) yields 1, 5, 9.
     */
    fun buildDisplayList() {
        // change display list
        comments.clear()
        for (item in commentList) {
            comments.add(item)

            if (item.children > 0) {
                for (r in replyList) {
                    if (item.id == r.pid) {
                        // add Sub reply
                        comments.add(r)
                        addReplies(r)
                    }
                }
            }
        }

        build()
    }

    /**
     * All direct children of childReply are added, each followed by its own replies.
     */
    fun addReplies(childReply: CommentItem) {
        // Every level scans the whole replyList, so siblings keep the order they have there.
        for (r in replyList) {
            if (childReply.id == r.pid) {
                // add Sub reply
                comments.add(r)
                addReplies(r)
            }
        }
    }

    /**
     * Only the bottom offset is set, so every row, the last included, gets the gap below it.
     */
    class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        public override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 아이템 아래에 간격 추가
            outRect.bottom = spacing
        }
    }

    interface OnLoadListener {
        fun onLoad()
    }
}
