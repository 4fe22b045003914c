/*
 * Serves two roles, chosen by confirmId. A value of 0 publishes the header title text as a
 * StringEvent on the EventBus subject. Any other value toggles the profile details section. The
 * toggle reads detailsLayout's visibility as the current state, then hides or shows the caption,
 * details layout and footer together and flips the more button's label.
 */
package app.profile

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.events.StringEvent
import bus.EventBus

/**
 * 发布标题事件或展开收起详情
 */
class ToggleClickListener2(private val owner: UserProfileFragment2, private val confirmId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (confirmId) {
            // subject is nullable; when it is null, no event is sent.
            0 -> {
                // 发布事件
                EventBus.subject?.onNext(StringEvent(owner.binding.header.titleText.text.toString()))
            }
            else -> {
                // 切换文本框
                if (owner.binding.detailsLayout.visibility == View.VISIBLE) {
                    // 更多按钮文字
                    owner.binding.moreButton.text = "View more"
                    // 隐藏简介
                    owner.binding.captionText.visibility = View.GONE
                    // 隐藏详情区域
                    owner.binding.detailsLayout.visibility = View.GONE
                    // 隐藏详细区域
                    owner.binding.footer.root.visibility = View.GONE
                } else {
                    // 文字最大高度
                    owner.binding.captionText.maxHeight = 10000
                    // 显示简介
                    owner.binding.captionText.visibility = View.VISIBLE
                    // 收起按钮文字
                    owner.binding.moreButton.text = "fold"
                    // 显示详情区域
                    owner.binding.detailsLayout.visibility = View.VISIBLE
                    // 布局参数
                    val currentParams = owner.binding.detailsLayout.layoutParams as ConstraintLayout.LayoutParams
                    // 切换高度
                    currentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // The params are reassigned after the height is switched to WRAP_CONTENT.
                    // Together with the caption's 10000-pixel max height, this lets the section
                    // grow to fit its content.
                    owner.binding.detailsLayout.layoutParams = currentParams
                    // 嵌套滚动
                    owner.binding.detailsLayout.isNestedScrollingEnabled = true
                    // Forces a new measure pass so the changed layout params take effect at once.
                    owner.binding.detailsLayout.requestLayout()
                    // 显示详细区域
                    owner.binding.footer.root.visibility = View.VISIBLE
                }
            }
        }
    }
}
