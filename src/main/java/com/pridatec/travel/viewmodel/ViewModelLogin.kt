/*
 * Holds login and sign-up state: the typed e-mail and password, the screen's FragmentManager, and
 * LiveData that carry each server answer back to the UI. Requests run on the RxJava io scheduler
 * and are observed on the main thread. Their subscriptions are handed to addDisposable, and
 * results are posted into LiveData rather than returned. Several members are second names for
 * others (uiStateLive, fragmentManager, value), so writing through either name changes the same
 * state.
 */
package com.pridatec.travel.viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.travel.post.ApiArrayErrorCallback
import app.travel.post.LoginScreen
import app.travel.post.PostMapViewModel
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.PridatecLoginService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.PridatecUserService
import com.pridatec.travel.api.RespType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.resp.CheckExistsResp
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.api.vmservice.LoginService
import com.pridatec.travel.api.vmservice.PostService
import com.pridatec.travel.api.vmservice.UserService
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import paging.ItemList
import javax.inject.Inject

@HiltViewModel
class ViewModelLogin @Inject constructor (
    @PridatecLoginService val loginService: LoginService,
    @PridatecUserService val userService: UserService,
    @PridatecPostService val postService: PostService
) : PostMapViewModel() {
    /**
     * The UI must fill these before checkExists runs, because it sends whatever email holds at
     * that moment, empty string included.
     */
    var email=""
    var password=""
    /**
     * lateinit: reading it, or fragmentManager, before either is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parentFragmentManager: FragmentManager
    val checkExistsLive= MutableLiveData<LoginScreen>()
    /** The login sub-screen AcvLogin shows; the same LiveData as checkExistsLive. */
    val uiStateLive: MutableLiveData<LoginScreen>
        get() = checkExistsLive
    val checkExistsResult = MutableLiveData<VmResponse<CheckExistsResp>>()
    /**
     * These are two separate LiveData of the same type, so posting to one never reaches observers
     * of the other. Both are var, and replacing the object leaves existing observers on the old
     * one.
     */
    var oauthTokenResult = MutableLiveData<VmResponse<OauthTokenResp>>()
    var oauthTokenLive =MutableLiveData<VmResponse<OauthTokenResp>>()
    val postsResult = MutableLiveData<VmResponseArray<ItemList<PostItem>>>()
    fun loadMyPosts() {
        postService.getMyPost(0, 0, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ posts ->
                if (posts != null) {
                    // Loaded page is always published as a successful response
                    val type = RespType.SUCCESS
                    // type is fixed to SUCCESS, so this yields VmResponseArray.Success(posts). The
                    // when must still cover every RespType because its value is used.
                    val response = when (type) {
                        RespType.SUCCESS -> VmResponseArray.Success(posts)
                        RespType.ERROR -> VmResponseArray.Error(posts, null, false)
                    }
                    // Reached only for a non-null page; on null, postsResult keeps its earlier
                    // value.
                    postsResult.postValue(response)
                }
            }, ApiArrayErrorCallback(postsResult, 0)::invoke)
            .let { addDisposable(it) }
    }
    val apiResult = MutableLiveData<VmResponse<ApiResp>>()

    /** The screen's FragmentManager under the name AcvLogin and ResultDispatcher use. */
    var fragmentManager: FragmentManager
        get() = parentFragmentManager
        set(value) {
            // Writes the lateinit field, so setting either name makes both readable.
            parentFragmentManager = value
        }

    /** Result of the profile update (ProfileEditFragment) and the reset-password request (AcvResetPwd). */
    val handlerResult = MutableLiveData<VmResponse<ApiResp>>()

    /** POST /api/users/exists for the sign-up e-mail; the answer lands in checkExistsResult. */
    fun checkExists() {
        // email is read when this call is built, so later edits to it don't affect the request.
        // Success goes through ApiResultCallback and errors through ApiErrorOrResultCallback, both
        // given 0.
        userService.checkIdExists(com.pridatec.travel.api.model.CheckExistsParam(email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(app.travel.post.ApiResultCallback(checkExistsResult, 0)::invoke, app.travel.post.ApiErrorOrResultCallback(checkExistsResult, 0)::invoke)
            .let { addDisposable(it) }
    }

    /** This view model, for callers that read it the way they read a Lazy holder. */
    val value: ViewModelLogin
        get() = this
}
