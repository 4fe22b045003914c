/*
 * Works on a post's badges through one path, /api/posts/{id}/badges: PUT sends a
 * SponsorUpateRequest and returns no body, GET parses the list as BadgeItem values.
 */
package com.pridatec.travel.api.service

import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.model.SponsorUpateRequest

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface SponsorService {
    @PUT("/api/posts/{id}/badges")
    fun setSponsors(
        @Path("id") id: Long?,
        @Body request: SponsorUpateRequest
    )
            : Call<Void>

    @GET("/api/posts/{id}/badges")
    fun getBadgesOfPostAll(
            @Path("id") id: Long?
    )
            : Call<ArrayList<BadgeItem>>
}
