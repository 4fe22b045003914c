/*
 * Routes list-item clicks to one of seven actions chosen by type, using item and owner in the way
 * each case expects. The two fields have no fixed roles: in the adapter cases, item holds the
 * adapter and owner holds the data row. The secondary constructor takes the owner before the post
 * but stores them in the primary order. Each case casts both fields, so a mismatched pair throws
 * ClassCastException on click.
 */
package app.callbacks3

import android.view.View
import app.country.CountrySearchFragment
import app.feed.PostListFragment
import app.mapgrid.BaseFragment
import app.feed2.HashTagFragment
import app.gift.GiftNgoFragment
import app.travel.post.ReportType
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.GiftNgoItem
import com.pridatec.travel.api.model.HashTagItem
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.LikeRefreshCallback
import com.pridatec.travel.ui.user.ItemComments
import com.pridatec.travel.ui.user.UserPostsFragment
import com.pridatec.travel.viewmodel.ViewModelSponsor

// Click handler for list items; [type] selects how [item] and [owner] are used.
class ItemClickListener(
    val type: Int,
    val item: Any,
    val owner: Any,
) : View.OnClickListener {
    /**
     * The arguments are reordered into the primary constructor, so item gets the post and owner
     * gets the fragment.
     */
    constructor(type: Int, owner: BaseFragment, item: PostItem): this(type, item, owner)

    override fun onClick(v: View) {
        when(type) {

            0 -> {
                val item = item as PostItem
                val that = owner as AcvFeed
                // Only an unliked post sends a request, and since isLike is false here the request
                // always carries true. The like button is disabled before the call, and
                // LikeRefreshCallback receives both the post and the feed.
                if (!item.isLike) {
                    that.binding.btnLike.isEnabled = false
                    val request = LikeRequest(!item.isLike)
                    val api = Api<PostService>().create(PostService::class.java,true)
                    api.setLike(item.id, request)
                        .enqueue(LikeRefreshCallback(item, that))
                }
            }
            1 -> {
                val item = item as GiftNgoFragment.GiftNgoAdapter
                val that = owner as GiftNgoItem
                // Here item is the adapter and owner is the NGO row, which is passed to the
                // adapter's listener if one is set.
                item.listener?.onOpenWebsite(that)
            }

            2 -> {
                item as PostItem
                owner as PostListFragment
                // The post-click callback runs first if it is set. Then the sponsor state is
                // cleared, this post becomes the sponsor post, and the UI switches to
                // DONATED_USERS.
                owner.viewModel.onPostClick?.invoke(item)
                val viewModel2 = owner.sponsorViewModelProvider
                (viewModel2.value as ViewModelSponsor).clearState()
                (viewModel2.value as ViewModelSponsor).sponsorPost = item
                owner.mainViewModel.uiStateLive.setValue(ReportType.DONATED_USERS)
            }

            3 -> {
                item as CountrySearchFragment.CountryAdapter
                owner as CountryItem
                // The same adapter-and-row pattern applies: the selected country goes to the
                // adapter's listener, if any.
                item.listener?.onCountrySelected(owner)
            }

            4 -> {
                item as HashTagFragment.HashTagAdapter
                owner as HashTagItem
                // The tapped hashtag row goes to the adapter's listener, if one is set.
                item.listener?.onTagSelected(owner)
            }

            5 -> {
                val that = owner as UserPostsFragment
                val item = item as PostItem
                // Same sponsor flow as case 2, but without the onPostClick callback.
                val sponsorViewModel = that.sponsorViewModel
                (sponsorViewModel as ViewModelSponsor).clearState()
                (sponsorViewModel as ViewModelSponsor).sponsorPost = item
                that.mainViewModel.uiStateLive.setValue(ReportType.DONATED_USERS)
            }

            else -> {
                // Any other type is a comment-row click, forwarded to the comments view's item
                // listener if one is set.
                val that = item as ItemComments
                val comment = owner as CommentItem
                that.onItemClickListener?.onItemClick(comment)
            }
        }
    }

}

/** The recommended list's posts view model. */
private val PostListFragment.viewModel get() = postsViewModel
