/*
 * Handles the answer to a city list request for RegionPickerFragment. It replaces or extends the
 * fragment's cities list with the fetched regions, sorts them by name with CityNameComparator, and
 * puts a letter header entry before each run of names that share an uppercase initial. It then
 * tells the fragment's adapter to redraw. The list and the adapter are the fragment's own objects,
 * so the adapter reads the rebuilt list directly.
 */
package app.map

import com.pridatec.travel.api.resp.RegionResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * With replaceExisting 0 the list is cleared first; any other value keeps the cities already
 * listed and drops only the headers.
 */
internal class CitiesCallback(
    private val fragment: RegionPickerFragment,
    private val replaceExisting: Int
) : Callback<ArrayList<RegionResp>> {

    private val cities = fragment.cities
    private val adapter = fragment.adapter

    override fun onFailure(call: Call<ArrayList<RegionResp>>, t: Throwable) {
    }

    override fun onResponse(call: Call<ArrayList<RegionResp>>, response: Response<ArrayList<RegionResp>>) {
        // A null body leaves the list and adapter as they were, as does a failed request.
        val body = response.body() ?: return
        // 0 replaces the current list, any other value appends to it
        if (replaceExisting == 0) {
            cities.clear()
        } else {
            // Old headers are removed so the rebuild below does not duplicate them or sort them in
            // among the cities.
            cities.removeAll { it.isHeader == true }
        }
        cities.addAll(body)
        val sorted = ArrayList(cities.sortedWith(CityNameComparator()))
        // Inserts a header entry before each group of cities sharing an initial letter
        val merged = ArrayList<RegionResp>()
        var lastHeader: Char? = null
        for (city in sorted) {
            val first = city.name.firstOrNull()?.uppercaseChar()
            // For example, sorted names Aachen, Athens, Berlin give headers A and B. A city with
            // an empty name gets no header and stays in the group before it.
            if (first != null && (lastHeader == null || first != lastHeader)) {
                val header = RegionResp()
                header.fullName = first.toString()
                header.isHeader = true
                merged.add(header)
                lastHeader = first
            }
            merged.add(city)
        }
        // The list is cleared and refilled in place because the adapter reads this same list
        // object.
        cities.clear()
        cities.addAll(merged)
        adapter.notifyDataSetChanged()
    }
}
