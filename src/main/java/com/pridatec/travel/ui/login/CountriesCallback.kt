/*
 * Handles the countries reply with behaviour chosen by kind: only kind 8 acts, treating the target
 * as a ProfileEditFragment, while any other kind ignores both success and failure.
 */
package com.pridatec.travel.ui.login

import com.pridatec.travel.api.model.CountryItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** GET /api/countries for a login form; kind 8: ProfileEditFragment fills its countries and spinner. */
class CountriesCallback(private val target: Any, private val kind: Int) : Callback<List<CountryItem>> {
    override fun onResponse(call: Call<List<CountryItem>>, response: Response<List<CountryItem>>) {
        if (kind == 8) {
            val fragment = target as ProfileEditFragment
            // Dismissed first, so the progress dialog closes even when the body is missing.
            fragment.progress.dismiss()
            val list = response.body() ?: return
            fragment.countries.clear()
            fragment.countries.addAll(list)
            // The countries list is kept even without a view; the spinner is only filled while a
            // view exists.
            if (fragment.view != null) {
                fragment.binding.spinner.setData(ArrayList(list.map { it.name }))
            }
        }
    }

    override fun onFailure(call: Call<List<CountryItem>>, t: Throwable) {
        if (kind == 8) {
            (target as ProfileEditFragment).progress.dismiss()
        }
    }
}
