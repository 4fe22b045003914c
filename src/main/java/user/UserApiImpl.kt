/*
 * Implements UserApi by forwarding each call to an injected user service and returning that
 * service's Observable unchanged. There is no caching, retry or error mapping here, so failures
 * arrive through the returned stream. Only two methods change their arguments on the way through:
 * getUsersAround replaces a null query, and searchUser adds fixed extra arguments.
 */
package user

import io.reactivex.rxjava3.core.Observable
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.PridatecUserService
import com.pridatec.travel.api.model.ActivityReadParam
import com.pridatec.travel.api.model.ChangeBgParam
import com.pridatec.travel.api.model.ChangePwdParam
import com.pridatec.travel.api.model.FollowAddRequest
import com.pridatec.travel.api.model.LocalVisitParam
import com.pridatec.travel.api.model.LogoutParam
import com.pridatec.travel.api.model.ResetPostRequest
import com.pridatec.travel.api.model.ResetPwdRequest
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.model.UserUpdateRequest
import com.pridatec.travel.api.req.TokenReq
import com.pridatec.travel.api.resp.LocalUserAroundResp
import com.pridatec.travel.api.resp.UserLocalResp
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.api.vmservice.UserService
import paging.ItemList

/**
 * The qualifier annotation picks which UserService binding is injected.
 */
class UserApiImpl constructor(@PridatecUserService val userService : UserService): UserApi {

    /**
     * The current user comes from the service's getMyDataOauth call, not from a method named after
     * the interface member.
     */
    override fun getCurrentUser() : Observable<User> = userService.getMyDataOauth()

    override fun addFollowing(request: FollowAddRequest) : Observable<ApiResp> = userService.addFollowing(request)

    /**
     * A null query is sent as an empty string by orEmpty. Null latitude and longitude are passed
     * through as null, and distance and page go through unchanged.
     */
    override fun getUsersAround(query: String?, latitude: Double?, longitude: Double?, distance: String, page: Int) : Observable<ItemList<LocalUserAroundResp>> = userService.getUserLocalAround(query.orEmpty(), latitude, longitude, distance, page)
    /**
     * The last three arguments are fixed at 0, 20 and true, so callers of this method cannot
     * change them.
     */
    override fun searchUser(keyword: String, tag: String): Observable<*> = userService.searchUser(keyword, tag, 0, 20, true)
    override fun changePwd(param: ChangePwdParam): Observable<ApiResp> = userService.changePwd(param)
    /**
     * Nullable ids here and in the other id-based methods are passed on exactly as received,
     * including null.
     */
    override fun delUserBlock(userId: Long): Observable<ApiResp> = userService.delUserBlock(userId)
    override fun getBlockedUsers(): Observable<ItemList<User>> = userService.getBlockedUsers()
    override fun getMyLocal(): Observable<ItemList<UserLocalResp>> = userService.getMyLocal()
    override fun getMyProfile(): Observable<UserProfileResp> = userService.getMyProfile()
    override fun getUserDataDetail(userId: Long?): Observable<User> = userService.getUserDataDetail(userId)
    override fun getUserProfile(userId: Long?): Observable<UserProfileResp> = userService.getUserProfile(userId)
    override fun logout(param: LogoutParam): Observable<ApiResp> = userService.logout(param)
    override fun postUserVisit(param: LocalVisitParam): Observable<ApiResp> = userService.postUserVisit(param)
    override fun removeFollowing(userId: Long?): Observable<ApiResp> = userService.removeFollowing(userId)
    override fun resetHasPost(request: ResetPostRequest): Observable<ApiResp> = userService.resetHasPost(request)
    override fun sendResetPwd(request: ResetPwdRequest): Observable<ApiResp> = userService.sendResetPwd(request)
    /**
     * The activity id and the read parameters are passed separately and in this order.
     */
    override fun setActivityRead(activityId: Long, param: ActivityReadParam): Observable<ApiResp> = userService.setActivityRead(activityId, param)
    override fun setUserBg(param: ChangeBgParam): Observable<ApiResp> = userService.setUserBg(param)
    override fun setUserBlock(userId: Long?): Observable<ApiResp> = userService.setUserBlock(userId)
    override fun updateDeviceId(req: TokenReq): Observable<ApiResp> = userService.updateDeviceId(req)
    override fun updateProfile(request: UserUpdateRequest): Observable<ApiResp> = userService.updateProfile(request)

}
