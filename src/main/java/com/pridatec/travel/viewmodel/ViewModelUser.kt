/*
 * Fetches user, profile, follow, search, nearby-user and device-token data and publishes each
 * result into its own MutableLiveData for screens to observe. Most loaders run an Rx call from
 * userRepository on the io scheduler, switch to the main thread, and register the subscription
 * with addDisposable. A non-null success goes through convertResp as SUCCESS (or straight into
 * VmResponseArray.Success), and errors go to ApiErrorOrResultCallback or ApiArrayErrorCallback.
 * fetchUserPosts is the exception: it uses a Retrofit Call from Api<PostService> and posts with
 * postValue. Several properties are aliases over shared backing fields, so writing one changes
 * another, and reset clears those fields.
 */
package com.pridatec.travel.viewmodel

import androidx.lifecycle.MutableLiveData
import app.travel.post.ApiArrayErrorCallback
import app.travel.post.ApiErrorOrResultCallback
import app.travel.post.ApiResultOrListCallback
import app.travel.post.PostMapViewModel
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RespType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.convertResp
import com.pridatec.travel.api.model.FollowAddRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.service.PostService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.req.TokenReq
import com.pridatec.travel.api.resp.LocalUserAroundResp
import com.pridatec.travel.api.resp.UserLocalResp
import com.pridatec.travel.api.resp.UserProfileResp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import paging.ItemList
import session.UserSession
import user.UserApi

/**
 * userRepository backs every Rx request here, while userSession is read only by isCurrentUser.
 */
