/*
 * Adapter that shows the fragment's address names as plain TextView rows and attaches a click
 * listener tied to each row's position.
 */
package app.map

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Simple adapter for the search-suggestion list under the search bar. */
class SuggestionAdapter(
    val fragment: MapFilterFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count is read live from the fragment's list, so changes to that list reach the view only
     * after a notify call.
     */
    override fun getItemCount(): Int = fragment.addressNames.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemView is the TextView built in onCreateViewHolder, so the cast holds.
        holder.itemView.apply {
            (this as TextView).text = fragment.addressNames[position]
            // A new listener is set on every bind so that a recycled row reports its current
            // position.
            setOnClickListener(SuggestionClickListener(fragment, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val tv = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // setPadding takes pixels, and textSize 14f is in sp. Text longer than two lines is
            // cut off.
            setPadding(48, 28, 48, 28)
            textSize = 14f
            setTextColor(0xFF333333.toInt())
            maxLines = 2
        }
        return SuggestionViewHolder(tv)
    }

    class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
