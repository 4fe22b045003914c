package views

import android.view.View

/** A [DrawableTarget] that wraps a backing [View]. */
interface ViewDrawableTarget<T : View> : DrawableTarget {

  /**
   * Returns the backing view, typed as T.
   */
  fun getView(): T
}
