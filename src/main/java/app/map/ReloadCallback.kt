package app.map

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reloads the region list after a response; failures are ignored and nothing is reloaded.
 */
class ReloadCallback(private val fragment: RegionListFragment) : Callback<Void?> {

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        fragment.loadCities()
    }

    override fun onFailure(call: Call<Void?>, t: Throwable) {}
}
