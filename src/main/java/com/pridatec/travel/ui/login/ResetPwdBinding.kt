/*
 * Holds the views of the reset-password layout; inflate builds it from acv_reset_pwd with no
 * parent and looks up each child by id.
 */
package com.pridatec.travel.ui.login

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.pridatec.travel.R
import eightbitlab.com.blurview.BlurView

/** View holder of AcvResetPwd's layout (acv_reset_pwd): background pager, blurred panel, form container. */
class ResetPwdBinding(val root: FrameLayout, val pager: ViewPager2, val blurBottom: BlurView, val container: View) {
    /**
     * Another name for pager, the same view.
     */
    val viewPager: ViewPager2 get() = pager

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ResetPwdBinding {
            // The layout's root must be a FrameLayout, or the cast below throws.
            val view = inflater.inflate(R.layout.acv_reset_pwd, null, false)
            return ResetPwdBinding(
                view as FrameLayout,
                view.findViewById(R.id.pager),
                view.findViewById(R.id.blurBottom),
                view.findViewById(R.id.container)
            )
        }
    }
}
