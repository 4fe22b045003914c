package com.pridatec.travel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pridatec.travel.PridatecApplication
import app.travel.post.HomeTab
import app.travel.post.MapMode
import app.travel.post.PostMapViewModel
import app.travel.post.ReportType
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.PridatecUserService
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.api.vmservice.PostService
import com.pridatec.travel.api.vmservice.UserService
import dagger.hilt.android.lifecycle.HiltViewModel
import state.MainTab
import state.PanelState
import javax.inject.Inject

@HiltViewModel
class ViewModelMain @Inject constructor(
    @PridatecUserService val userService: UserService,
    @PridatecPostService val postService: PostService
) : PostMapViewModel() {
    val titleLive = MutableLiveData<String>()
    /** Text typed in the MY page's inline edit box (ProfileFragment editBlock). */
    @JvmField
    val editedText = MutableLiveData<String>()
    val tabLive = MutableLiveData<HomeTab>()
    /**
     * Starts on MapMode.DESTINATION until changed.
     */
    var currentTab: MapMode = MapMode.DESTINATION
    /**
     * Null is an allowed state value.
     */
    @JvmField
    val uiStateLive = MutableLiveData<ReportType?>()

    val messageLive = MutableLiveData<String?>()
    val loadingLive = MutableLiveData<Boolean>()
    val errorLive = MutableLiveData<String?>()
    /**
     * Nullable, so the result can be cleared by posting null.
     */
    val tokenResult = MutableLiveData<VmResponse<OauthTokenResp>?>()
    val actionLive = MutableLiveData<String?>()

    /**
     * All three timestamps start at 0L until they are assigned.
     */
    var lastLoginTime: Long = 0L
    var lastSyncTime: Long = 0L
    var lastUpdateTime: Long = 0L

    /** The selected category id, kept in lastSyncTime. */
    var categoryId: Long
        get() = lastSyncTime
        set(value) {
            lastSyncTime = value
        }

    var filterType: MapMode
        get() = currentTab
        set(value) {
            currentTab = value
        }

    val title: MutableLiveData<String>
        get() = titleLive

    /** The bottom-navigation tab last selected. */
    @JvmField
    val mainTab = MutableLiveData<MainTab>()
    val hashtagLive = MutableLiveData<String>()
    @JvmField
    val panelState = MutableLiveData<PanelState>()
    @JvmField
    var mapMode: MapMode = MapMode.MAIN_MAP
    @JvmField
    var selectedPinId: Long = 0L
    @JvmField
    var selectedUserId: Long = 0L
    @JvmField
    var selectedFilterId: Long = 0L

    /** The screen type to open; MainActivity observes it. */
    val reportTarget: MutableLiveData<ReportType?>
        get() = uiStateLive

    /** Sort of the map grid list, kept in lastUpdateTime. */
    val sortType: Long
        get() = lastUpdateTime

    /** Likes the post; the count is refreshed by the screen's next load. */
    fun upLike(postService: com.pridatec.travel.api.service.PostService, postId: Long) {
        postService.setLike(postId, com.pridatec.travel.api.model.LikeRequest())
            .enqueue(object : retrofit2.Callback<Void> {
                override fun onResponse(call: retrofit2.Call<Void>, response: retrofit2.Response<Void>) {}

                override fun onFailure(call: retrofit2.Call<Void>, t: Throwable) {}
            })
    }

    /** GET /api/users/blockings/{id}/isBlocking; the answer goes to callback (tag-users follow and unfollow). */
    fun checkBlock(userId: Long?, callback: retrofit2.Callback<com.pridatec.travel.api.resp.CheckBlockResp>) {
        com.pridatec.travel.api.Api<com.pridatec.travel.api.service.UserService>()
            .create(com.pridatec.travel.api.service.UserService::class.java, true)
            .isBlockedUser(userId)
            .enqueue(callback)
    }

    /** The selected category id under the name the Recent tab resets, kept in lastSyncTime. */
    var feedOffset: Long
        get() = lastSyncTime
        set(value) {
            lastSyncTime = value
        }

    /** The category a user's post feed is filtered by; 0 for all. */
    var feedType: Long = 0L

    /** The signed-in user's id, 0 before the profile is stored. */
    val userId: Long
        get() = PridatecApplication.currentProfile()?.user?.id ?: 0L
}
