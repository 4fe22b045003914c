/*
 * Declares Retrofit calls for gifts, gem points and NGOs. Each method returns an unstarted Call
 * that the caller must execute or enqueue. Paged lists take start and limit query values, and each
 * endpoint sets its own limit default. The leading slash on each path makes it resolve from the
 * host root of the base URL.
 */
package com.pridatec.travel.api.service

import com.pridatec.travel.api.model.BuyingRequest
import com.pridatec.travel.api.model.BuyingResult
import com.pridatec.travel.api.model.GiftItem
import com.pridatec.travel.api.model.GiftNgoItem
import com.pridatec.travel.api.model.GiveGemsRequest
import com.pridatec.travel.api.model.MyGavePointItem
import com.pridatec.travel.api.model.MyGemPointItem
import com.pridatec.travel.api.model.PostPointItem
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GiftService {

    @GET("/api/gifts")
    fun getGifts(@Query("start") start: Int,
                 @Query("limit") limit: Int = 10,
                 @Query("countryIds") countryIds : String = ""): Call<ArrayList<GiftItem>>

    @POST("/api/gifts/{id}/order")
    fun buyGift(@Path("id") id : Int?,
                 @Body request : BuyingRequest
    ): Call<BuyingResult>

    @POST("/api/points/donate")
    fun giveGems(@Body request : GiveGemsRequest
    ): Call<Void>

    @GET("/api/points/userPoints")
    fun getUserGemPoints(@Query("userId") userId: Long?
    ): Call<MyGemPointItem>


    @GET("/api/points/donated")
    fun getPostPoint(@Query("postId") postId: Long?,
                     @Query("start") start: Int = 0,
                     @Query("limit") limit: Int = 10
    ): Call<PostPointItem>

    @GET("/api/posts/{id}/donated")
    fun getGavePoint(@Path("id") id: Long?
                   ): Call<MyGavePointItem>


    @GET("/api/ngos")
    fun getNgos(@Query("start") start: Int,
                @Query("limit") limit: Int = 40): Call<ArrayList<GiftNgoItem>>
}
