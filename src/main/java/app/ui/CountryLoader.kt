/*
 * Parses the bundled countries.json asset into country items once, when the object is first
 * accessed, and collects each name. If an IOException occurs, the trace is printed and countries
 * stays unassigned, so reading it later throws.
 */
package app.ui

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.model.CountryItem

import java.io.IOException

object CountryLoader {
    lateinit var countries: List<CountryItem>
        private set

    val countryNames = ArrayList<String>()

    init {
        try {
            val inputStream = PridatecApplication.AppHelper.instance().assets.open("countries.json")
            val bytes = ByteArray(inputStream.available())
            inputStream.use { it.read(bytes) }
            val jsonString: String = String(bytes)
            val token = object : TypeToken<List<CountryItem>>() {}
            countries = Gson().fromJson(jsonString, token.type) as List<CountryItem>
            // Names are added in list order, so each index in countryNames matches the same index
            // in countries.
            for(country in countries) {
                countryNames.add(country.name)
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
