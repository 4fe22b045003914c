/*
 * Declares the HTTP endpoints for users, sign-in tokens, follows, blocking, locals, feedback,
 * activities and device registration as a Retrofit interface. Most calls return an RxJava
 * Observable, which ServiceProvider.requestApi subscribes on the io scheduler and delivers on the
 * main thread, turning each result into a VmResponse. Kotlin default arguments fill in fixed
 * values at the call site, so Retrofit always receives concrete parameters. Two methods differ in
 * shape: googleLogin returns a Call, and isBlockedUser wraps its body in a Response, so neither
 * fits requestApi's ApiResp bound.
 */
package com.pridatec.travel.api.vmservice

import io.reactivex.rxjava3.core.Observable
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.model.ActivityItem
import com.pridatec.travel.api.model.ActivityReadParam
import com.pridatec.travel.api.model.ApiResponse
import com.pridatec.travel.api.model.BlockRequest
import com.pridatec.travel.api.model.ChangeBgParam
import com.pridatec.travel.api.model.ChangePwdParam
import com.pridatec.travel.api.model.CheckExistsParam
import com.pridatec.travel.api.model.CheckPhoneExistParam
import com.pridatec.travel.api.model.CompleteAuthPhoneParam
import com.pridatec.travel.api.model.FeedbackParam
import com.pridatec.travel.api.model.FollowAddRequest
import com.pridatec.travel.api.model.LeftMenuItem
import com.pridatec.travel.api.model.LocalUserSetParam
import com.pridatec.travel.api.model.LocalVisitParam
import com.pridatec.travel.api.model.LoginRequest
import com.pridatec.travel.api.model.LogoutParam
import com.pridatec.travel.api.model.ReportUserRequest
import com.pridatec.travel.api.model.ReqPhoneAuthParam
import com.pridatec.travel.api.model.ResetPostRequest
import com.pridatec.travel.api.model.ResetPwdRequest
import com.pridatec.travel.api.model.Signup2Request
import com.pridatec.travel.api.model.SignupParam
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.model.UserUpdateRequest
import com.pridatec.travel.api.model.VerifyAuthPhoneParam
import com.pridatec.travel.api.req.LocalUserSetReq
import com.pridatec.travel.api.req.TokenReq
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.api.resp.CheckBlockResp
import com.pridatec.travel.api.resp.CheckExistsResp
import com.pridatec.travel.api.resp.CheckPhoneExistResp
import com.pridatec.travel.api.resp.DestinationUserResp
import com.pridatec.travel.api.resp.FeedbackSubjectResp
import com.pridatec.travel.api.resp.LocalUserAroundResp
import com.pridatec.travel.api.resp.LoginResp
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.api.resp.ReqPhoneAuthResp
import com.pridatec.travel.api.resp.UserLocalResp
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.api.resp.VerifyAuthPhoneResp
import paging.ItemList
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations; with Observable return
 * types nothing is sent until subscription, and each new subscription issues a new request.
 */
interface UserService {
    /**
     * With no arguments this sends catId=36&start=0&limit=10; start and limit page through the
     * list.
     */
    @GET("/api/recommended_users")
    fun getRecUsers(@Query("catId") catId: Int = 36,
                    @Query("start") start: Int = 0,
                    @Query("limit") limit: Int = 10): Observable<ItemList<User>>

    @GET("/api/ui/quickmenu")
    fun getLeftMenu(): Observable<LeftMenuItem>

    /**
     * Form-encoded password grant; grantType and scope have defaults, so callers pass username and
     * password by name.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    fun getOauthToken(@Field("grant_type") grantType: String = "password",
                      @Field("scope") scope: String = "read",
                      @Field("username") username: String,
                      @Field("password") password: String): Observable<OauthTokenResp>

    /**
     * Same endpoint as getOauthToken, but the default grant is refresh_token and only the refresh
     * token is sent.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    fun getOauthTokenRefresh(@Field("grant_type") grantType: String = "refresh_token",
                             @Field("scope") scope: String = "read",
                             @Field("refresh_token") refreshToken: String): Observable<OauthTokenResp>

    /**
     * ids is sent as one string, so joining several ids is up to the caller; withMe is sent as
     * "false" unless set.
     */
    @GET("/api/users")
    fun searchUser(@Query("keyword") keyword: String, @Query("ids") ids: String, @Query("start") start: Int, @Query("limit") limit: Int, @Query("withMe") withMe: Boolean = false): Observable<ItemList<User>>

