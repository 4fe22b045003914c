/*
 * Declares the Retrofit HTTP endpoints for user accounts, phone verification, OAuth tokens,
 * profiles, follows, blocks, local areas, map clusters and activities. Every method returns an
 * unexecuted Call, so nothing is sent until the caller executes or enqueues it. Registration uses
 * the exists checks, then register (POST), then register (PUT), with the phone auth request,
 * verify and set calls alongside. Sign-in goes through login, or through the form-encoded
 * /oauth/token and /auth/sns calls, and refresh tokens go back through /oauth/token. Kotlin
 * default arguments are filled in by the calling code, so Retrofit always sees concrete values
 * such as grant_type "password" or limit 20.
 */
package com.pridatec.travel.api.service

import com.pridatec.travel.PridatecApplication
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
import com.pridatec.travel.api.model.UserClusterItem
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

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.Call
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

interface UserService {
    // 사용자 등록 전 체크
    @POST("/api/users/exists")
    fun checkIdExists(@Body param: CheckExistsParam): Call<CheckExistsResp>

    // 전화번호 중복 체크
    @POST("/api/users/existsPhone")
    fun checkPhoneExist(@Body param: CheckPhoneExistParam): Call<CheckPhoneExistResp>

    // 회원가입
    @POST("/api/users/register")
    fun signup(@Body param: SignupParam): Call<ApiResp>

    // 사용자 등록 2
    @PUT("/api/users/register")
    fun signup2(@Body request: Signup2Request): Call<User>

    // 전화번호 인증 요청
    @POST("/api/auth/reqPhoneAuthCode")
    fun reqAuthPhone(@Body param: ReqPhoneAuthParam): Call<ReqPhoneAuthResp>

    // 전화번호 인증 확인
    @POST("/api/auth/verifyPhoneAuthCode")
    fun verifyAuthPhone(@Body param: VerifyAuthPhoneParam): Call<VerifyAuthPhoneResp>

    // 전화번호 인증 완료
    @PUT("/api/auth/setVerifyPhone")
    fun setVerifyAuthPhone(@Body param: CompleteAuthPhoneParam): Call<ApiResp>

    // 로그인 과정
    @POST("/api/users/login")
    fun login(@Body request: LoginRequest): Call<LoginResp>

    // 토큰 획득
    @FormUrlEncoded
    @POST("/oauth/token")
    fun getOauthToken(
        @Field("grant_type") grantType:String = "password",
        @Field("scope")      scope:String = "read",
        @Field("username")   username:String?,
        @Field("password")   password:String?
    ): Call<OauthTokenResp>

    // 토큰 리프레시
    @FormUrlEncoded
    @POST("/oauth/token")
    fun getOauthTokenRefresh(
        @Field("grant_type") grantType:String = "refresh_token",
        @Field("scope")      scope:String = "read",
        @Field("refresh_token")   refreshToken:String?
    ): Call<OauthTokenResp>

    // 내 데이터 획득
    @GET("/api/users/me")
    fun getMyDataOauth(): Call<User>

    // 사용자 데이터 획득
    @GET("/api/users/{userId}")
    fun getUserDataDetail(@Path("userId") userId: Long?): Call<User>

    // 푸시 토큰 등록
    @POST("/api/devices")
    fun regToken(@Body param: TokenReq): Call<Void>

    // 로그아웃
    @PUT("/api/users/logout")
    fun logout(@Body param: LogoutParam): Call<ApiResp>

    // 비밀번호 재설정 신청
    @PUT("/api/users/forgot")
    fun sendResetPwd(@Body request: ResetPwdRequest): Call<ApiResp>

    // 비밀번호 변경 신청
    @PUT("/api/users/chgpwd")
    fun changePwd(@Body param: ChangePwdParam): Call<ApiResp>

    // 백그라운드 이미지 변경
    @PUT("/api/users/changeBgImg")
    fun setUserBg(@Body param: ChangeBgParam): Call<ApiResp>

    // 피드백 주제
    @GET("/api/feedbacks/categories")
    fun getFeedbackSubject(): Call<ArrayList<FeedbackSubjectResp>>

    // 피드백 보내기
    @POST("/api/feedbacks")
    fun postFeedback(@Body param: FeedbackParam): Call<ApiResp>

