package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates an adapter row from the parent's context. */
object LayoutInflaterHelper {
    @JvmStatic @JvmOverloads
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attach: Boolean, message: String = ""): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attach)
}
