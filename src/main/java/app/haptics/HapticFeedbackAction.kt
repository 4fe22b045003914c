/*
 * Plays the text-handle-move haptic tick on the given view whenever this HapticAction fires.
 */
package app.haptics

import android.view.HapticFeedbackConstants
import android.view.View

class HapticFeedbackAction(
    private val view: View,
) : HapticAction {
    override fun performHaptic() {
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }
}