    // 디바이스 업데이트
    @PUT("/api/devices")
    fun updateDeviceId(@Body param: TokenReq): Call<ApiResp>

    // 추천 사용자
    @GET("/api/recommended_users")
    fun getRecUsers(
        @Query("catId") catId:Int = 0,
        @Query("start") start: Int = 0,
        @Query("limit") limit: Int = 100
    ): Call<ArrayList<User>>

    // 사용자 프로파일
    @GET("/api/ui/profile")
    fun getMyProfile(): Call<UserProfileResp>

    // 사용자 프로파일
    @GET("/api/ui/profile")
    fun getUserProfile(@Query("userId") userId: Long?): Call<UserProfileResp>

    // 사용자 로컬 정보 획득
    @GET("/api/locals/userLocals")
    fun getUserLocal(@Query("userId") userId: Long?): Call<ArrayList<UserLocalResp>>

    // 사용자 로컬 정보 획득 (내 정보)
    @GET("/api/locals/userLocals")
    fun getMyLocal(): Call<ArrayList<UserLocalResp>>

    // 프로파일 업데이트
    @Multipart
    @POST("/api/files/profile/{id}")
    fun uploadProfilePhoto(@Path("id") userId: Long, @Part part: MultipartBody.Part): Call<ApiResponse>

    // 프로파일 업데이트
    @PUT("/api/users")
    fun updateProfile(@Body request: UserUpdateRequest): Call<Void>