    @POST("/api/users/login")
    fun login(@Body request: LoginRequest): Observable<LoginResp>

    /**
     * ServiceProvider.regToken sends this through requestApi with an empty callback, so its result
     * is not used there.
     */
    @POST("/api/devices")
    fun regToken(@Body request: TokenReq): Observable<ApiResp>

    /**
     * Same path and body type as regToken, but PUT instead of POST.
     */
    @PUT("/api/devices")
    fun updateDeviceId(@Body device: TokenReq): Observable<ApiResp>

    @GET("/api/users/me")
    fun getMyDataOauth(): Observable<User>

    /**
     * Returns a Call rather than an Observable, so the caller must execute or enqueue it; provider
     * and clientType default to "google" and "android".
     */
    @FormUrlEncoded
    @POST("/auth/sns")
    fun googleLogin(@Field("provider") provider: String = "google", @Field("idToken") idToken: String, @Field("country") country: String, @Field("clientType") clientType: String = "android"): Call<OauthTokenResp>

    /**
     * Shares its path with signup; this one is a PUT and returns the User.
     */
    @PUT("/api/users/register")
    fun signup2(@Body request: Signup2Request): Observable<User>

    /**
     * Multipart upload; the user id goes in the path and the file in a single part.
     */
    @Multipart
    @POST("/api/files/profile/{id}")
    fun uploadProfilePhoto(@Path("id") id: Long, @Part filePart: MultipartBody.Part): Observable<ApiResponse>

    /**
     * POST to the same path that signup2 updates with PUT.
     */
    @POST("/api/users/register")
    fun signup(@Body param: SignupParam): Observable<ApiResp>

    /**
     * Same path as getUserProfile, but without userId, so the server picks the profile.
     */
    @GET("/api/ui/profile")
    fun getMyProfile(): Observable<UserProfileResp>

    @PUT("/api/users/forgot")
    fun sendResetPwd(@Body request: ResetPwdRequest): Observable<ApiResp>

    @GET("/api/destinations/users")
    fun getDestinationUser(@Query("isTop") isTop: Boolean, @Query("start") start: Int, @Query("limit") limit: Int, @Query("isFollowing") isFollowing: Boolean): Observable<ItemList<DestinationUserResp>>

    @POST("/api/follows")
    fun addFollowing(@Body request: FollowAddRequest): Observable<ApiResp>

    /**
     * followId may be null; Retrofit then leaves the query out and the DELETE carries no id.
     */
    @DELETE("/api/follows")
    fun removeFollowing(@Query("followId") followId: Long?): Observable<ApiResp>

    @GET("/api/follows/followings")
    fun getFollowing(@Query("userId") userId: Long?, @Query("name") name: String, @Query("start") start: Int, @Query("limit") limit: Int): Observable<ItemList<User>>

    /**
     * name defaults to an empty string, which is still sent as an empty name parameter.
     */
    @GET("/api/follows/followers")
    fun getFollowers(@Query("userId") userId: Long?, @Query("name") name: String = "", @Query("start") start: Int, @Query("limit") limit: Int): Observable<ItemList<User>>

    @PUT("/api/users/resetHasPost")
    fun resetHasPost(@Body request: ResetPostRequest): Observable<ApiResp>

    @GET("/api/locals/userLocals")
    fun getUserLocal(@Query("userId") userId: Long?): Observable<ItemList<UserLocalResp>>

    /**
     * Same path as getUserLocal with no userId query.
     */
    @GET("/api/locals/userLocals")
    fun getMyLocal(): Observable<ItemList<UserLocalResp>>

    /**
     * lat and lon are dropped from the query when null; limit defaults to 20.
     */
    @GET("/api/locals/nearUsers")
    fun getUserLocalAround(@Query("locals") locals: String, @Query("lat") lat: Double?, @Query("lon") lon: Double?, @Query("distance") distance: String, @Query("start") start: Int, @Query("limit") limit: Int = 20): Observable<ItemList<LocalUserAroundResp>>

    /**
     * This overload and the next share one PUT endpoint; Kotlin picks one by body type,
     * LocalUserSetReq or LocalUserSetParam.
     */
    @PUT("/api/locals/update")
    fun setUserLocal(@Body req: LocalUserSetReq): Observable<ItemList<UserLocalResp>>

