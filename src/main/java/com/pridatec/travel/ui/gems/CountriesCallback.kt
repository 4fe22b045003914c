package com.pridatec.travel.ui.gems

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.CountryItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Replaces the list with the loaded countries, then re-checks those whose id is in selectedIds.
 */
class CountriesCallback(
    val owner: CountryPickerFragment,
) : Callback<List<CountryItem>> {

    /**
     * Failures are ignored and the list stays as it was.
     */
    override fun onFailure(
        call: Call<List<CountryItem>>,
        t: Throwable,
    ) {
    }

    override fun onResponse(
        call: Call<List<CountryItem>>,
        response: Response<List<CountryItem>>,
    ) {
        if (TaskHelper.isSuccessful(call, "call", response, "response")) {
            val list = response.body()

            if (list != null && owner.isAdded) {
                owner.countries.clear()
                // The "all" row (id 0) leads the list, checked until a saved choice is restored.
                owner.countries.add(CountryItem(0, "", owner.getString(com.pridatec.travel.R.string.h4_all_countries), "").apply { isChecked = true })
                owner.countries.addAll(list)

                for (c in owner.countries) {
                    for (selId in owner.selectedIds) {
                        if (c.id == selId) {
                            // A match means the list is non-empty, so countries[0] exists;
                            // restoring any selection unchecks the first row.
                            owner.countries[0].isChecked = false
                            c.isChecked = true
                        }
                    }
                }

                owner.adapter?.notifyDataSetChanged()
            }
        }
    }
}
