package app.callbacks3

import android.widget.Toast
import app.report.ReportUserFragment
import com.pridatec.travel.api.VmResponse

/** Kind 6: ReportUserFragment's observer of the block/report result; success toasts and goes back, an error toasts. */
class CommentAdapter(val fragment: ReportUserFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val context = fragment.context ?: return
        if (result is VmResponse.Success<*>) {
            Toast.makeText(context, "reported", Toast.LENGTH_SHORT).show()
            if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
        } else if (result is VmResponse.Error<*>) {
            Toast.makeText(context, "Report failed. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }
}
