/*
 * Switches post and comment text between original and translated form on four screens, and sends a
 * pin toggle for the user's own posts. The toggle label's own text acts as the state. When it
 * equals the label_hide_translated_text string, a tap runs ML Kit language identification on the
 * content and passes the result to a handler for that screen. Otherwise the tap writes that string
 * back into the label and restores the original text. Two constructors fill the fields, and
 * onClick casts them back per kind, so the kind and the stored objects must match.
 */
package app.feed

import android.util.Log
import android.view.View
import android.widget.TextView
import app.callbacks2.CallbackAdapter
import app.callbacks2.EventDispatcher
import app.callbacks2.ListenerAdapter
import app.callbacks3.PostsFragment
import app.callbacks3.SuccessCallback
import app.callbacks3.SuccessCallback as SuccessListener
import app.profile.PostDetailFragment
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PinRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.user.MyPostsFragment
import com.pridatec.travel.ui.user.PinCallback
import com.pridatec.travel.ui.user.TranslateUserPostLambda
import com.pridatec.travel.ui.user.UserPostsFragment
import java.io.Serializable

/**
 * Toggles between translated and original text of posts and comments; the last kind toggles a pin.
 */
class TranslateClickListener : View.OnClickListener {
    /**
     * Set to 4 by the pin constructor; the generic constructor passes 0 to 3, and any other value
     * there also runs the pin branch.
     */
    private val kind: Int
    /**
     * The row's view holder, or for kind 1 the comment's translate label.
     */
    private val view: Any
    /**
     * Holds the fragment for kinds 0 to 3 and the kotlin.jvm.internal.Ref.LongRef value for kind 4. [parent] holds the
     * adapter, or for kind 1 the comment's text view.
     */
    private val owner: Any
    /**
     * The post, or for kind 1 the comment, whose contents are identified and restored.
     */
    private val data: Serializable?
    private val parent: Any?

    constructor(post: PostItem, holder: MyPostsFragment.PostAdapter.PostViewHolder, adapter: MyPostsFragment.PostAdapter, initPin: kotlin.jvm.internal.Ref.LongRef) {
        // The LongRef is kept in owner so that the pin branch can hand it to PinCallback.
        this.kind = 4
        this.data = post
        this.view = holder
        this.owner = initPin
        this.parent = adapter
    }

