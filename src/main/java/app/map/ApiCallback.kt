/*
 * Retrofit callback that flattens the region lists of all categories, in category order, into one
 * list and sets it as the map view model's sub-regions.
 */
package app.map

import com.pridatec.travel.api.model.DestinationCategoryItem
import com.pridatec.travel.api.resp.RegionResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Destinations of the filter's region strip: published as sub-regions (kind 6). */
class ApiCallback(private val fragment: MapFilterFragment, private val kind: Int) : Callback<ArrayList<DestinationCategoryItem>> {
    override fun onResponse(call: Call<ArrayList<DestinationCategoryItem>>, response: Response<ArrayList<DestinationCategoryItem>>) {
        // A null body keeps the previous sub-regions. An empty body sets an empty list, and
        // categories holding 2 and 3 regions give a list of 5.
        val body = response.body() ?: return
        val regions = ArrayList<RegionResp>()
        for (category in body) regions.addAll(category.items)
        fragment.mapViewModel.subRegionsLive.value = regions
    }

    override fun onFailure(call: Call<ArrayList<DestinationCategoryItem>>, t: Throwable) {}
}
