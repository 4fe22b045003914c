/*
 * Shows a list of activity rows with avatars, post thumbnails, read markers and follow buttons,
 * and keeps their read and follow state in step with local storage and the server. onCreateView
 * opens the PushNotiDb Room database and builds the binding from four required views.
 * onViewCreated then attaches an adapter over the fragment's own items list and a scroll listener,
 * and starts a TaskRunner only on the first call. The adapter binds each row and hands clicks to
 * separate listener classes. Marking a row read goes to the database for a positive uid and to the
 * server otherwise.
 */
package app.activity

import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.TaskRunner
import app.callbacks3.ClickDispatcher
import androidx.room.Room as DatabaseBuilder
/* left out: names no class holds
import app.images.ImageRequests
import app.layout.LayoutInflaterHelper
*/
import io.reactivex.rxjava3.schedulers.Schedulers as IoScheduler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler
import app.mapgrid.ActionClickListener
import app.tasks.MarkReadTask
import app.travel.post.ApiErrorOrResultCallback
import app.travel.post.ApiSimpleResultCallback
import app.ui.ImageUrlTransforms
import app.wrapper.TaggedDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.model.ActivityItem
import com.pridatec.travel.api.model.ActivityReadParam
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.localdata.PushNotiDb
import com.pridatec.travel.viewmodel.ViewModelComment
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.ReportFragmentBinding2
import util.CoreUtils

class ActivityFragment : HiltBaseFragment() {
    /**
     * Set in onCreateView and read in onViewCreated, so the view must be created before the
     * binding is used.
     */
    lateinit var binding: ReportFragmentBinding2

    /**
     * The view models are scoped to the host activity, so their state is shared with other
     * fragments of that activity.
     */
    val mainViewModel: ViewModelMain by activityViewModels()
    val sponsorViewModel: ViewModelSponsor by activityViewModels()
    val userViewModel: ViewModelUser by activityViewModels()
    val commentViewModel: ViewModelComment by activityViewModels()
    /**
     * The adapter is given this same list object, so rows added here are the rows it shows once it
     * is notified.
     */
    val items = ArrayList<ActivityItem>()

    lateinit var adapter: ActivityAdapter
    /**
     * Assigned in onCreateView; markRead writes through it for rows with a positive uid.
     */
    lateinit var pushNotiDb: PushNotiDb
    /**
     * Kept on the fragment instance, not the view, so the startup task is not started again when
     * the view is recreated.
     */
    var started = false

    /** Pages in the server's activities; ListRefreshTask asks it for the first page once the stored rows are in. */
    var scrollListener: ActivityScrollListener? = null

    /**
     * Rows are read at the holder's binding position, and every bind attaches fresh listener
     * objects that receive the adapter, the item, the holder and the fragment.
     */
    inner class ActivityAdapter(arrayAct: ArrayList<ActivityItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = arrayAct
        inner class ActivityViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Views are looked up once when the holder is created, so each bind reuses them.
             */
            val readIndicator: View = view.findViewById(R.id.read)
            val avatarView: ImageView = view.findViewById(R.id.avatar)
            val postImage: ImageView = view.findViewById(R.id.post_image)
            val followButton: ImageButton = view.findViewById(R.id.follow_button)

            init {
                // Only required to be present; the title view itself is not kept
                val titleText: TextView = view.findViewById(R.id.activity_title)
            }

            val messageText: TextView = view.findViewById(R.id.activity_message)
        }

