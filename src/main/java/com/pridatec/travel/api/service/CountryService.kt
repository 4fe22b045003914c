/*
 * Declares Retrofit calls that fetch two country lists, one for all countries and one for
 * countries with gifts.
 */
package com.pridatec.travel.api.service

import com.pridatec.travel.api.model.CountryItem
import retrofit2.Call
import retrofit2.http.GET

interface CountryService {
    @GET("/api/countries")
    fun getCountries(): Call<List<CountryItem>>

    @GET("/api/gifts/countries")
    fun getGiftCountries(): Call<List<CountryItem>>
}
