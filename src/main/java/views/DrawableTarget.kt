/*
 * Contract for any object that accepts a Drawable through setDrawable.
 */
package views

import android.graphics.drawable.Drawable

interface DrawableTarget {
  fun setDrawable(drawable: Drawable)
}
