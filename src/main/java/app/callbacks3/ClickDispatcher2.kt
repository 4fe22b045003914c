/*
 * Routes a click to one of eight behaviours chosen by kind, casting payload and target to the
 * types that kind expects. A mismatched pairing fails with ClassCastException only when the view
 * is clicked. The behaviours toggle a post's pin on the server, open a post's popup menu, and make
 * single selections in the country and report-subject lists. Others forward a user, address or
 * comment to a nullable listener, or point the sponsor view model at a post before switching the
 * main UI state.
 */
package app.callbacks3

import common.BaseActivity
import android.location.Address
import android.view.View
import app.callbacks.PostActionListener
import app.mapgrid.PostDetailFragment
import app.mapgrid.UserListFragment
/* left out: imports of library internals, or replaced by the imports below
import app.menuinflate.PopupMenuInflater
import app.popup.PostPopupMenu
*/
import androidx.appcompat.widget.PopupMenu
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
import com.pridatec.travel.ui.PinRefreshCallback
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

    /**
     * Puts the post in payload and the activity in target, which matches kind 0: it casts payload
     * to PostItem and target to AcvFeed.
     */
    constructor(kind: Int, activity: BaseActivity, item: PostItem) : this(kind, item, activity)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val post = payload as PostItem
                val feed = target as AcvFeed
                // The request carries the opposite of the current flag, so an unpinned post asks
                // to be pinned and a pinned one to be unpinned. PinRefreshCallback receives the
                // result together with the post and the feed.
                val req = PinRequest(!post.isPin)
                Api<PostService>().create(PostService::class.java, true)
                    .setPin(post.id, req)
                    .enqueue(PinRefreshCallback(post, feed))
            }
            1 -> {
                val fragment = payload as UserListFragment
                val user = target as User
                // As in kinds 4 and 5, a null listener makes the click do nothing.
                fragment.postsViewModel.onUserClicked?.invoke(user)
            }
            2 -> {
                val fragment = target as PostDetailFragment
                val item = payload as PostItem
                val ctx = fragment.requireContext()
                val popupHelper = PopupMenu(ctx, fragment.binding.moreButton)
                val menu = popupHelper.menu
                // The owner gets the owner's menu with OwnPostMenuListener, and anyone else gets
                // the general menu with PostActionListener. Both menus are anchored on the
                // fragment's more button.
                if (fragment.isOwnPost) {
                    popupHelper.menuInflater.inflate(R.menu.post_my_menu, menu)
                    popupHelper.setOnMenuItemClickListener(OwnPostMenuListener(fragment, item))
                } else {
                    popupHelper.menuInflater.inflate(R.menu.post_menu, menu)
                    popupHelper.setOnMenuItemClickListener(PostActionListener(fragment, item))
                }
                /* left out: replaced by the mended lines below
                // Show the popup unless it is already showing; it needs an anchor view
                val menuHelper = popupHelper.popup
                if (!menuHelper.isShowing) {
                    if (menuHelper.mAnchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    menuHelper.showPopup(0, 0, false, false)
                }
                */
                popupHelper.show()
            }
            3 -> {
                val adapter = payload as CountryPickerFragment.CountryAdapter
                val country = target as CountryItem
                // Clearing every flag before checking the clicked country keeps exactly one
                // country in the list checked. If the clicked item is not in the list, it is
                // checked while every listed country stays cleared. notifyDataSetChanged redraws
                // all rows, because the old and the new selection can both change.
                for (c in adapter.countries) {
                    c.isChecked = false
                }
                country.isChecked = true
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
                    item.isSelected = false
                }
                subject.isSelected = true
                // The listener gets the subject's name before the list redraws. The same
                // clear-then-select rule as kind 3 applies.
                adapter.listener?.onSubjectSelected(subject.name)
                adapter.notifyDataSetChanged()
            }
            7 -> {
                val post = payload as PostItem
                val fragment = target as MyPostsFragment
                val lazy = fragment.sponsorViewModel
                // The state is cleared before the post is assigned, so the reset cannot wipe the
                // new sponsorPost. Setting uiStateLive afterwards switches to DONATED_USERS.
                lazy.clearState()
                lazy.sponsorPost = post
                fragment.mainViewModel.uiStateLive.value = ReportType.DONATED_USERS
            }
            else -> {
                val item = payload as ItemComments
                val comment = target as CommentItem
                item.onItemClickListener?.onItemClick(comment)
            }
        }
    }
}
