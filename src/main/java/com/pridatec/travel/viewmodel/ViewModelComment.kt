/*
 * Keeps the state of a comment being written: the target post, the draft text, the comment being
 * replied to, and close and change callbacks. post and replyTarget are second names for
 * selectedPost and selectedComment, so writing either name changes the same field.
 */
package com.pridatec.travel.viewmodel

import app.travel.post.PostMapViewModel
import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.PostService
import javax.inject.Inject

class ViewModelComment @Inject constructor(
    @PridatecPostService val postService: PostService,
    @PridatecDestinationService val destinationService: DestinationService
) : PostMapViewModel() {
    var selectedPost: PostItem? = null
    var content = ""
    var selectedComment: CommentItem? = null
    var onClosed: (() -> Unit)? = null
    var replyTarget: CommentItem?
        get() = selectedComment
        set(value) {
            selectedComment = value
        }

    /**
     * Resets post, draft, reply target and the inherited onRetry, but leaves onClosed and
     * onCommentsChanged set, so those callbacks survive a reset.
     */
    fun clearState() {
        selectedPost = null
        content = ""
        selectedComment = null
        onRetry = null
    }

    fun reset() = clearState()

    /** Run when the comment screen closes, to reload the post's row. */
    var onCommentsChanged: (() -> Unit)? = null

    var post: PostItem?
        get() = selectedPost
        set(value) {
            selectedPost = value
        }
}