        /**
         * Every row inflates the same layout; viewType is not used.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder = ActivityViewHolder(
            LayoutInflater.from(parent.context).inflate(2131493078, parent, false)
        )

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as ActivityViewHolder
            val item = items.get(holder.bindingAdapterPosition)
            val type = item.type

            val avatar = holder.avatarView
            // Type 999 always gets a fixed avatar. Other types show the user's photo, or the
            // default image when photo is null or empty.
            if (type != 999) {
                if (item.photo.isNullOrEmpty()) {
                    Glide.with(holder.view).load(2131231324)
                        .into(avatar)
                } else {
                    // The photo URL is rewritten with a transform string before loading. The
                    // default image also serves as the placeholder while it loads, and the result
                    // is circle cropped and cached on disk in all forms.
                    val photo = ImageUrlTransforms.buildTransformedUrl(item.photo, "c_fit,h_90,q_auto,w_90")
                    Glide.with(holder.view)
                        .load(photo)
                        .override(90)
                        .centerCrop()
                        .placeholder(2131231324)
                        .circleCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(avatar)
                }
            } else {
                Glide.with(holder.view).load(2131231394)
                    .into(avatar)
            }

            // The post thumbnail uses the same transform string, but only the decoded resource is
            // cached on disk.
            Glide.with(holder.view)
                .load(ImageUrlTransforms.buildTransformedUrl(item.postPhoto, "c_fit,h_90,q_auto,w_90"))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.postImage)
            
            val isRead = item.isRead
            val readIndicator = holder.readIndicator
            // The marker's selected state mirrors isRead.
            readIndicator.setSelected(isRead)
            
            // Each bind replaces these listeners, so a recycled holder always acts on the item it
            // now shows; a post-image click uses ActivityClickListener kind 0, which marks the row
            // read and opens the post.
            avatar.setOnClickListener(ItemClickListener(this, item, holder, this@ActivityFragment, 0))
            holder.postImage.setOnClickListener(ActivityClickListener(this, item, holder, this@ActivityFragment, 0))
            readIndicator.setOnClickListener(ActivityItemClickListener(this, item, holder, this@ActivityFragment))
            val activity = item.activity
            val uid = item.uid
            val messageText = holder.messageText
            val followButton = holder.followButton
            // A row with uid 0 takes its text from activity and counts as a follow row when that
            // text contains "followed". Any other uid takes message and counts as a follow row
            // when type is 4. In both cases the post image and the follow button swap visibility.
            // For example, a uid-0 activity containing "followed" shows the follow button, hides
            // the thumbnail and asks for that user's profile.
            if (uid == 0L) {
                messageText.setText(item.activity)
                holder.postImage.setVisibility(if (activity.contains("followed")) 4 else 0)
                followButton.setVisibility(if (activity.contains("followed")) 0 else 4)
                if (item.activity.contains("followed")) {
                    this.observeFollowState(item.userId, holder.bindingAdapterPosition, holder)
                }
            } else {
                messageText.setText(item.message)
                val type = item.type
                // A null type counts as not 4, so the thumbnail stays visible and the follow
                // button does not.
                holder.postImage.setVisibility(if (type != null && type == 4) 4 else 0)
                val type2 = item.type
                holder.followButton.setVisibility(if (type2 != null && type2 == 4) 0 else 4)
                val type3 = item.type
                if (type3 != null && type3 == 4) {
                    this.observeFollowState(item.userId, holder.bindingAdapterPosition, holder)
                }
            }
            val followBtn = holder.followButton
            // Shows the stored follow flag now; FollowStateCallback overwrites it once the profile
            // arrives.
            followBtn.setSelected(item.isFollowing)
            followBtn.setOnClickListener(ActionClickListener(item, this@ActivityFragment, holder, 3))
            // The color test reads activity for every row, including rows whose text comes from
            // message.
            messageText.setTextColor(Color.parseColor(if (activity.contains("gems")) "#01c2b7" else "#78849e"))
        }

        /**
         * Registers a view-lifecycle observer on the shared profile live data and then asks for
         * userId's profile; the observer stays registered until the view is destroyed.
         */
        fun observeFollowState(userId: Long, position: Int, holder: ActivityViewHolder) {
            userViewModel.userProfileLiveData.observe(this@ActivityFragment.viewLifecycleOwner) { response ->
                (response as VmResponse<UserProfileResp>).onSuccess(
                    FollowStateCallback(this, position, holder)
                )
            }
            userViewModel.loadUserProfile(userId)
        }

