/*
 * Declares one Retrofit call that fetches the image list.
 */
package com.pridatec.travel.api.service

import com.pridatec.travel.api.model.Image
import retrofit2.Call
import retrofit2.http.GET

interface ImageService {
    @GET("/api/images")
    fun getImages(): Call<List<Image>>
}
