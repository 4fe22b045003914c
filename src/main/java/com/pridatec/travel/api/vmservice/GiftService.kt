/*
 * Declares Retrofit endpoints for listing gifts and NGOs, ordering a gift, reading gem point
 * balances and donation records, and donating gems. Each endpoint returns an RxJava Observable.
 * The list endpoints page by a start offset and a limit.
 */
package com.pridatec.travel.api.vmservice

import io.reactivex.rxjava3.core.Observable

import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.model.BuyingRequest
import com.pridatec.travel.api.model.GiveGemsRequest
import com.pridatec.travel.api.resp.BuyingResp
import com.pridatec.travel.api.resp.GiftNgoResp
import com.pridatec.travel.api.resp.GiftResp
import com.pridatec.travel.api.resp.MyGavePointResp
import com.pridatec.travel.api.resp.MyGemPointResp
import com.pridatec.travel.api.resp.PostPointResp

import paging.ItemList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GiftService {

    @GET("/api/gifts")
    fun getGifts(@Query("start") start: Int, @Query("limit") limit: Int = 10, @Query("countryIds") countryIds: String = ""): Observable<ItemList<GiftResp>>

    @POST("/api/gifts/{id}/order")
    fun buyGift(@Path("id") id: Int?, @Body request: BuyingRequest): Observable<BuyingResp>

    @GET("/api/ngos")
    fun getNgos(@Query("start") start: Int, @Query("limit") limit: Int = 40): Observable<ItemList<GiftNgoResp>>

    @GET("/api/points/userPoints")
    fun getUserGemPoints(@Query("userId") userId: Long?): Observable<MyGemPointResp>

    /**
     * Both donation lookups key on a post id: this one puts it in the path, and getPostPoint sends
     * it as a query parameter with paging from 0 and a limit of 10.
     */
    @GET("/api/posts/{id}/donated")
    fun getGavePoint(@Path("id") postId: Long?): Observable<MyGavePointResp>

    @GET("/api/points/donated")
    fun getPostPoint(@Query("postId") postId: Long?, @Query("start") start: Int = 0, @Query("limit") limit: Int = 10): Observable<PostPointResp>

    @POST("/api/points/donate")
    fun giveGems(@Body request: GiveGemsRequest): Observable<ApiResp>
}
