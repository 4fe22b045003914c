/*
 * Declares a Retrofit endpoint that returns destination categories as an RxJava Observable.
 */
package com.pridatec.travel.api.vmservice

import io.reactivex.rxjava3.core.Observable

import com.pridatec.travel.api.resp.DestinationCategoryRes

import paging.ItemList

import retrofit2.http.GET
import retrofit2.http.Query

interface DestinationService {

    /**
     * Omitting catId sends catId=1 in the query.
     */
    @GET("/api/destinations")
    fun getDestinations(@Query("catId") catId: Long = 1L): Observable<ItemList<DestinationCategoryRes>>
}
