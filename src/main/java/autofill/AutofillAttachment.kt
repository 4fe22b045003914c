package autofill

import android.view.View
import android.view.autofill.AutofillManager
import app.callbacks2.NotificationHelpers

/**
 * Handles the interaction of a [View] with the system [AutofillManager] service.
 */
class AutofillAttachment(
    val view: View,
    val callback: AutofillCallback
) : AutofillListener {
    /**
     * Resolved once in init; construction fails if the view's context has no autofill service.
     */
    val autofillManager: AutofillManager
    init {
        autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: error("Autofill service could not be located.")
        // Runs only after the lookup succeeds, so a failed lookup leaves the view unchanged.
        NotificationHelpers.enableAutofillImportance(view)
    }
}