class ViewModelUser(
    private val userRepository: UserApi, private val userSession: UserSession
) : PostMapViewModel() {
    /**
     * This is a var because the userData setter can swap it. loadUserDetail reads this field when
     * a success arrives, but its error callback captures whatever instance was current at
     * subscribe time.
     */
    var userDetailLiveData = MutableLiveData<VmResponse<User>>()
    val userProfileLiveData = MutableLiveData<VmResponse<UserProfileResp>>()
    val myProfileLiveData = MutableLiveData<VmResponse<UserProfileResp>>()
    val generalRespLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val followAddLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val removeFollowLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val searchUsersLiveData = MutableLiveData<VmResponseArray<ItemList<User>>>()
    val updateNameLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val userPageLiveData = MutableLiveData<VmResponseArray<ItemList<User>>>()
    val userLiveData = MutableLiveData<VmResponse<User>>()
    val actionRespLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val nearbyUsersLiveData = MutableLiveData<VmResponseArray<ItemList<LocalUserAroundResp>>>()
    val deviceIdLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val updateBackgroundLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val pingLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val localUsersLiveData = MutableLiveData<VmResponseArray<ItemList<UserLocalResp>>>()
    val createUserLocalLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val updateUserLocalLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val deleteUserLocalLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val connectStatusLiveData = MutableLiveData<VmResponse<ApiResp>>()
    val usersLiveData = MutableLiveData<ArrayList<User>>()
    val connectStatusV2LiveData = MutableLiveData<VmResponse<ApiResp>>()
    val localUserListLiveData = MutableLiveData<ArrayList<UserLocalResp>>()
    val activityReadLiveData = MutableLiveData<VmResponse<ApiResp>>()
    /**
     * Returns the same instance as userApi below; both expose the constructor's userRepository.
     */
    val repository: UserApi get() = userRepository
    /** Result of PUT /api/users/chgpwd (AcvChangePwd). */
    val changePwdResult = MutableLiveData<VmResponse<ApiResp>>()
    var user: User?
        get() = currentUser
        set(value) {
            // user is only an alias; the value lives in currentUser, which isCurrentUser compares
            // and reset nulls.
            currentUser = value
        }
    /** Follow counts and tab of FollowFragment: following count, followers count, 0 = following tab. */
    var followings: Int
        get() = pageSize
        set(value) {
            // Storing the following count in pageSize means reset zeroes it, and activityCount
            // reads and writes the same field.
            pageSize = value
        }
    var followers: Int
        get() = totalPages
        set(value) {
            // The followers count is kept in totalPages, so reset also zeroes it.
            totalPages = value
        }
    var tab: Int
        get() = pageNo
        set(value) {
            // The tab is kept in pageNo, so after reset tab reads 0, which selects the following
            // tab.
            pageNo = value
        }
    var refreshCallback: (() -> Unit)? = null
    var pauseCallback: (() -> Unit)? = null
    val blockedUsersLive = MutableLiveData<VmResponseArray<ItemList<User>>>()
    val resetHasPostLive = MutableLiveData<VmResponse<ApiResp>>()
    val blockUserLive = MutableLiveData<VmResponse<ApiResp>>()
    /** A user loaded for an activity row (ItemClickListener); replaced before each observe. */
    @JvmField
    var userResult = MutableLiveData<VmResponse<User>>()
    /**
     * Shares pageSize with followings. For example, setting activityCount = 5 makes followings
     * read 5, and the reverse also holds.
     */
    var activityCount: Int
        get() = pageSize
        set(value) {
            pageSize = value
        }
    /**
     * Set only through user or directly, never by loadUserDetail. A loaded user must be assigned
     * here before isCurrentUser can match it.
     */
    var currentUser: User? = null
    var userId: Long = 0
    var searchKeyword = ""
    var pageNo: Int = 0
    var pageSize: Int = 0
    var totalPages: Int = 0
    var hasMore = false
    /** True when my page was opened from the bottom bar. */
    @JvmField
    var openedFromNav = false

    /**
     * Assigning userData replaces userDetailLiveData. Later loadUserDetail results then land in
     * the new instance, and earlier observers of the old one stop getting updates.
     */
    var userData: MutableLiveData<VmResponse<User>>
        get() = userDetailLiveData
        set(value) {
            userDetailLiveData = value
        }

    /**
     * Delegates to loadUserDetail, so results arrive in userDetailLiveData (also reachable as
     * userData).
     */
    fun loadUser(userId: Long?) = loadUserDetail(userId)

    /** True while the user search screen is in search mode. */
    var searchMode = false
    /** Results of the server logout and of the visit record. */
    val logoutState = MutableLiveData<VmResponse<ApiResp>>()
    val userVisitData = MutableLiveData<VmResponse<ApiResp>>()

    /**
     * Same test as isCurrentUser, exposed under a second name.
     */
    fun isMyProfile(): Boolean = isCurrentUser()

    /**
     * Reloads into myProfileLiveData, not userProfileLiveData.
     */
    fun reload() = loadMyProfile()
    val userApi: UserApi
        get() = userRepository

    /** Profiles loaded for a screen that replaces this LiveData before observing it. */
    var userProfile = MutableLiveData<VmResponse<UserProfileResp>>()

    /**
     * Captures userProfile in target before subscribing. Both success and error then write to that
     * instance, even if a screen replaces userProfile while the request is in flight.
     */
    fun fetchUserProfile(userId: Long?) {
        val target = userProfile
        val disposable = userRepository.getUserProfile(userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response -> response?.let { target.value = convertResp(RespType.SUCCESS, it) } },
                ApiErrorOrResultCallback(target, 0)::invoke
            )
        addDisposable(disposable)
    }

    /** A user's posts for the map sheet list. */
    var userPosts = MutableLiveData<ArrayList<PostItem>>()

    /**
     * Target is captured up front. The result is always a list: a failure or a null body, as with
     * a non-2xx response, posts an empty ArrayList, so observers cannot tell an error from no
     * posts. postValue is used because the call does not go through the main-thread Rx chain, and
     * the Call is not registered with addDisposable.
     */
    fun fetchUserPosts(userId: Long) {
        val target = userPosts
        Api<PostService>().create(PostService::class.java, true)
            .getUserPost(userId, 0, 0, 30)
            .enqueue(object : Callback<ArrayList<PostItem>> {
                override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
                    target.postValue(response.body() ?: ArrayList())
                }

                override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
                    target.postValue(ArrayList())
                }
            })
    }
    /**
     * A success is wrapped with convertResp as SUCCESS; errors reach followAddLiveData through
     * ApiErrorOrResultCallback.
     */
    fun addFollow(request: FollowAddRequest) {
        val disposable = userRepository.addFollowing(request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    response?.let {
                        followAddLiveData.value = convertResp(RespType.SUCCESS, it)
                    }
                }, ApiErrorOrResultCallback(followAddLiveData, 0)::invoke
            )
        addDisposable(disposable)
    }

    // Only true when the logged-in user's id is known and equals the shown user's id
    fun isCurrentUser(): Boolean {
        val currentUserId = currentUser?.id
        val myId = userSession.userProfile?.user?.id
        return myId != null && myId == currentUserId
    }

    /**
     * All arguments pass through unchanged. A success is wrapped directly in
     * VmResponseArray.Success rather than through convertResp.
     */
    fun loadNearbyUsers(category: String?, svLat: Double?, svLng: Double?, distance: String, limit: Int) {
        val disposable = userRepository.getUsersAround(category, svLat, svLng, distance, limit)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    response?.let {
                        nearbyUsersLiveData.value = VmResponseArray.Success(it)
                    }
                }, ApiArrayErrorCallback(nearbyUsersLiveData, 0)::invoke
            )
        addDisposable(disposable)
    }

    /**
     * Uses getMyProfile with no id and writes myProfileLiveData, keeping the own-profile result
     * apart from other users' profiles.
     */
    fun loadMyProfile() {
        val disposable = userRepository.getMyProfile()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    response?.let {
                        myProfileLiveData.value = convertResp(RespType.SUCCESS, it)
                    }
                }, ApiErrorOrResultCallback(myProfileLiveData, 0)::invoke
            )
        addDisposable(disposable)
    }

    /**
     * The success lambda reads userDetailLiveData at delivery time, while the error callback was
     * built with the instance present when this call started.
     */
    fun loadUserDetail(userId: Long?) {
        val disposable = userRepository.getUserDataDetail(userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    response?.let {
                        userDetailLiveData.value = convertResp(RespType.SUCCESS, it)
                    }
                }, ApiErrorOrResultCallback(userDetailLiveData, 0)::invoke
            )
        addDisposable(disposable)
    }

    // 获取用户详情
    fun loadUserProfile(userId: Long?) {
        // Same endpoint as fetchUserProfile, but it writes the fixed userProfileLiveData instead
        // of the replaceable userProfile.
        val disposable = userRepository.getUserProfile(userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    response?.let {
                        userProfileLiveData.value = convertResp(RespType.SUCCESS, it)
                    }
                }, ApiErrorOrResultCallback(userProfileLiveData, 0)::invoke
            )
        addDisposable(disposable)
    }

    /**
     * After reset, followings, followers, tab and activityCount read 0 and user reads null.
     * hasMore, searchMode, openedFromNav and all LiveData values are left as they are.
     */
    fun reset() {
        pageNo = 0
        pageSize = 0
        totalPages = 0
        searchKeyword = ""
        userId = 0L
        currentUser = null
    }

    /**
     * Both success and error land in searchUsersLiveData. Success is handled by
     * ApiResultOrListCallback and failure by ApiArrayErrorCallback.
     */
    fun searchUsers(keyword: String, tag: String) {
        val disposable = userRepository.searchUser(keyword, tag)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ApiResultOrListCallback(searchUsersLiveData, 1)::invoke,
                ApiArrayErrorCallback(searchUsersLiveData, 0)::invoke
            )
        addDisposable(disposable)
    }

    /**
     * A null userId is passed through to removeFollowing unchanged; the outcome appears in
     * removeFollowLiveData.
     */
    fun removeFollow(userId: Long?) {
        val disposable = userRepository.removeFollowing(userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    response?.let {
                        removeFollowLiveData.value = convertResp(RespType.SUCCESS, it)
                    }
                }, ApiErrorOrResultCallback(removeFollowLiveData, 0)::invoke
            )
        addDisposable(disposable)
    }

    /**
     * Sends the token request as given; the server's reply or error ends up in deviceIdLiveData.
     */
    fun updateDeviceId(req: TokenReq) {
        val disposable = userRepository.updateDeviceId(req)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    response?.let {
                        deviceIdLiveData.value = convertResp(RespType.SUCCESS, it)
                    }
                }, ApiErrorOrResultCallback(deviceIdLiveData, 0)::invoke
            )
        addDisposable(disposable)
    }
}
