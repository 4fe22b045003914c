/*
 * Wraps one item_post cell: inflate builds the view detached, adds it to the parent only when
 * asked, and bind casts the root to ConstraintLayout and finds the photo by id.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridatec.travel.R

/** A square post photo cell of the home lists (layout 0x7f0c00d8). */
class ItemPostBinding(val root: ConstraintLayout, val photo: ImageView) {

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemPostBinding {
      // Inflating with attach false returns the cell itself rather than the parent.
      val view = inflater.inflate(R.layout.item_post, parent, false)
      if (attach) parent?.addView(view)
      return bind(view)
    }

    @JvmStatic
    fun bind(view: View) = ItemPostBinding(view as ConstraintLayout, view.findViewById(R.id.n7f090205))
  }
}
