/*
 * Handles clicks on a post's like button or comment entry, chosen by the order of constructor
 * arguments: (item, presenter) sets kind 0 for like and (presenter, item) sets kind 1 for comment.
 * Both constructors set the lateinit fields, so onClick never finds them uninitialised.
 */
package app.mapgrid

import android.view.View
import app.travel.post.ReportType
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class LikeOrCommentClickListener : View.OnClickListener {
    private lateinit var item: PostItem
    private lateinit var presenter: PostDetailFragment
    private val kind: Int

    constructor(presenter: PostDetailFragment, item: PostItem) {
        kind = 1
        this.presenter = presenter
        this.item = item
    }

    constructor(item: PostItem, presenter: PostDetailFragment) {
        kind = 0
        this.item = item
        this.presenter = presenter
    }

    override fun onClick(view: View) {
        if (kind == 0) {
            // A like is sent only while the post is not liked, so the request body is always true;
            // the button is disabled first so repeat taps cannot queue more requests while
            // RequestCallback kind 1 waits.
            if (!item.isLike) {
                presenter.binding.likeButton.setEnabled(false)
                val likeRequest = LikeRequest(!item.isLike)
                Api<PostService>()
                    .create(PostService::class.java, true)
                    .setLike(this.item.id, likeRequest)
                    .enqueue(RequestCallback(1, presenter, this.item))
            }
        } else {
            presenter.commentViewModel.clearState()
            presenter.commentViewModel.post = this.item
            presenter.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)
        }
    }
}
