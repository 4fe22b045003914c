/*
 * Declares form-encoded calls to the OAuth token endpoint and to a social sign-in endpoint. The
 * password grant returns a Call that the caller must execute or enqueue, while refresh and Google
 * sign-in return RxJava Observables.
 */
package com.pridatec.travel.api.vmservice

import io.reactivex.rxjava3.core.Observable

import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.OauthTokenResp

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {

    @FormUrlEncoded
    @POST("/oauth/token")
    fun getOauthToken(@Field("grant_type") grantType: String = "password",
                      @Field("scope") scope: String = "read",
                      @Field("username") username: String,
                      @Field("password") password: String): Call<OauthTokenResp>

    @FormUrlEncoded
    @POST("/oauth/token")
    fun refreshOauthToken(@Field("grant_type") grantType: String = "refresh_token",
                          @Field("scope") scope: String = "read",
                          @Field("refresh_token") refreshToken: String): Observable<OauthTokenResp>

    @FormUrlEncoded
    @POST("/auth/sns")
    fun googleLogin(@Field("provider") provider: String = "google",
                    @Field("idToken") idToken: String,
                    @Field("country") country: String = PridatecApplication.getContext().resources.configuration.locale.country,
                    @Field("clientType") clientType: String = "android"): Observable<OauthTokenResp>
}
