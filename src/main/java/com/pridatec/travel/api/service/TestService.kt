/*
 * Declares one Retrofit GET to /api/test/locations that sends lat, lng, an integer radius and cnt,
 * all required, and parses a list of DestinationCategoryItem.
 */
package com.pridatec.travel.api.service

import com.pridatec.travel.api.model.DestinationCategoryItem

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TestService {
    @GET("/api/test/locations")
    fun getLocations(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("radius") radius: Int,
            @Query("cnt") cnt: Int
    ): Call<List<DestinationCategoryItem>>
}
