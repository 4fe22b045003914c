/*
 * Handles clicks on a post's contents, comments and like controls in three different post lists,
 * with the behavior fixed by a mode that the chosen public constructor sets. The primary
 * constructor is private, so each mode is always paired with the holder, adapter and extra types
 * that its branch of onClick casts to. Mode 0 either starts language identification of the post
 * text or restores that text with hashtag highlights. Mode 1 hands the post to the shared comment
 * view model, and mode 2 sends a like to PostService.
 */
package app.feed2

import android.view.View
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import app.callbacks2.EventDispatcher
import app.callbacks3.TaskSuccessListener
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.pridatec.travel.ui.user.LikeCallback
import com.pridatec.travel.ui.user.MyPostsFragment
import com.pridatec.travel.ui.user.PostAction
import com.pridatec.travel.ui.user.UserPostsFragment

class ContentClickListener private constructor(
    // 0 toggles the translated contents, 1 opens the comments, 2 likes the post.
    private val mode: Int,
    val item: PostItem,
    private val holder: Any,
    private val adapter: Any,
    private val extra: Any
) : View.OnClickListener
{
    // The holder-first signature with FeedFragment types selects mode 0; the fragment is stored as
    // extra so onClick can read string resources from it.
    constructor(holder: FeedFragment.PostAdapter.PostViewHolder, adapter: FeedFragment.PostAdapter, fragment: FeedFragment, item: PostItem) : this(0, item, holder, adapter, fragment)

    // Item first with UserPostsFragment types sets mode 1, comments.
    constructor(item: PostItem, holder: UserPostsFragment.PostAdapter.PostViewHolder, adapter: UserPostsFragment.PostAdapter, fragment: UserPostsFragment) : this(1, item, holder, adapter, fragment)

    // MyPostsFragment types set mode 2, like.
    constructor(item: PostItem, holder: MyPostsFragment.PostAdapter.PostViewHolder, adapter: MyPostsFragment.PostAdapter, initLike: kotlin.jvm.internal.Ref.LongRef) : this(2, item, holder, adapter, initLike)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val holder = this.holder as FeedFragment.PostAdapter.PostViewHolder
                val fragment = this.extra as FeedFragment
                val adapter = this.adapter as FeedFragment.PostAdapter
                // The label text doubles as toggle state: while it reads the translate string, the
                // view shows the original text, so this click starts translation; any other label
                // means this click restores the original.
                if (holder.contentsLabel.text == fragment.getString(R.string.translate)) {
                    if (item.contents == null) {
                        return
                    }

                    // Identification finishes later on a listener, so the contents, holder and
                    // adapter are captured now for the success handler.
                    LanguageIdentification.getClient().identifyLanguage(item.contents!!).addOnSuccessListener(
                        TaskSuccessListener(
                            3,
                            AsyncSetHighlightedContents(fragment, item.contents!!, holder, adapter)
                        )
                    ).addOnFailureListener(
                        EventDispatcher(fragment, 12)
                    )
                } else {
                    // Resetting the label first makes the next click take the translate branch
                    // again.
                    holder.contentsLabel.text = fragment.getString(R.string.translate)

                    if (item.contents == null || item.contents!!.length == 0) {
                        holder.contents.setText("")
                    } else {
                        // The text goes into the view's state before the hashtag highlight is
                        // added and applied, so highlighting runs on the original contents.
                        holder.contents.state.text = item.contents
                        holder.contents.addHighlight(adapter.hashtagFormat)
                        holder.contents.applyHighlights()
                    }
                }
            }
            1 -> {
                val fragment = this.extra as UserPostsFragment
                val adapter = this.adapter as UserPostsFragment.PostAdapter
                val holder = this.holder as UserPostsFragment.PostAdapter.PostViewHolder
                // The comments open, and the shared view model records which post and holder
                // are refreshed when they close.
                fragment.commentViewModel.clearState()
                fragment.commentViewModel.selectedPost = item
                fragment.commentViewModel.onClosed = PostAction(item, holder, adapter)
                fragment.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)
            }
            else -> {
                val holder = this.holder as MyPostsFragment.PostAdapter.PostViewHolder
                val initLike = this.extra as kotlin.jvm.internal.Ref.LongRef
                val adapter = this.adapter as MyPostsFragment.PostAdapter
                // Liking is one-way here: a post that is already liked sends nothing, so the
                // request body is always true. Disabling the button first stops further taps from
                // sending a second request.
                if (!item.isLike) {
                    holder.likeButton.isEnabled = false
                    val request = LikeRequest(!item.isLike)
                    Api<PostService>().create(PostService::class.java, true).setLike(item.id, request).enqueue(
                        LikeCallback(item, holder, adapter, initLike)
                    )
                }
            }
        }
    }
}