    /**
     * Used for kinds 0 to 3. Parent may be null only for kind 1, whose target text view is reached
     * through safe calls; the other kinds cast it to a non-null adapter.
     */
    constructor(view: Any, fragment: PostsFragment, data: Serializable?, parent: Any?, kind: Int) {
        this.kind = kind
        this.view = view
        this.owner = fragment
        this.data = data
        this.parent = parent
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = view as PostListFragment.PostAdapter.PostViewHolder
                val fragment = owner as PostListFragment
                val post = data as PostItem
                val adapter = parent as PostListFragment.PostAdapter

                val contentsLabel = holder.contentsLabel
                // A label equal to the hide string means this tap starts translation; any other
                // label text means it restores the original.
                if (contentsLabel.text == fragment.getString(R.string.label_hide_translated_text)) {
                    val inputText = post.contents
                    // Null contents leave both the label and the text untouched, so the tap does
                    // nothing.
                    if (inputText != null) {
                        val client = LanguageIdentification.getClient()
                        val task = client.identifyLanguage(inputText)
                        val handler = TranslateLanguageHandler(fragment, inputText, holder, adapter)
                        // On success the handler receives the identified language along with the
                        // fragment, text, holder and adapter it was built with; failures go to
                        // CallbackAdapter with 8.
                        task.addOnSuccessListener(SuccessCallbackListener(handler, 0))
                            .addOnFailureListener(CallbackAdapter(fragment, 8))
                    }
                } else {
                    // Show the original text again
                    contentsLabel.setText(fragment.requireContext().getString(R.string.label_hide_translated_text))
                    val contents = post.contents
                    val contentsView = holder.contentsView
                    // Empty or null contents clear the view. Otherwise the raw contents go into
                    // the view's state, and hashtag highlighting is added and applied again to the
                    // restored text.
                    if (contents != null && contents.length != 0) {
                        contentsView.state.text = post.contents
                        contentsView.addHighlight(adapter.hashtagStyle)
                        contentsView.applyHighlights()
                    } else {
                        contentsView.setText("")
                    }
                }
            }
            1 -> {
                val textTranslate = view as TextView
                val fragment = owner as PostDetailFragment
                val comment = data as CommentItem

                // The comment's translate label is compared with the hide string in the same way
                // as the labels of the post kinds.
                val showsTranslateLabel = textTranslate.text == fragment.getString(R.string.label_hide_translated_text)
                val targetView = parent as TextView?
                if (showsTranslateLabel) {
                    // The contents are logged at debug level before the null check, so a comment
                    // without contents logs the text null.
                    Log.d("Tag", "textTranslate " + comment.contents)
                    // A comment without contents ends the tap here and leaves the label unchanged.
                    val inputText = comment.contents ?: return

                    val identifier = LanguageIdentification.getClient()
                    val task = identifier.identifyLanguage(inputText)

                    // The target text view may be null; the handler receives it as it is.
                    val handler = TranslateCommentHandler(fragment, inputText, textTranslate, targetView)
                    task.addOnSuccessListener(SuccessCallbackListener(handler, 1))
                        .addOnFailureListener(CallbackAdapter(fragment, 11))
                } else {
                    textTranslate.setText(fragment.getString(R.string.label_hide_translated_text))

                    val contents = comment.contents
                    if (contents != null && contents.length != 0) {
                        // The safe calls make the restore do nothing when no target text view was
                        // given.
                        targetView?.setText(comment.contents)
                    } else {
                        targetView?.text = ""
                    }
                }
            }
            2 -> {
                val postHolder = view as UserPostsFragment.PostAdapter.PostViewHolder
                val fragment = owner as UserPostsFragment
                val post = data as PostItem
                val adapter = parent as UserPostsFragment.PostAdapter

                // Here contentsContainer serves as the toggle label, and its text is compared with
                // the hide string.
                if (postHolder.contentsContainer.text == fragment.getString(R.string.label_hide_translated_text)) {
                    val inputText = post.contents
                    if (inputText != null) {
                        val client = LanguageIdentification.getClient()
                        // The success callback is built with 3 and a lambda that holds the
                        // fragment, text, holder and adapter; failures go to EventDispatcher with
                        // 14.
                        client.identifyLanguage(inputText)
                            .addOnSuccessListener(SuccessCallback(3, TranslateUserPostLambda(fragment, inputText, postHolder, adapter)))
                            .addOnFailureListener(EventDispatcher(fragment, 14))
                    }
                } else {
                    // Show the original text again
                    postHolder.contentsContainer.setText(fragment.getString(R.string.label_hide_translated_text))
                    val contents = post.contents
                    if (contents != null && contents.length != 0) {
                        postHolder.contentsText.state.text = post.contents
                        postHolder.contentsText.addHighlight(adapter.hashtagStyle)
                        postHolder.contentsText.applyHighlights()
                    } else {
                        postHolder.contentsText.setText("")
                    }
                }
            }
            3 -> {
                val holder = view as MyPostsFragment.PostAdapter.PostViewHolder
                val fragment = owner as MyPostsFragment
                val post = data as PostItem
                val adapter = parent as MyPostsFragment.PostAdapter

                if (holder.contentsContainer.text == fragment.getString(R.string.label_hide_translated_text)) {
                    val inputText = post.contents
                    if (inputText != null) {
                        // Only this kind shows a translating message while identification runs.
                        // While that message is shown the label no longer holds the hide string,
                        // so a tap in the meantime takes the restore branch, provided the two
                        // strings differ.
                        holder.contentsContainer.setText(fragment.getString(R.string.label_translating_post_contents))
                        val client = LanguageIdentification.getClient()
                        val task = client.identifyLanguage(inputText)
                        val handler = TranslateMyPostLambda(fragment, inputText, holder, adapter)
                        task.addOnSuccessListener(SuccessListener(2, handler))
                            .addOnFailureListener(ListenerAdapter(fragment, 11))
                    }
                } else {
                    // Show the original text again
                    holder.contentsContainer.setText(fragment.getString(R.string.label_hide_translated_text))
                    val contents = post.contents
                    if (contents != null && contents.length != 0) {
                        holder.contentsView.state.text = post.contents
                        // This adapter exposes hashtagSpan rather than hashtagStyle; otherwise the
                        // restore works the same as for the other post kinds.
                        holder.contentsView.addHighlight(adapter.hashtagSpan)
                        holder.contentsView.applyHighlights()
                    } else {
                        holder.contentsView.setText("")
                    }
                }
            }
            else -> {
                val post = data as PostItem
                val holder = view as MyPostsFragment.PostAdapter.PostViewHolder
                val initPin = owner as kotlin.jvm.internal.Ref.LongRef
                val adapter = parent as MyPostsFragment.PostAdapter
                // The pin request flips the current state; for example, a pinned post sends false.
                // The LongRef goes with the holder and adapter into PinCallback.
                val request = PinRequest(!post.isPin)
                Api<PostService>().create(PostService::class.java, true)
                    .setPin(post.id, request)
                    .enqueue(PinCallback(post, holder, adapter, initPin))
            }
        }
    }
}
