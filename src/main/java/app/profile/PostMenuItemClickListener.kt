/*
 * Carries out the choice made in a post's popup menu in the user's post list. Delete opens a
 * non-cancelable confirmation whose delete button hands off to DeletePostConfirmListener. The four
 * share options each request a share for the post id and differ only in the callback that handles
 * the reply. Edit stores the holder's position on the fragment and opens AcvEditPost with the post
 * under "POST" and request code 10. Report puts the post into the activity's report view model and
 * switches the main UI state. The listener always returns false.
 */
package app.profile

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.newpost.AcvEditPost
import com.pridatec.travel.ui.user.ClipboardUrlCallback
import com.pridatec.travel.ui.user.CopyLinkCallback2
import com.pridatec.travel.ui.user.ShareCallback2
import com.pridatec.travel.ui.user.ShareChooserCallback
import com.pridatec.travel.ui.user.UserPostsFragment
import com.pridatec.travel.ui.user.UserPostsFragment.PostAdapter.PostViewHolder

/**
 * The fragment, post and holder given here are passed unchanged to DeletePostConfirmListener when
 * delete is chosen.
 */
class PostMenuItemClickListener(
        private val owner: UserPostsFragment,
        private val item: PostItem,
        private val holder: PostViewHolder
) : PopupMenu.OnMenuItemClickListener {

    /**
     * owner.context!! throws if the fragment has no context when delete is chosen.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {

        // An item id that matches no branch does nothing and reaches the final return.
        when (menuItem.itemId) {

            // 删除
            R.id.item_post_menu_delete_action -> {
                // 确认删除
                AlertDialog.Builder(owner.context!!)
                        .setMessage(owner.getString(R.string.validate_confirm_delete))
                        .setCancelable(false)
                        .setPositiveButton(owner.getString(R.string.button_delete), DeletePostConfirmListener(owner, item, holder))
                        .setNegativeButton(owner.getString(R.string.button_cancel), null)
                        .show()
            }

            // 复制链接
            R.id.item_post_menu_copy_action -> {
                // 服务接口
                val service = Api<PostService>().create(PostService::class.java, true)
                // 提交数据分享
                service.share(item.id).enqueue(CopyLinkCallback2(owner))
                return false
            }

            // 弹窗分享
            R.id.item_post_menu_share_action -> {
                // 服务接口
                val service = Api<PostService>().create(PostService::class.java, true)
                // 提交数据分享
                service.share(item.id).enqueue(ShareCallback2(owner))
            }

            // 链接分享
            R.id.item_post_menu_link_action -> {
                // 服务接口
                val service = Api<PostService>().create(PostService::class.java, true)
                // 提交数据分享
                service.share(item.id).enqueue(ClipboardUrlCallback(owner))
            }

            // 系统分享
            R.id.item_post_menu_share_chooser -> {
                // 服务接口
                val service = Api<PostService>().create(PostService::class.java, true)
                // 提交数据分享
                service.share(item.id).enqueue(ShareChooserCallback(owner))
                return false
            }

            // 编辑
            R.id.item_post_menu_edit_action -> {
                // 当前位置
                owner.currentPosition = holder.bindingAdapterPosition
                // 编辑器
                val intent = Intent(owner.context, AcvEditPost::class.java)
                // 要素
                intent.putExtra("POST", item)
                // 请求结果:删除和编辑
                @Suppress("DEPRECATION")
                owner.startActivityForResult(intent, 10)
            }

            // 举报
            R.id.item_post_menu_report_action -> {
                // 共享-举报对象
                val reportViewModel = androidx.lifecycle.ViewModelProvider(owner.requireActivity())[com.pridatec.travel.viewmodel.ViewModelReport::class.java]
                // The report view model comes from the activity's ViewModelProvider, so other
                // users of that provider get the same instance. clearReportTarget runs before
                // reportedPost is assigned, and reportedPost is set before uiStateLive switches to
                // REPORT_POST.
                reportViewModel.clearReportTarget()
                // 赋值
                reportViewModel.reportedPost = item
                // 举报文章内容
                owner.mainViewModel.uiStateLive.value = ReportType.REPORT_POST
                return false
            }
        }

        // Delete, share, link and edit, as well as unmatched ids, finish here with the same false
        // result as the early returns.
        return false
    }

}
