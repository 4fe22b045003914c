package app.profile

import com.pridatec.travel.api.model.CountryItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** GET /api/countries for the profile form: the list the country picker offers. */
class CountryListCallback(private val fragment: UserProfileFragment) : Callback<List<CountryItem>> {
    override fun onResponse(call: Call<List<CountryItem>>, response: Response<List<CountryItem>>) {
        val body = response.body() ?: return
        fragment.countries.clear()
        fragment.countries.addAll(body)
    }

    override fun onFailure(call: Call<List<CountryItem>>, t: Throwable) {
    }
}
