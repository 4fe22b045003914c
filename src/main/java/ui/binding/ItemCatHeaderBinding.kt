package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatec.travel.R

/** The category title and description at the start of the home category strip. */
class ItemCatHeaderBinding(val root: View) {
  val title: TextView = root.findViewById(R.id.title)
  val description: TextView = root.findViewById(R.id.description)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
      ItemCatHeaderBinding(inflater.inflate(R.layout.item_cat_header, parent, false).also {
        if (attach) parent?.addView(it)
      })
  }
}
