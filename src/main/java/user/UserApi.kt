/*
 * Declares the user-account operations callers use, covering the current user, profiles,
 * following, blocking, password change and reset, nearby users, visits, backgrounds, device tokens
 * and profile updates. Each operation returns an RxJava Observable of a model, an ItemList page or
 * an ApiResp, so results and errors reach callers only through that stream. UserApiImpl supplies
 * every operation from a user service.
 */
package user

import io.reactivex.rxjava3.core.Observable
import com.pridatec.travel.api.ApiResp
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
import paging.ItemList

interface UserApi {

    fun getCurrentUser(): Observable<User>

    fun addFollowing(request: FollowAddRequest) : Observable<ApiResp>
    /**
     * Query and coordinates may be null, but distance and page are required.
     */
    fun getUsersAround(query: String?, latitude: Double?, longitude: Double?, distance: String, page: Int) : Observable<ItemList<LocalUserAroundResp>>
    /**
     * The element type is a wildcard, so callers must cast what it emits.
     */
    fun searchUser(keyword: String, tag: String): Observable<*>
    fun changePwd(param: ChangePwdParam): Observable<ApiResp>
    /**
     * Takes a non-null id, unlike setUserBlock and removeFollowing, which accept null.
     */
    fun delUserBlock(userId: Long): Observable<ApiResp>
    fun getBlockedUsers(): Observable<ItemList<User>>
    fun getMyLocal() : Observable<ItemList<UserLocalResp>>
    fun getMyProfile() : Observable<UserProfileResp>
    /**
     * Both lookups accept a null id and leave its meaning to the implementation.
     */
    fun getUserDataDetail(userId: Long?): Observable<User>
    fun getUserProfile(userId: Long?) : Observable<UserProfileResp>
    fun logout(param: LogoutParam): Observable<ApiResp>
    fun postUserVisit(param: LocalVisitParam): Observable<ApiResp>
    fun removeFollowing(userId: Long?): Observable<ApiResp>
    fun resetHasPost(request: ResetPostRequest): Observable<ApiResp>
    fun sendResetPwd(request: ResetPwdRequest): Observable<ApiResp>
    fun setActivityRead(activityId: Long, param: ActivityReadParam): Observable<ApiResp>
    fun setUserBg(param: ChangeBgParam): Observable<ApiResp>
    fun setUserBlock(userId: Long?): Observable<ApiResp>
    fun updateDeviceId(req: TokenReq): Observable<ApiResp>
    fun updateProfile(request: UserUpdateRequest): Observable<ApiResp>

}
