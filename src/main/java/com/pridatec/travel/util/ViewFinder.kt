package com.pridatec.travel.util

import android.view.View
import util.CoreUtils

/**
 * Finds a required child view of an inflated layout by id; null when the layout lacks it.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = CoreUtils.findViewByIdRecursive(root, id)
}
