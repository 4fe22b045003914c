package app.listeners

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.OnFailureListener

/** Kind 8 (post detail translation): a failed language check or translation shows a toast. */
class TaskFailureListener(val fragment: Fragment, val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        val context = fragment.context ?: return
        Toast.makeText(context, context.getString(2131886424), Toast.LENGTH_SHORT).show()
    }
}
