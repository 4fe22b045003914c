package app.map

import android.widget.Toast

/** Shows the map view model's messages as toasts (kind 0). */
class VmResponseHandler(private val fragment: MapFilterFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val message = value as String?
        if (!message.isNullOrEmpty() && fragment.context != null) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