    @PUT("/api/locals/update")
    fun setUserLocal(@Body param: LocalUserSetParam): Observable<ItemList<UserLocalResp>>

    /**
     * userId is nullable here, but Retrofit rejects a null path value with an
     * IllegalArgumentException, so callers must pass a value.
     */
    @GET("/api/users/{userId}")
    fun getUserDataDetail(@Path("userId") userId: Long?): Observable<User>

    @GET("/api/users/blockings")
    fun getBlockedUsers(): Observable<ItemList<User>>

    @POST("/api/feedbacks")
    fun postFeedback(@Body param: FeedbackParam): Observable<ApiResp>

    /**
     * Adds userId to the getMyProfile path; when null the query is dropped.
     */
    @GET("/api/ui/profile")
    fun getUserProfile(@Query("userId") userId: Long?): Observable<UserProfileResp>

    /**
     * Removes a block with DELETE; setUserBlock uses POST on the same path with a nullable id.
     */
    @DELETE("/api/users/blockings/{userId}")
    fun delUserBlock(@Path("userId") userId: Long): Observable<ApiResp>

    @POST("/api/users/blockings/{userId}")
    fun setUserBlock(@Path("userId") userId: Long?): Observable<ApiResp>

    /**
     * The Response wrapper emits for any HTTP status, so a non-2xx reply arrives as a value and
     * not as an error; code() and body() must be checked.
     */
    @GET("/api/users/blockings/{userId}/isBlocking")
    fun isBlockedUser(@Path("userId") userId: Long?): Observable<Response<CheckBlockResp>>

    @PUT("/api/users/changeBgImg")
    fun setUserBg(@Body param: ChangeBgParam): Observable<ApiResp>

    @POST("/api/users/reports")
    fun sendUserReport(@Body request: ReportUserRequest): Observable<ApiResp>

    @GET("/api/feedbacks/categories")
    fun getFeedbackSubject(): Observable<ItemList<FeedbackSubjectResp>>

    @GET("/api/activities")
    fun getActivities(@Query("start") start: Int, @Query("limit") limit: Int): Observable<ItemList<ActivityItem>>

    /**
     * The activity id is in the path and the body carries the read parameters.
     */
    @PUT("/api/activities/{id}/read")
    fun setActivityRead(@Path("id") id: Long, @Body param: ActivityReadParam): Observable<ApiResp>

    @PUT("/api/users/blocks")
    fun setBlock(@Body request: BlockRequest): Observable<ApiResp>

    /**
     * Reuses ReportUserRequest as its body.
     */
    @POST("/api/users/requestWithdrawal")
    fun requestWithdrawal(@Body request: ReportUserRequest): Observable<ApiResp>

    @POST("/api/auth/reqPhoneAuthCode")
    fun reqAuthPhone(@Body param: ReqPhoneAuthParam): Observable<ReqPhoneAuthResp>

    @POST("/api/auth/verifyPhoneAuthCode")
    fun verifyAuthPhone(@Body param: VerifyAuthPhoneParam): Observable<VerifyAuthPhoneResp>

    @PUT("/api/auth/setVerifyPhone")
    fun setVerifyAuthPhone(@Body param: CompleteAuthPhoneParam): Observable<ApiResp>

    @PUT("/api/users")
    fun updateProfile(@Body request: UserUpdateRequest): Observable<ApiResp>

    @PUT("/api/users/chgpwd")
    fun changePwd(@Body param: ChangePwdParam): Observable<ApiResp>

    @PUT("/api/users/logout")
    fun logout(@Body param: LogoutParam): Observable<ApiResp>

    /**
     * Sits outside the /api prefix that most other endpoints use.
     */
    @GET("/appinfo")
    fun getInfo(): Observable<AppInfoResp>

    @POST("/api/my/visitMenu")
    fun postUserVisit(@Body param: LocalVisitParam): Observable<ApiResp>

    /**
     * The check is a POST with a body, not a GET with query values.
     */
    @POST("/api/users/exists")
    fun checkIdExists(@Body param: CheckExistsParam): Observable<CheckExistsResp>

    @POST("/api/users/existsPhone")
    fun checkPhoneExist(@Body param: CheckPhoneExistParam): Observable<CheckPhoneExistResp>
}
