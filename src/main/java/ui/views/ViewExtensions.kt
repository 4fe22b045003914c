package ui.views

import android.view.View
import util.CoreUtils

/** CoreUtils.findViewByIdRecursive as a View extension with the caller's view type. */
@Suppress("UNCHECKED_CAST")
fun <T : View?> View.findViewByIdRecursive(id: Int): T = CoreUtils.findViewByIdRecursive(this, id) as T
