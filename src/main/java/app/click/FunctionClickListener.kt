package app.click

import android.os.Handler
import android.os.Looper
import android.view.View
import app.action.ActionTask

/**
 * A second tap within 300 ms is a double tap; otherwise the single-tap action runs once the
 * window has passed.
 */
class FunctionClickListener(private val task: ActionTask) : View.OnClickListener {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun onClick(v: View) {
        val waiting = pending
        if (waiting != null) {
            handler.removeCallbacks(waiting)
            pending = null
            task.onDoubleTap()
        } else {
            val single = Runnable { pending = null; task.onSingleTap() }
            pending = single
            handler.postDelayed(single, 300)
        }
    }
}