    // 팔로워
    @GET("/api/follows/followers")
    fun getFollowers(
        @Query("userId") userId: Long?,
        @Query("name") name: String = "",
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Call<ArrayList<User>>

    // 팔로잉
    @GET("/api/follows/followings")
    fun getFollowing(
        @Query("userId") userId: Long?,
        @Query("name") name: String?,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Call<ArrayList<User>>

    // 탈퇴 신청
    @POST("/api/users/requestWithdrawal")
    fun requestWithdrawal(@Body request: ReportUserRequest): Call<ApiResp>

    // 게시물 등록 여부 리셋
    @PUT("/api/users/resetHasPost")
    fun resetHasPost(@Body request: ResetPostRequest): Call<ApiResp>

    // 로컬 사용자 검색
    @GET("/api/locals/nearUsers")
    fun getUserLocalAround(
        @Query("locals") locals: String?,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("distance") distance: String?,
        @Query("start") start: Int,
        @Query("limit") limit: Int = 20
    ): Call<ArrayList<LocalUserAroundResp>>

    // 사용자 로컬 정보 설정
    @PUT("/api/locals/update")
    fun setUserLocal(@Body param: LocalUserSetParam): Call<ArrayList<UserLocalResp>>
    /**
     * This overload targets the same PUT /api/locals/update endpoint as the LocalUserSetParam
     * version. Kotlin picks one by the argument's static type, and the converter serializes
     * whichever object is passed as the body. Both versions return the user's local list as the
     * server sends it back after the update.
     */
    @PUT("/api/locals/update")
    fun setUserLocal(@Body req: LocalUserSetReq): Call<ArrayList<UserLocalResp>>

    // 로컬 방문 기록
    @POST("/api/my/visitMenu")
    fun postUserVisit(@Body param: LocalVisitParam): Call<Void>

    // 구글 로그인
    @FormUrlEncoded
    @POST("/auth/sns")
    fun googleLogin(
        @Field("provider") provider:String = "google",
        @Field("idToken") idToken:String?,
        @Field("country") country:String = PridatecApplication.AppHelper.getContext().resources.configuration.locale.country,
        @Field("clientType") clientType:String = "android"
    ): Call<OauthTokenResp>

    // 설정값 바 내용
    @GET("/api/ui/quickmenu")
    fun getLeftMenu(): Call<LeftMenuItem>

    // 사용자 신고
    @POST("/api/users/reports")
    fun sendUserReport(@Body request: ReportUserRequest): Call<ApiResp>

    // 사용자 차단 설정
    @PUT("/api/users/blocks")
    fun setBlock(@Body request: BlockRequest): Call<ApiResp>

    // 기본 정보
    @GET("/appinfo")
    fun getInfo(): Call<AppInfoResp>

    // 멍게장 리스트
    @GET("/api/users/cluster/list/")
    fun getUserClusterList(
        @Query("ghash") ghash: String?,
        @Query("start") start: Int = 0,
        @Query("limit") limit: Int = 20
    ): Call<ArrayList<User>>

    /**
     * The zoom float and bbox string are sent as query text. With the default isCityLeader of
     * null, the parameter is omitted, so the server receives no filter, which differs from sending
     * false. The trailing slash is part of the request path, just as it is for the /list/ call
     * above, which fetches the users for a single ghash.
     */
    @GET("/api/users/cluster/")
    fun getUserCluster(
        @Query("zoom") zoom: Float,
        @Query("bbox") bbox: String?,
        @Query("isCityLeader") isCityLeader: Boolean? = null
    ): Call<ArrayList<UserClusterItem>>

    /**
     * Takes no parameters, so the server decides whose block list this is from the request's
     * credentials.
     */
    @GET("/api/users/blockings")
    fun getBlockedUsers(): Call<ArrayList<User>>

    /**
     * Adds a block for the user in the path. DELETE on the same path removes it, and the
     * isBlocking sub-path reports it, so these three calls share one resource. This is a separate
     * endpoint from setBlock, which sends a PUT with a body to /api/users/blocks.
     */
    @POST("/api/users/blockings/{userId}")
    fun setUserBlock(@Path("userId") userId: Long?): Call<ApiResp>

    /**
     * This takes a non-nullable Long, unlike the POST and isBlocking variants, so a null id has to
     * be ruled out by the caller before this is called.
     */
    @DELETE("/api/users/blockings/{userId}")
    fun delUserBlock(@Path("userId") userId: Long): Call<ApiResp>

    /**
     * The answer comes back as a CheckBlockResp body instead of an HTTP status, so a user who is
     * not blocked still gets a successful response.
     */
    @GET("/api/users/blockings/{userId}/isBlocking")
    fun isBlockedUser(@Path("userId") userId: Long?): Call<CheckBlockResp>

    /**
     * None of the four query values has a default, so every caller must give explicit paging and
     * both flags. Each Boolean is sent as the text "true" or "false".
     */
    @GET("/api/destinations/users")
    fun getDestinationUser(
        @Query("isTop") isTop: Boolean,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("isFollowing") isFollowing: Boolean
    ): Call<ArrayList<DestinationUserResp>>

    /**
     * Because the response type is Void, any body is thrown away. Success can only be read from
     * the HTTP status of the Response.
     */
    @POST("/api/follows")
    fun addFollowing(@Body request: FollowAddRequest): Call<Void>

    /**
     * Unfollowing is keyed by followId, not by a user id. If followId is null, the query is
     * omitted and a bare DELETE /api/follows is sent.
     */
    @DELETE("/api/follows")
    fun removeFollowing(@Query("followId") followId: Long?): Call<Void>

    /**
     * The activity id goes in the path and the read details go in the JSON body. The id is
     * non-nullable, so the path can always be built.
     */
    @PUT("/api/activities/{id}/read")
    fun setActivityRead(@Path("id") id: Long, @Body param: ActivityReadParam): Call<ApiResp>

    // 멍게장 리스트
    @GET("/api/users/locals")
    fun getUserLocals(
        @Query("query") query: String = "",
        @Query("isCityLeader") isCityLeader: Boolean = false,
        @Query("start") start: Int = 0,
        @Query("limit") limit: Int = 20,
        @Query(value = "service", encoded = true) service: String = "1,2"
    ): Call<ArrayList<User>>

    /**
     * start and limit are required here, with no defaults, unlike most of the other list calls in
     * this interface.
     */
    @GET("/api/activities")
    fun getActivities(@Query("start") start: Int, @Query("limit") limit: Int): Call<ArrayList<ActivityItem>>

    /**
     * keyword and ids are both nullable, so leaving one null drops it from the query, and a search
     * can use either one or both. With encoded=false, Retrofit URL-encodes the value itself, so
     * withMe goes out as "true" or "false", and false is sent explicitly when the default is used.
     */
    @GET("/api/users")
    fun searchUser(
        @Query("keyword") keyword: String?,
        @Query("ids") ids: String?,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query(value = "withMe", encoded = false) withMe: Boolean = false
    ): Call<ArrayList<User>>
}
