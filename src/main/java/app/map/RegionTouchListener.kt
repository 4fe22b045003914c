package app.map

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The drag handle of a bookmarked region: a touch starts the drag. */
class RegionTouchListener(private val fragment: RegionListFragment, private val holder: RecyclerView.ViewHolder) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) fragment.itemTouchHelper?.startDrag(holder)
        return false
    }
}
