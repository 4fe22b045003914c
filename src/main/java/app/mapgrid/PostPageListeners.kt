package app.mapgrid

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.travel.post.ReportType
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.ItemComments

/** A long click that is consumed, so the text keeps no selection menu. */
class ConsumeLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = true
}

/** Closes the gem label it is set on. */
class DismissClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.visibility = View.GONE
    }
}

/** First comment row of a map post page: a tap opens the comments, a long tap the commenter. */
class CommentClickHandler(private val fragment: PostDetailFragment, private val post: PostItem) : ItemComments.OnItemClickListener {
    override fun onItemClick(item: CommentItem) {
        fragment.commentViewModel.post = post
        fragment.mainViewModel.uiStateLive.value = ReportType.COMMENT
    }

    override fun onItemLongClick(item: CommentItem) {
        fragment.loadUser(item.userId)
    }
}

/** Second comment row of a map post page, same actions as the first. */
class CommentTapHandler(private val fragment: PostDetailFragment, private val post: PostItem) : ItemComments.OnItemClickListener {
    override fun onItemClick(item: CommentItem) {
        fragment.commentViewModel.post = post
        fragment.mainViewModel.uiStateLive.value = ReportType.COMMENT
    }

    override fun onItemLongClick(item: CommentItem) {
        fragment.loadUser(item.userId)
    }
}

/** The photo of a map post page: a double tap likes it, a long press opens the big picture. */
class PhotoClickListener(private val fragment: PostDetailFragment, private val post: PostItem) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (!post.isLike) fragment.binding.likeButton.performClick()
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        val intent = android.content.Intent(fragment.requireContext(), com.pridatec.travel.ui.user.AcvBigPicture::class.java)
        intent.putExtra("URL", post.photo)
        fragment.startActivity(intent)
    }
}

/** The photo's click: a second click within 300 ms counts as a double tap. */
class ImageClickHandler(private val listener: PhotoClickListener) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - lastClick < 300) listener.onDoubleTap(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        lastClick = now
    }
}
