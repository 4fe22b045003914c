/*
 * Declares Retrofit calls for regions, destinations, hashtags and region bookmarks. No request is
 * sent until the returned Call is executed or enqueued. Adding and deleting a bookmark use the
 * same path and differ only in HTTP method, and these calls return Call<Void>, so only the
 * response status matters.
 */
package com.pridatec.travel.api.service

import com.pridatec.travel.api.model.DestinationCategoryItem
import com.pridatec.travel.api.model.HashTagItem
import com.pridatec.travel.api.resp.RegionResp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationService {
    @GET("/api/regions")
    fun getCities(@Query("isBookmarked") isBookmarked : Boolean = false,
                  @Query("limit") limit : Int,
                  @Query("query") query : String = ""): Call<ArrayList<RegionResp>>

    @GET("/api/destinations")
    fun getDestinations(@Query("catId") catId : Long = 1 ): Call<ArrayList<DestinationCategoryItem>>

    @GET("/api/hashtags")
    fun getHasTags(@Query("keyword") keyword : String,
                   @Query("start") start : Int,
                   @Query("limit") limit : Int = 20): Call<ArrayList<HashTagItem>>

    @POST("/api/regions/{id}/bookmark/")
    fun addBookmark(@Path("id") id: Int
    ): Call<Void>

    @POST("/api/regions/{id}/order/")
    fun orderBookmark(@Path("id") id: Int,
                      @Body body : Map<String, Int>
    ): Call<Void>

    @DELETE("/api/regions/{id}/bookmark/")
    fun delBookmark(@Path("id") id: Int
    ): Call<Void>
}
