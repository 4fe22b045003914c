/*
 * Routes a view click to one of three actions, casting its untyped constructor arguments to the
 * types each kind expects.
 */
package app.activity

import android.view.View
import android.widget.PopupMenu
import app.profile.CommentMenuListener
import app.profile.PostDetailFragment
import app.travel.post.ReportType
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.ActivityItem
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import app.wrapper.TaggedDelegate
import com.pridatec.travel.ui.user.UserPostsFragment

// kind selects the click action: 0 opens an activity's post, 1 shows a comment's menu, other values open comments of a post
class ActivityClickListener(
    val owner: Any,
    val item: Any,
    val holder: Any,
    val extra: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (owner as ActivityFragment.ActivityAdapter).let {
                val item = item as ActivityItem
                val holder = holder as ActivityFragment.ActivityAdapter.ActivityViewHolder
                val fragment = extra as ActivityFragment
                // The view is selected and the item marked read through the adapter before the
                // post is fetched; the fetched post is delivered to a TaggedDelegate on the
                // fragment with tag 7.
                v.isSelected = true
                it.markRead(item, holder.bindingAdapterPosition)
                val postService = Api<PostService>().create(PostService::class.java, true)
                postService.getAPost(item.postId).enqueue(TaggedDelegate(fragment, 7) as retrofit2.Callback<PostItem>)
            }
            1 -> (owner as PostDetailFragment.CommentAdapter).let {
                // For kind 1 the arguments shift: item carries the comment view holder, holder the
                // PostDetailFragment, and extra the CommentItem.
                val holder = item as PostDetailFragment.CommentAdapter.CommentViewHolder
                val fragment = this.holder as PostDetailFragment
                // The popup is anchored to the row's more button, and its choices go to a
                // CommentMenuListener that gets the fragment, the comment and the holder.
                PopupMenu(holder.moreButton.context, holder.moreButton).apply {
                    menuInflater.inflate(2131623939, menu)
                    setOnMenuItemClickListener(CommentMenuListener(fragment, extra as CommentItem, holder))
                }.show()
            }
            else -> (owner as UserPostsFragment).let {
                val item = item as PostItem
                val adapter = holder as UserPostsFragment.PostAdapter
                val viewHolder = extra as UserPostsFragment.PostAdapter.PostViewHolder
                // Old comment state is cleared before the post is chosen. onRetry captures the
                // adapter and view holder, so a retry refreshes the row at its binding position at
                // retry time, not at click time.
                it.commentViewModel.clearState()
                it.commentViewModel.selectedPost = item
                it.commentViewModel.onRetry = { adapter.refreshPost(viewHolder.bindingAdapterPosition, item) }
                // The shared UI state changes last, so selectedPost and onRetry are already set
                // when observers react to COMMENT.
                it.mainViewModel.uiStateLive.value = ReportType.COMMENT
            }
        }
    }
}
