/*
 * Binds the category-row layout by looking up its chip list inside a view that is already
 * inflated.
 */
package rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.R

/** The included category row (a horizontal list of category chips). */
class CategoryRowBinding(val root: View, val categoryList: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(view: View): CategoryRowBinding {
            // A missing list fails fast with a NullPointerException naming the resource, rather
            // than returning a half-built binding.
            val list = view.findViewById<RecyclerView>(R.id.n7f0901d8)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.n7f0901d8))
            return CategoryRowBinding(view, list)
        }
    }
}
