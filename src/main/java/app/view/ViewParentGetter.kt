package app.view

import android.view.ViewParent

/**
 * A reusable function returning the parent of the ViewParent it is given.
 */
class ViewParentGetter : (Any) -> Any? {
    override fun invoke(it: Any): Any? {
        return (it as ViewParent).getParent()
    }

    companion object {
        val GET_PARENT = ViewParentGetter()
    }
}