        fun markRead(item: ActivityItem, position: Int) {
            // A positive uid is handled locally: the flag is set, MarkReadTask writes to
            // pushNotiDb off the main thread, and the row redraws at once without waiting for the
            // write.
            if (item.uid > 0L) {
                item.isRead = true
                val db = this@ActivityFragment.pushNotiDb
                AsyncTask.execute(MarkReadTask(3, db, item))
                notifyItemChanged(position)
            } else {
                // The observer is registered before the request starts, so the answer posted to
                // activityReadLiveData reaches ReadStateCallback, which marks the row read and
                // redraws it.
                userViewModel.activityReadLiveData.observe(this@ActivityFragment.viewLifecycleOwner) { response ->
                    (response as VmResponse<ApiResp>).onSuccess(ReadStateCallback(item, this, position))
                }
                val param = ActivityReadParam()
                val user = userViewModel
                // The request runs on the io scheduler and reports on the main thread; success and
                // error both post to activityReadLiveData, through callbacks built with 1 and 0.
                val disposable = user.repository.setActivityRead(item.id, param)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(
                        ApiSimpleResultCallback(user.activityReadLiveData, 1)::invoke,
                        ApiErrorOrResultCallback(user.activityReadLiveData, 0)::invoke
                    )
                // The subscription is kept by the view model rather than by the fragment.
                user.addDisposable(disposable)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, before the layout is inflated; "push-noti" is the Room
        // database name.
        this.pushNotiDb = DatabaseBuilder.databaseBuilder(
            this.requireContext(),
            PushNotiDb::class.java,
            "push-noti"
        ).build()

        // Inflated without a parent. Each required view is found by a recursive search, and a
        // missing one throws NullPointerException naming that resource.
        val root = inflater.inflate(2131492985, null, false)
        val viewById = CoreUtils.findViewByIdRecursive(root,2131296453)
        if (viewById == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(2131296453)))
        } else {
            val imageView = viewById as ImageView
            var constraintLayout = root as ConstraintLayout
            val viewById_ = CoreUtils.findViewByIdRecursive(root,2131296838)
            if (viewById_ == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.getResources().getResourceName(2131296838)
                    )
                )
            } else {
                val recyclerView = viewById_ as RecyclerView
                val viewById__ = CoreUtils.findViewByIdRecursive(root,2131297252)
                if (viewById__ == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            root.getResources().getResourceName(2131297252)
                        )
                    )
                } else {
                    val textView = viewById__ as TextView
                    val viewById___ = CoreUtils.findViewByIdRecursive(root,2131297367)
                    if (viewById___ == null) {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                root.getResources().getResourceName(2131297367)
                            )
                        )
                    } else {
                        val reportButton = viewById___
                        this.binding = ReportFragmentBinding2(
                            constraintLayout,
                            imageView,
                            recyclerView,
                            textView,
                            reportButton
                        )
                        // The returned view is the binding's root, the same ConstraintLayout
                        // inflated above.
                        constraintLayout = this.binding.root
                        return constraintLayout
                    }
                }
            }
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        this.binding.backButton.setOnClickListener(ClickDispatcher(this, 20))
        // A new adapter is built on each view creation but over the same items list, so rows
        // loaded earlier appear again.
        this.adapter = ActivityAdapter(this.items)
        this.binding.recyclerView.setAdapter(this.adapter)
        // The listener is also kept in scrollListener so code outside the RecyclerView can reach
        // it.
        this.binding.recyclerView.addOnScrollListener(ActivityScrollListener(this).also { scrollListener = it })
        if (!this.started) {
            started = true
            // The first view creation starts TaskRunner kind 7 on a background thread.
            AsyncTask.execute(TaskRunner(this, 7))
        }
    }

    companion object {
        @JvmStatic
        fun fetchPost(fragment: ActivityFragment, postId: Long) {
            Api<PostService>().create(PostService::class.java, true)
                .getAPost(postId).enqueue(TaggedDelegate(fragment, 7) as retrofit2.Callback<com.pridatec.travel.api.model.PostItem>)
        }
    }
}
