/*
 * Wraps one recommended-user cell; its name, avatar and badge views are looked up once, when the
 * binding is built.
 */
package ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pridatec.travel.R

/** A recommended user cell of the home users strip. */
class UserItemBinding(val root: View) {
  val name: TextView = root.findViewById(R.id.name)
  val avatar: ImageView = root.findViewById(R.id.avatar)
  val badge: View = root.findViewById(R.id.badge)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
      UserItemBinding(inflater.inflate(R.layout.item_rec_user, parent, false).also {
        // Because of the safe call, a null parent skips attaching even when attach is true.
        if (attach) parent?.addView(it)
      })
  }
}
