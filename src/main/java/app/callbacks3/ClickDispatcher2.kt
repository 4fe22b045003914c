package app.callbacks3

import common.BaseActivity
import android.location.Address
import android.view.View
import app.callbacks.PostActionListener
import app.mapgrid.PostDetailFragment
import app.mapgrid.UserListFragment
import app.menuinflate.PopupMenuInflater
import app.popup.PostPopupMenu
import app.postmenu.OwnPostMenuListener
import app.report.CommentReportFragment
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.PinRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.ReportSubjectItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.gems.CountryPickerFragment
import com.pridatec.travel.ui.newpost.LocationPickerFragment
import com.pridatec.travel.ui.newpost.UserSearchFragment
import com.pridatec.travel.ui.user.ItemComments
import com.pridatec.travel.ui.user.MyPostsFragment

class ClickDispatcher2(
    val kind: Int,
    val payload: Any,
    val target: Any
) : View.OnClickListener {

    constructor(kind: Int, activity: BaseActivity, item: PostItem) : this(kind, item, activity)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val post = payload as PostItem
                val feed = target as AcvFeed
                val req = PinRequest(!post.isPin)
                Api<PostService>().create(PostService::class.java, true)
                    .setPin(post.id, req)
                    .enqueue(AcvFeed.FeedAdapter.PinRefreshCallback(post, feed))
            }
            1 -> {
                val fragment = payload as UserListFragment
                val user = target as User
                fragment.postsViewModel.value.onUserClicked?.invoke(user)
            }
            2 -> {
                val fragment = target as PostDetailFragment
                val item = payload as PostItem
                val ctx = fragment.requireContext()
                val popupHelper = PostPopupMenu(ctx, fragment.getBinding().moreButton)
                val menu = popupHelper.menu
                if (fragment.isOwnPost) {
                    PopupMenuInflater(ctx).inflate(R.menu.post_my_menu, menu)
                    popupHelper.menuItemClickListener = OwnPostMenuListener(fragment, item)
                } else {
                    PopupMenuInflater(ctx).inflate(R.menu.post_menu, menu)
                    popupHelper.menuItemClickListener = PostActionListener(fragment, item)
                }
                // Show the popup unless it is already showing; it needs an anchor view
                val menuHelper = popupHelper.popup
                if (!menuHelper.isShowing) {
                    if (menuHelper.mAnchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    menuHelper.showPopup(0, 0, false, false)
                }
            }
            3 -> {
                val adapter = payload as CountryPickerFragment.CountryAdapter
                val country = target as CountryItem
                for (c in adapter.countries) {
                    c.checked = false
                }
                country.checked = true
                adapter.notifyDataSetChanged()
            }
            4 -> {
                val adapter = payload as LocationPickerFragment.AddressAdapter
                val address = target as Address
                adapter.addressSelectedListener?.onAddressSelected(address)
            }
            5 -> {
                val fragment = payload as UserSearchFragment
                val user = target as User
                fragment.userClickListener?.onUserClick(user)
            }
            6 -> {
                val adapter = payload as CommentReportFragment.CommentSubjectAdapter
                val subject = target as ReportSubjectItem
                for (item in adapter.items) {
                    item.selected = false
                }
                subject.selected = true
                adapter.listener?.onSubjectSelected(subject.name)
                adapter.notifyDataSetChanged()
            }
            7 -> {
                val post = payload as PostItem
                val fragment = target as MyPostsFragment
                val lazy = fragment.sponsorViewModel
                lazy.value.clearState()
                lazy.value.sponsorPost = post
                fragment.getMainViewModel().uiStateLive.k(ReportType.DONATED_USERS)
            }
            else -> {
                val item = payload as ItemComments
                val comment = target as CommentItem
                item.onItemClickListener?.onItemClick(comment)
            }
        }
    }
}
