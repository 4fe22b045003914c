/*
 * Dispatches clicks for eight kinds of rows and buttons, casting payload and target according to
 * kind. Some kinds send a like, or forward an address, gift website, location or user to a
 * nullable listener. Others load the home feed from an offset. The rest copy a posts list into the
 * pager model and set its start index, then publish a map or UI state value.
 */
package app.callbacks3

import android.location.Address
import android.view.View
import app.feed.HomeFragment
import app.feed2.LocationSearchFragment
import app.mapgrid.PostDetailFragment
import app.nearby.NearbySearchFragment
import app.profile.FollowFragment
import app.profile.MapPostGridFragment
import app.profile.RemovePostAction
import app.travel.post.ReportType
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiftItem
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.SearchLocation
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.LikeCallback
import com.pridatec.travel.ui.gems.GiftListFragment

class ItemClickListener3(
    val kind: Int,
    val payload: Any,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val post = payload as PostItem
                val feed = target as AcvFeed
                // Only an unliked post sends a request, so the request built here is always
                // LikeRequest(true). The button is disabled and the progress shown before the
                // call, so further taps on the disabled button send nothing.
                if (!post.isLike) {
                    feed.binding.likeButton.isEnabled = false
                    feed.progress.show()
                    val request = LikeRequest(!post.isLike)
                    val svc = Api<PostService>().create(PostService::class.java, true)
                    svc.setLike(post.id, request).enqueue(LikeCallback(post, feed))
                }
            }
            1 -> {
                val post = payload as PostItem
                val fragment = target as PostDetailFragment
                val vm = fragment.listModel()
                // A linear search by id finds the first match. With list ids 5, 9, 12 and a click
                // on 9, idx becomes 1. A post that is not in the list falls back to the fragment's
                // pageIndex.
                var idx = -1
                var i = 0
                for (p in vm.posts) {
                    if (post.id == p.id) {
                        idx = i
                        break
                    }
                    i++
                }
                if (idx >= 0) {
                    fragment.pagerModel().startIndex = idx
                } else {
                    fragment.pagerModel().startIndex = fragment.pageIndex
                }
                // The pager list is refilled with the current posts before selectedPost and the
                // "zoom" value are set. Observers that LiveData notifies on that assignment
                // therefore already see the filled list.
                fragment.pagerModel().pagerPosts.clear()
                fragment.pagerModel().pagerPosts.addAll(vm.posts)
                fragment.mapViewModel.selectedPost = post
                fragment.mapViewModel.countryLive.value = "zoom"
            }
            2 -> {
                val adapter = payload as NearbySearchFragment.AddressAdapter
                val address = target as Address
                adapter.addressListener?.onAddressSelected(address)
            }
            3 -> {
                val adapter = payload as GiftListFragment.GiftAdapter
                val item = target as GiftItem
                adapter.listener?.onUrlClick(item.website)
            }
            4 -> {
                val fragment = payload as HomeFragment
                val item = target as HomeFragment.PostAdapter.PostViewHolder
                val position = item.bindingAdapterPosition
                // A header adds 10 to the offset: position 3 loads from 13 with a header, and from
                // 3 without one.
                val delta = if (fragment.hasHeader) 10 else 0
                HomeFragment.loadPosts(position + delta, fragment)
            }
            5 -> {
                val adapter = payload as LocationSearchFragment.LocationAdapter
                val item = target as SearchLocation
                adapter.listener?.onLocationSelected(item)
            }
            6 -> {
                val adapter = payload as FollowFragment.FollowersAdapter
                val item = target as User
                adapter.listener?.onUserClick(item)
            }
            else -> {
                val fragment = payload as MapPostGridFragment
                val holder = target as MapPostGridFragment.PostGridAdapter.PostViewHolder
                // The holder's adapter position becomes both the selected position and the pager's
                // start index. The pager list is refilled from the same posts, so the index points
                // into a list with the same order.
                fragment.listModel().selectedPosition = holder.bindingAdapterPosition
                fragment.pagerModel().pagerPosts.clear()
                fragment.pagerModel().pagerPosts.addAll(fragment.listModel().posts)
                val vm = fragment.listModel()
                fragment.pagerModel().startIndex = vm.selectedPosition
                // The remove action and the MAP_POST_LIST state are set last, once the pager list
                // and its index are in place.
                vm.postAction = RemovePostAction(fragment)
                fragment.mainViewModel.uiStateLive.value = ReportType.MAP_POST_LIST
            }
        }
    }

    /**
     * Builds kind 1, with the arguments swapped into payload and target order.
     */
    constructor(target: PostDetailFragment, payload: PostItem) : this(1, payload, target)
}

/** The map post grid keeps its list in the shared posts view model; the post list it opens reads the sheet's. */
private fun MapPostGridFragment.listModel() = postsViewModel
private fun MapPostGridFragment.pagerModel() = botSlideViewModel
