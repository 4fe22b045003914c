package app.callbacks3

import android.widget.Toast
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.ui.AcvFeedback

/** Kind 0: AcvFeedback's observer of the feedback result; success toasts and closes, an error toasts. */
class UiHandler(val activity: AcvFeedback, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is VmResponse.Success<*>) {
            Toast.makeText(activity, "Thank you for your feedback", Toast.LENGTH_SHORT).show()
            activity.finish()
        } else if (result is VmResponse.Error<*>) {
            Toast.makeText(activity, "Failed to send feedback", Toast.LENGTH_SHORT).show()
        }
    }
}
