package util

import android.content.res.Resources

/** dp to px with the display density. */
object DimensionUtil {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)
}

fun Int.dpToPx(): Int = DimensionUtil.dpToPx(this)
