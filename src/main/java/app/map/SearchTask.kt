/*
 * Runnable that geocodes the query into at most five addresses, rebuilds the fragment's parallel
 * addresses and addressNames lists, and shows or hides the suggestion list. Because it touches
 * views and refreshes the adapter, it has to run on the main thread.
 */
package app.map

import android.location.Geocoder
import android.view.View

/** Looks the typed place up with the Geocoder and shows the addresses as suggestions (kind 1). */
class SearchTask(
    private val fragment: MapFilterFragment,
    private val query: String,
    private val adapter: SuggestionAdapter,
    private val kind: Int
) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        // Any exception, such as having no network or no geocoding backend, becomes an empty
        // result, which hides the list.
        val found = try {
            Geocoder(context).getFromLocationName(query, 5) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        fragment.addresses.clear()
        fragment.addressNames.clear()
        for (address in found) {
            fragment.addresses.add(address)
            // The label falls back from the first address line to the feature name and then to the
            // query, so both lists always grow together.
            fragment.addressNames.add(address.getAddressLine(0) ?: address.featureName ?: query)
        }
        fragment.binding.placeList.visibility = if (found.isEmpty()) View.GONE else View.VISIBLE
        adapter.notifyDataSetChanged()
    }
}
