package app.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object LayoutInflaterHelper {
    /** Inflates [layoutId] with the parent's context; [tag] only names the call. */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attach: Boolean, tag: String = ""): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attach)
}
