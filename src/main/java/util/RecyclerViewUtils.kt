/*
 * Every method returns the layout manager's item count through itemCount under a different name,
 * so all of them give the same number.
 */
package util

import androidx.recyclerview.widget.RecyclerView

/** Item count of a RecyclerView's layout manager, for the paging scroll listeners. */
object RecyclerViewUtils {

    /**
     * Gives 0 when no layout manager is set.
     */
    @JvmStatic
    fun itemCount(recyclerView: RecyclerView): Int = recyclerView.layoutManager?.itemCount ?: 0

    @JvmStatic
    fun getItemCount(recyclerView: RecyclerView): Int = itemCount(recyclerView)

    @JvmStatic
    fun getTotalItemCount(recyclerView: RecyclerView): Int = itemCount(recyclerView)

    @JvmStatic
    fun totalCount(recyclerView: RecyclerView): Int = itemCount(recyclerView)

    @JvmStatic
    fun adapterItemCount(recyclerView: RecyclerView): Int = itemCount(recyclerView)
}
