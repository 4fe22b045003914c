/*
 * A message dialog that survives re-creation. The caller sets messageResId before showing it. The
 * id is written to the saved state and read back in onCreateDialog, so a rotated dialog shows the
 * same message.
 */
package app.callbacks3

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog showing one message from a string resource, closed with OK. */
class MessageDialog : DialogFragment() {
    /**
     * Must be set before the dialog is shown; it is the only input.
     */
    var messageResId: Int = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("messageResId", messageResId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored bundle wins over the field, which is lost when the system re-creates the
        // fragment. The field is the fallback if the key is absent.
        savedInstanceState?.let { messageResId = it.getInt("messageResId", messageResId) }
        // The OK button has no listener; AlertDialog dismisses on any button press.
        return AlertDialog.Builder(requireContext())
            .setMessage(messageResId)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
