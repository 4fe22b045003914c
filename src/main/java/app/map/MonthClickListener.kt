package app.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A month cell of the filter sheet: only the tapped month stays selected. */
class MonthClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val item: MapFilterFragment.MonthItem,
    private val fragment: MapFilterFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        for (month in fragment.months) month.selected = month === item
        fragment.monthFilter = item.month
        adapter.notifyDataSetChanged()
    }
}
